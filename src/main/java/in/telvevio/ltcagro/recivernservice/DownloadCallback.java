/*
 * Receives the HTTP callbacks for one attachment download and mirrors each stage into the chat
 * database and a progress broadcast, using state owned by FileDownloadThread. onStart records code
 * 1 and onProgress records code 4 with a percentage. A success copies the downloaded file into the
 * attachment folder, links the chat row to it and records code 3, while failure or cancel records
 * code 5. Every terminal path ends with owner.stopThread(), which lets the thread finish.
 */
package in.telvevio.ltcagro.recivernservice;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.util.Log;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import in.telvevio.ltcagro.utility.ChatUtils;

class DownloadCallback extends FileAsyncHttpResponseHandler
{

    final FileDownloadThread owner;

    DownloadCallback(FileDownloadThread fileDownloadThread,Context context)
    {
        super(context);
        owner = fileDownloadThread;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, File file)
    {
        // Cleared first so that any late onProgress event is ignored once the download has ended.
        owner.inProgress = false;
        ChatUtils.resetProgress(5, owner.database, owner.messageId);
        Log.i("LTC_AGROFILECHK", "CRAETE WEB SERVICE on fail");
        owner.context.sendBroadcast(owner.broadcastIntent);
        owner.stopThread();
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], File file)
    {
        owner.inProgress = false;
        Log.i("LTC_AGROFILECHK", "CRAETE WEB SERVICE success");
        try
        {
            // mkdir() creates one level only, so the base folder is made before the attachment
            // subfolder inside it.
            File files = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory().toString()).append("/ltc agro").toString());
            if (!files.exists())
            {
                files.mkdir();
            }
            files = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory().toString()).append("/ltc agro/attachment").toString());
            if (!files.exists())
            {
                files.mkdir();
            }
            
            File target = new File(files, owner.fileName);
            // Canonical paths resolve any dot segments in fileName, so a name such as ../x lands
            // outside the folder and the IOException sends the download to onFailure.
            if (!target.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator))
            {
                throw new IOException("Attachment name outside attachment folder: " + owner.fileName);
            }
            
            // Streams the handler's downloaded file into the target in 1024-byte chunks;
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[1024];
                 int len;
                 while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                }
			out.flush();
            }
            // Replaces the msg column of the matching chat row with the saved file's absolute
            // path; the id is quoted by sqlEscapeString before it joins the WHERE clause.
            owner.database.updateRows("chat", new String[] {
                "msg"
            }, new String[] {
                (new StringBuilder()).append(Environment.getExternalStorageDirectory().toString()).append("/ltc agro/attachment/").append(owner.fileName).toString()
            }, (new StringBuilder()).append("msg_id = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(owner.messageId))).toString());
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            onFailure(statusCode, headers, e, file); // not saved: shown as failed, to download again
            return;
        }
        catch (IOException e)
		{
			e.printStackTrace();
            onFailure(statusCode, headers, e, file);
            // Returning here keeps code 3 and the success broadcasts from following the failure
            // state.
            return;
		}
        ChatUtils.resetProgress(3, owner.database, owner.messageId);
        owner.context.sendBroadcast(owner.broadcastIntent);
        owner.context.sendBroadcast(owner.broadcastIntent);
        owner.context.sendBroadcast(owner.broadcastIntent);
        owner.context.sendBroadcast(owner.broadcastIntent);
        owner.context.sendBroadcast(owner.broadcastIntent);
        owner.stopThread();
    }

    @Override
    public void onStart()
    {
        // Set before any progress arrives, since onProgress reports only while this flag is true.
        owner.inProgress = true;
        super.onStart();
        Log.i("LTC_AGROCALL", "CRAETE WEB SERVICE ON STRAT");
        ChatUtils.resetProgress(1, owner.database, owner.messageId);
        owner.context.sendBroadcast(owner.broadcastIntent);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize)
    {
        long percent = 100L;
        super.onProgress(bytesWritten, totalSize);
        if (owner.inProgress && totalSize > 0)
        {
            // Reused as a whole percentage, e.g. 512 of 2048 bytes gives 25; a value over 100
            // leaves percent at 100, and the totalSize > 0 check keeps the division defined.
            bytesWritten = (100L * bytesWritten) / totalSize;
            if (bytesWritten <= 100L)
                percent = bytesWritten;
            ChatUtils.updateProgress(4, percent, owner.database, owner.messageId);
            owner.context.sendBroadcast(owner.broadcastIntent);
            Log.i("LTC_AGROCALL", "CRAETE WEB SERVICE on progress");
        }
    }

    @Override
    public void onCancel()
    {
        // Uses the same state code and ending as onFailure, so a cancelled download is recorded
        // like a failed one.
        owner.inProgress = false;
        super.onCancel();
        ChatUtils.resetProgress(5, owner.database, owner.messageId);
        owner.context.sendBroadcast(owner.broadcastIntent);
        Log.i("LTC_AGROCALL", "CRAETE WEB SERVICE on cancel");
        owner.stopThread();
    }
}
