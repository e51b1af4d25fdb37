/*
 * Handles a tap on a message's transfer control. If a FileUploadThread named by the message id is
 * running, the tap cancels it. Otherwise it sets that message's stored progress back to 0 and
 * broadcasts LTC_AGRO_UPDAT_PROGRESS carrying the message id, file, user id and action to any
 * receiver listening for that action.
 */
package in.telvevio.ltcagro.utility;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.telvevio.ltcagro.database.ChatDatabaseHelper;
import in.telvevio.ltcagro.recivernservice.FileUploadThread;

final class ResumeUploadClickListener implements View.OnClickListener {
    private final String file;
    private final String userId;
    private final String mid;
    private final ChatDatabaseHelper databaseHAdapter;
    private final Context context;
    private final int action;

    public ResumeUploadClickListener(String mid, Context context, ChatDatabaseHelper databaseHAdapter, String file, String userId,int action) {
        this.mid = mid;
        this.context = context;
        this.databaseHAdapter = databaseHAdapter;
        this.file = file;
        this.userId = userId;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The lookup is by thread name, which must equal mid; any thread found under that name is
        // cast to FileUploadThread.
        FileUploadThread fileUploadThread = (FileUploadThread) ChatUtils.findThreadByName(mid);
        if (null != fileUploadThread) {
            fileUploadThread.cancelTransfer(context);
        } else {
            ChatUtils.resetProgress(0, databaseHAdapter, mid);
            Intent intent = new Intent("LTC_AGRO_UPDAT_PROGRESS");
            intent.putExtra("mid", mid);
            intent.putExtra("file", file);
            intent.putExtra("uid", userId);
            intent.putExtra("action", action);
            context.sendBroadcast(intent);
        }
    }
}
