/*
 * Runs one attachment download per intent, passing the extras msg (the file name), uid, mid and
 * action to a FileDownloadThread with a fresh ChatDatabaseHelper.
 */
package in.telvevio.ltcagro.recivernservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

public class webservicedownload extends IntentService
{

    FileDownloadThread downloadThread;

    public webservicedownload()
    {
        super("THREADWEBSERVICEDOWNLOAD");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        ChatDatabaseHelper chatdatabasehelper = new ChatDatabaseHelper(this);
        downloadThread = new FileDownloadThread(extras.getString("msg"),extras.getString("uid"), extras.getString("mid"), chatdatabasehelper, this, extras.getInt("action"));
        downloadThread.start();
        try
        {
            // Blocks until the thread's run() returns after stopThread(), so the IntentService
            // handles queued downloads one at a time.
            downloadThread.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
