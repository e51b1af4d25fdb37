package in.telvevio.ltcagro.utility;

import a.a.a.a.e_2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.b.a.a.ap;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

final class SendMessageUpdateHandler extends ap {
    final private Context context;
    final private String messageId;
    final private String userId;

    public SendMessageUpdateHandler(Context context, String messageId,String userId) {
        this.context = context;
        this.messageId = messageId;
        this.userId = userId;
    }

    @Override
    public void e() {
        super.e();
        Log.i("FIELDAPPTESTING", "Start");
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
        Log.i("FIELDAPPTESTING", "fail    " + responseBody);

        b(55);

    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseBody) {
        Log.i("FIELDAPPTESTING", "success    " + responseBody);

        ChatDatabaseHelper databaseHAdapter = new ChatDatabaseHelper(context);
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
    public void f() {
        Log.i("FIELDAPPTESTING", "Finissh    ");
        super.f();
    }

    @Override
    public void a(int retryNo) {
        super.a(retryNo);
        Log.i("FIELDAPPTESTING", "retry");

    }
}
