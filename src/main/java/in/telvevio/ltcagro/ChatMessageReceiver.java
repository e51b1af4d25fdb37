package in.telvevio.ltcagro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ChatMessageReceiver extends BroadcastReceiver {
    final chat chatActivity;

    ChatMessageReceiver(chat activity) {
        super();
        chatActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle broadData = intent.getExtras();

        if (broadData.getString("user").equalsIgnoreCase(chatActivity.contactUid)) {
            // Update Chat UI

            long timestamp = System.currentTimeMillis();

            chatActivity.chatAdapter.addMessage(broadData.getString("message"), String.valueOf(timestamp), 1, broadData.getString("mid"), broadData.getString("type"), false, 4);

            chatActivity.chatAdapter.notifyDataSetChanged();

            // Report Message Status To Server
            com.b.a.a.ah params = new com.b.a.a.ah();

            params.a("uid", broadData.getString("user"));
            params.a("msgid", broadData.getString("mid"));
            params.a("status", 3);

            com.b.a.a.a_2 client = new com.b.a.a.a_2();

            client.b(context, "http://api.farmsuite.example/webServices/update_message_status.php", params, new MessageStatusResponseHandler(ChatMessageReceiver.this, broadData));
        }
    }
}
