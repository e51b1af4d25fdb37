// Stand-in for Google Cloud Messaging's client: a(context) the instance, a(senderId) registers and
// gives this device's id (a random id made once and kept in this app's preferences), a(intent) the
// message type of a pushed intent (its "message_type" extra, or "gcm" when it has none).
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class b_2 {
    private final Context context;

    private b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public String a(String senderId) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public String a(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
