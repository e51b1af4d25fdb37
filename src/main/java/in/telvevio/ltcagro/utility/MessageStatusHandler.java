package in.telvevio.ltcagro.utility;

import a.a.a.a.e_2;

import android.util.Log;

import com.b.a.a.ap;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

final class MessageStatusHandler extends ap {
    private final ChatDatabaseHelper databaseHelper;
    private final String messageId;

    public MessageStatusHandler(ChatDatabaseHelper databaseHelper, String messageId) {
        this.databaseHelper = databaseHelper;
        this.messageId = messageId;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        Log.i("FIELDAPPBRDSCT", "Fail utility");

    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString) {
        Log.i("FIELDAPPBRDSCT", "Success utility");
        int status = 5;


        databaseHelper.updateRows("chat", new String[]{"status"},new String[]{String.valueOf(status)}, "msg_id = '"+String.valueOf(messageId).replace("'", "''")+"'");

    }
}
