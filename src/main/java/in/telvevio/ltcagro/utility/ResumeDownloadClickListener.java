/*
 * Toggles a download from the cross icon shown in states 1 and 4. A running transfer is cancelled;
 * otherwise the row is reset and a restart is requested by broadcast.
 */
package in.telvevio.ltcagro.utility;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;
import in.telvevio.ltcagro.recivernservice.FileDownloadThread;

final class ResumeDownloadClickListener implements View.OnClickListener {
    private final String file;
    private final String userId;
    private final String mid;
    private final ChatDatabaseHelper databaseHAdapter;
    private final Context context;

    public ResumeDownloadClickListener(String mid, Context context, ChatDatabaseHelper databaseHAdapter, String file, String userId) {
        this.mid = mid;
        this.context = context;
        this.databaseHAdapter = databaseHAdapter;
        this.file = file;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        FileDownloadThread fileDownloadThread = (FileDownloadThread) ChatUtils.findThreadByName(mid);
        // A live thread named after the message id means the download is running, so it is asked
        // to stop through cancelTransfer.
        if (null != fileDownloadThread) {
            fileDownloadThread.cancelTransfer(context);
        } else {
            // With no thread, state 0 and progress 0 are stored first so the icon redraws as a
            // fresh download. The broadcast then carries the message id, file, user and action 1
            // for download.
            ChatUtils.resetProgress(0, databaseHAdapter, mid);
            Intent intent = new Intent("LTC_AGRO_UPDAT_PROGRESS");
            intent.putExtra("mid", mid);
            intent.putExtra("file", file);
            intent.putExtra("uid", userId);
            intent.putExtra("action", 1);
            context.sendBroadcast(intent);
        }
    }
}
