/*
 * Handles the reply to the read-status post made by ChatUtils.setStatusIcon. Success stores status
 * 5 in the message's chat row. Failure is only logged, which leaves status 4, so a later redraw
 * posts again.
 */
package in.telvevio.ltcagro.utility;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

final class MessageStatusHandler extends TextHttpResponseHandler {
    private final ChatDatabaseHelper databaseHelper;
    private final String messageId;

    public MessageStatusHandler(ChatDatabaseHelper databaseHelper, String messageId) {
        this.databaseHelper = databaseHelper;
        this.messageId = messageId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.i("FIELDAPPBRDSCT", "Fail utility");

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.i("FIELDAPPBRDSCT", "Success utility");
        // Status 5 makes setStatusIcon show a blank icon without posting.
        int status = 5;


        databaseHelper.updateRows("chat", new String[]{"status"},new String[]{String.valueOf(status)}, "msg_id = '"+String.valueOf(messageId).replace("'", "''")+"'");

    }
}
