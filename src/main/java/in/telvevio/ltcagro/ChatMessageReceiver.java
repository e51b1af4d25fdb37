/*
 * Handles incoming chat message broadcasts for the open chat screen. When the sender is the
 * contact being viewed, it appends the message to the visible list and reports a status for it to
 * the server. MessageStatusResponseHandler handles the reply and writes the new status into the
 * local chat table.
 */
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

        // Messages from any other contact are ignored here. The uid comparison ignores case.
        if (broadData.getString("user").equalsIgnoreCase(chatActivity.contactUid)) {
            // Update Chat UI

            long timestamp = System.currentTimeMillis();

            // The timestamp is the local time of receipt, not a value carried in the broadcast.
            chatActivity.chatAdapter.addMessage(broadData.getString("message"), String.valueOf(timestamp), 1, broadData.getString("mid"), broadData.getString("type"), false, 4);

            chatActivity.chatAdapter.notifyDataSetChanged();

            // Report Message Status To Server
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

            params.put("uid", broadData.getString("user"));
            params.put("msgid", broadData.getString("mid"));
            params.put("status", 3);

            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

            // The handler keeps this receiver and the broadcast extras so it can update the local
            // row by message id once the server answers.
            client.post(context, "https://api.farmsuite.example/webServices/update_message_status.php", params, new MessageStatusResponseHandler(this, broadData));
        }
    }
}
