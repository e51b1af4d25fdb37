/*
 * Receives the HTTP callbacks for one upload run by FileUploadThread and records each stage for
 * the message in the chat database, each followed by a progress broadcast. onStart records code 1,
 * progress records code 4 with a percentage, failure records code 2 and cancel records code 0.
 * Each terminal callback then calls worker.stopUpload().
 */
package in.telvevio.ltcagro.recivernservice;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import in.telvevio.ltcagro.utility.ChatUtils;

class UploadCallback extends TextHttpResponseHandler
{

    final FileUploadThread worker;

    UploadCallback(FileUploadThread fileuploadthread)
    {
        super();
        worker = fileuploadthread;
    }

    @Override
    public void onStart()
    {
        Log.i("LTC_AGROCALL", "CRAETE WEB SERVICE on Start");
        super.onStart();
        ChatUtils.resetProgress(1, worker.db, worker.messageId);
        worker.context.sendBroadcast(worker.progressIntent);
    }

    @Override
    public void onFailure(int statusCode, Header headers[], String responseBody, Throwable throwable)
    {
        Log.i("LTC_AGROFILECHK", "Fail");
        ChatUtils.resetProgress(2, worker.db, worker.messageId);
        Log.i("LTC_AGROCALL", "CRAETE WEB SERVICE on fail");
        worker.context.sendBroadcast(worker.progressIntent);
        worker.stopUpload();
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], String responseBody)
    {
        // The server body decides the outcome. Any text other than "no file" (in any letter case)
        // is taken as the uploaded file's reference and sent as a File chat message, while "no
        // file" records code 0 as a cancel does.
        if (!responseBody.equalsIgnoreCase("no file"))
        {
            ChatUtils.resetProgress(3, worker.db, worker.messageId);
            ChatUtils.sendMessage(worker.uid, responseBody, "File", worker.messageId, worker.context, true);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.stopUpload();
            return;
        } else
        {
            ChatUtils.resetProgress(0, worker.db, worker.messageId);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.stopUpload();
            return;
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize)
    {
        long percent = 100L;
        super.onProgress(bytesWritten, totalSize);
        // Reports only when totalSize is at least the worker's fileLength; e.g. 300 of 1200 bytes
        // gives 25, and a ratio over 100 leaves percent at 100.
        if (worker.fileLength <= totalSize)
        {
            bytesWritten = (100L * bytesWritten) / totalSize;
            if (bytesWritten <= 100L)
                percent = bytesWritten;
            ChatUtils.updateProgress(4, percent, worker.db, worker.messageId);
            worker.context.sendBroadcast(worker.progressIntent);
        }
    }

    @Override
    public void onCancel()
    {
        super.onCancel();
        ChatUtils.resetProgress(0, worker.db, worker.messageId);
        worker.context.sendBroadcast(worker.progressIntent);
        worker.stopUpload();
    }
}
