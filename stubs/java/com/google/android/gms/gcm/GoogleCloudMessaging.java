// Stand-in for Google Cloud Messaging's client: getInstance(context) the instance, register(senderId)
// registers and gives this device's id (a random id made once and kept in this app's preferences),
// getMessageType(intent) the message type of a pushed intent (its "message_type" extra, or "gcm" when
// it has none).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // Gives a new object on every call, unlike GCM's shared instance.
        return new GoogleCloudMessaging(context);
    }

    public String register(String senderId) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        // Makes and stores a random id on the device, where real GCM registers with Google's
        // servers for a token.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
