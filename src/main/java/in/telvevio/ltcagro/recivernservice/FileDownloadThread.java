/*
 * Runs one attachment download on its own thread with a looper, so the callbacks in
 * DownloadCallback can report on it and end it. run() starts a GET for the file name on the
 * server's uploads path and then blocks in Looper.loop() until a callback calls stopThread(). The
 * fields are shared at package level with DownloadCallback. broadcastIntent carries the message
 * id, file name, user id and action, so receivers know which message changed.
 */
package in.telvevio.ltcagro.recivernservice;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;

public class FileDownloadThread extends Thread
{

    public com.loopj.android.http.AsyncHttpClient client;
    /**
     * Built once in the constructor and resent on every state change; its extras are set at the
     * end of the constructor.
     */
    Intent broadcastIntent;
    ChatDatabaseHelper database;
    String fileName;
    boolean inProgress;
    String messageId;
    boolean running;
    String userId;
    RequestParams params;
    int action;
    public Context context;

    public FileDownloadThread(String name, String uid, String mid, ChatDatabaseHelper chatdatabasehelper, Context context, int actionType)
    {
        super();
        client = new com.loopj.android.http.AsyncHttpClient();
        inProgress = false;
        running = true;
        broadcastIntent = new Intent("LTC_AGRO_UPDAT_PROGRESS");
        Log.i("LTC_AGRO", "CRAETE WEB SERVICE");
        fileName = name;
        userId = uid;
        messageId = mid;
        database = chatdatabasehelper;
        action = actionType;
        // Naming the thread after the message id lets the start and end log lines identify the
        // download.
        setName(mid);
        try
        {
            finalize();
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }

        this.context = context;
        params = new RequestParams();
        File file = new File(name);
        try
        {
            params.put("file", file);
        }
        catch (FileNotFoundException e)
        {
            Log.i("LTC_AGRO", (new StringBuilder()).append("execption aaya h    ").append(e.getLocalizedMessage()).toString());
        }
        broadcastIntent.putExtra("mid", mid);
        broadcastIntent.putExtra("file", fileName);
        broadcastIntent.putExtra("uid", userId);
        broadcastIntent.putExtra("action", actionType);
    }

    @Override
    public void run()
    {
        // Prepared before the request is issued, because Looper.loop() below needs a looper on
        // this thread.
        if(Looper.myLooper()==null)
        Looper.prepare();
        Log.i("LTC_AGROtest", (new StringBuilder()).append("thread start ").append(Thread.currentThread().getName()).append("    ").append(getName()).toString());
        Log.i("LTC_AGROFILENAME ", (new StringBuilder()).append("http://api.example/webServices/uploads/").append(fileName).toString());
        client.get(context,(new StringBuilder()).append("http://api.example/webServices/uploads/").append(fileName).toString(), new DownloadCallback(this,context));
        if(Looper.myLooper()!=null) {
            // Blocks here until stopThread() quits the looper; the join() in webservicedownload
            // waits for run() to return.
            Looper.loop();
        }
        while(running)
        {
            Log.i("LTC_AGROtest", (new StringBuilder()).append("thread end ").append(Thread.currentThread().getName()).append("    ").append(getName()).toString());
        }
        
    }

    public void cancelTransfer(Context context)
    {
        // Cancels every request of the client, then those tied to the given context and to the
        // stored context, each both with and without interrupting.
        client.cancelAllRequests(true);
        client.cancelRequests(context, true);
        client.cancelRequests(context, false);
        client.cancelRequests(this.context, true);
        client.cancelRequests(this.context, false);
    }

    public void stopThread()
    {
        // Quits the looper of whichever thread calls this, then clears running so the while loop
        // in run() ends.
        if(Looper.myLooper()!=null)
            Looper.myLooper().quit();
        running = false;
    }
}
