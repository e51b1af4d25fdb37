/*
 * Runs one file upload per intent: the extras msg, uid, mid and action become a FileUploadThread
 * with a fresh ChatDatabaseHelper.
 */
package in.telvevio.ltcagro.recivernservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

public class webservice extends IntentService
{

    FileUploadThread uploadThread;

    public webservice()
    {
        super("THREADWEBSERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        ChatDatabaseHelper chatdatabasehelper = new ChatDatabaseHelper(this);
        uploadThread = new FileUploadThread(extras.getString("msg"),extras.getString("uid"), extras.getString("mid"), chatdatabasehelper, this, extras.getInt("action"));
        uploadThread.start();
        try
        {
            // Waiting here keeps the IntentService on this intent until the upload thread ends, so
            // queued intents are handled one after another.
            uploadThread.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
