/*
 * Receives the server reply to the status report sent by ChatMessageReceiver. On success it sets
 * status 5 on the message's row in the local chat table. On failure it only logs.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.util.Log;

class MessageStatusResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final ChatMessageReceiver receiver;
    final Bundle bundle;

    MessageStatusResponseHandler(ChatMessageReceiver chatReceiver, Bundle extras) {
        super();
        receiver = chatReceiver;
        bundle = extras;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.i("FARM_APPBRDSCT", "Fail gya");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // UPDATE MESSAGE STATUS TO LOCAL DATABASE
        Log.i("FARM_APPBRDSCT", "Success gya");
        // Single quotes in the message id are doubled so it stays one SQL string literal. For
        // example, a'b becomes 'a''b'.
        receiver.chatActivity.database.updateRows("chat", new String[]{"status"}, new String[]{String.valueOf(5)}, "msg_id = '" + String.valueOf(bundle.getString("mid")).replace("'", "''") + "'");
    }
}
