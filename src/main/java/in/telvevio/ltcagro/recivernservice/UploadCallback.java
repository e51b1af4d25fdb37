package in.telvevio.ltcagro.recivernservice;

import a.a.a.a.e_2;

import android.util.Log;

import com.b.a.a.ap;

import in.telvevio.ltcagro.utility.ChatUtils;

class UploadCallback extends ap
{

    final FileUploadThread worker;

    UploadCallback(FileUploadThread fileuploadthread)
    {
        super();
        worker = fileuploadthread;
    }

    @Override
    public void e()
    {
        Log.i("LTC_AGROCALL", "CRAETE WEB SERVICE on Start");
        super.e();
        ChatUtils.updateMessageStatus(1, worker.db, worker.messageId);
        worker.context.sendBroadcast(worker.progressIntent);
    }

    @Override
    public void a(int statusCode, e_2 headers[], String responseBody, Throwable throwable)
    {
        Log.i("LTC_AGROFILECHK", "Fail");
        ChatUtils.updateMessageStatus(2, worker.db, worker.messageId);
        Log.i("LTC_AGROCALL", "CRAETE WEB SERVICE on fail");
        worker.context.sendBroadcast(worker.progressIntent);
        worker.stopUpload();
    }

    @Override
    public void a(int statusCode, e_2 headers[], String responseBody)
    {
        if (!responseBody.equalsIgnoreCase("no file"))
        {
            ChatUtils.updateMessageStatus(3, worker.db, worker.messageId);
            ChatUtils.sendChatMessage(worker.uid, responseBody, "File", worker.messageId, worker.context, true);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.stopUpload();
            return;
        } else
        {
            ChatUtils.updateMessageStatus(0, worker.db, worker.messageId);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.context.sendBroadcast(worker.progressIntent);
            worker.stopUpload();
            return;
        }
    }

    @Override
    public void a(long bytesWritten, long totalSize)
    {
        long percent = 100L;
        super.a(bytesWritten, totalSize);
        if (worker.fileLength <= totalSize)
        {
            bytesWritten = (100L * bytesWritten) / totalSize;
            if (bytesWritten <= 100L)
                percent = bytesWritten;
            ChatUtils.updateMessageProgress(4, percent, worker.db, worker.messageId);
            worker.context.sendBroadcast(worker.progressIntent);
        }
    }

    @Override
    public void g()
    {
        super.g();
        ChatUtils.updateMessageStatus(0, worker.db, worker.messageId);
        worker.context.sendBroadcast(worker.progressIntent);
        worker.stopUpload();
    }
}
