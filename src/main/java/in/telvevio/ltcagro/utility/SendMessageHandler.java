/*
 * Handles the response when ChatUtils.sendMessage posts through SyncHttpClient, so these callbacks
 * run on the thread that called it. Success marks the message's chat row with status 1 and
 * broadcasts LTC_AGRO_UPDATE_MESSAGE_STATUS with the user and message ids. Failure only logs. The
 * start, finish and retry callbacks only log.
 */
package in.telvevio.ltcagro.utility;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

final class SendMessageHandler extends TextHttpResponseHandler {
    final private Context context;
    final private String messageId;
    final private String userId;

    public SendMessageHandler(Context context, String messageId,String userId) {
        this.context = context;
        this.messageId = messageId;
        this.userId = userId;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("FIELDAPPTESTING", "Start");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        Log.i("FIELDAPPTESTING", "fail    " + responseBody);

        // 55 goes to sendRetryMessage, which leads to onRetry below; no new request is sent from
        // this method.
        sendRetryMessage(55);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        Log.i("FIELDAPPTESTING", "success    " + responseBody);

        ChatDatabaseHelper databaseHAdapter = new ChatDatabaseHelper(context);
        // The row is written before the broadcast, so a receiver that redraws with setStatusIcon
        // already reads status 1 and shows "S".
        databaseHAdapter.updateRows("chat", new String[]{
                "status"
        }, new String[]{
                "1"

        }, "msg_id = '" + String.valueOf(messageId).replace("'", "''") + "'");

        Intent intent2 = new Intent("LTC_AGRO_UPDATE_MESSAGE_STATUS");
        intent2.putExtra("uid", userId);
        intent2.putExtra("mid", messageId);

        context.sendBroadcast(intent2);


    }

    @Override
    public void onFinish() {
        Log.i("FIELDAPPTESTING", "Finissh    ");
        super.onFinish();
    }

    @Override
    public void onRetry(int retryNo) {
        super.onRetry(retryNo);
        Log.i("FIELDAPPTESTING", "retry");

    }
}
