/*
 * Starts a message's transfer when tapped, unless a thread named by its message id is already
 * alive, in which case the tap does nothing. Otherwise it starts the webservice service with the
 * text, user id, message id and action as extras.
 */
package in.telvevio.ltcagro.utility;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.telvevio.ltcagro.recivernservice.FileUploadThread;
import in.telvevio.ltcagro.recivernservice.webservice;

final class StartUploadClickListener implements View.OnClickListener {
    private final String msg;
    private final String userId;
    private final String mid;
    private final Context context;
    private final int action;

    public StartUploadClickListener(String mid, Context context, String msg, String userId,int action) {
        this.mid = mid;
        this.context = context;
        this.msg = msg;
        this.userId = userId;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Any thread found under this name is cast to FileUploadThread, so a thread of another
        // type with the same name would throw ClassCastException.
        FileUploadThread fileUploadThread = (FileUploadThread) ChatUtils.findThreadByName(mid);
        if (null != fileUploadThread) {
            // this message's upload is already running on its own thread
        } else {
            Intent intent = new Intent(context, webservice.class);
            intent.putExtra("msg", msg);
            intent.putExtra("uid", userId);
            intent.putExtra("mid", mid);
            intent.putExtra("action", action);
            context.startService(intent);
        }
    }
}
