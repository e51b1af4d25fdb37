/*
 * Starts the download for a message whose row is in state 0 or 5 by launching the
 * webservicedownload service, unless one is already running.
 */
package in.telvevio.ltcagro.utility;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.telvevio.ltcagro.recivernservice.FileDownloadThread;
import in.telvevio.ltcagro.recivernservice.webservicedownload;

final class StartDownloadClickListener implements View.OnClickListener {
    final private String msg;
    final private String userId;
    final private String mid;
    final private Context context;

    public StartDownloadClickListener(String mid, Context context, String msg, String userId) {
        this.mid = mid;
        this.context = context;
        this.msg = msg;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        FileDownloadThread fileDownloadThread = (FileDownloadThread) ChatUtils.findThreadByName(mid);
        // A live thread named after the message id means the download is already in progress, so
        // the click does nothing and no second transfer starts.
        if (null != fileDownloadThread) {
            // this message's download is already running on its own thread
        } else {
            // The service gets the file name under "msg", along with the user id, the message id
            // and action 1 for download.
            Intent intent = new Intent(context, webservicedownload.class);
            intent.putExtra("msg", msg);
            intent.putExtra("uid", userId);
            intent.putExtra("mid", mid);
            intent.putExtra("action", 1);
            context.startService(intent);
        }
    }
}
