/*
 * Holds the views of one chat bubble and, when the adapter has an upload pending, starts that
 * upload for the message this holder was bound to. getView fills the message, id, uid and side
 * fields first and then calls startUpload, which records progress in the database, switches the
 * action icon to progress and launches the webservice service with those values.
 */
package in.telvevio.ltcagro.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.natasa.progressviews.CircleProgressBar;

import in.telvevio.ltcagro.R;
import in.telvevio.ltcagro.recivernservice.webservice;
import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.TextViewFontAwesome;

public class ChatViewHolder {
    public TextView chatText, timeText;
    public LinearLayout chatLayout;
    public TextViewFontAwesome actionButton, fileIcon, statusIcon;
    public RelativeLayout fileLayout;
    public TextView fileName, fileSize;
    public CircleProgressBar progressBar;
    final ChatAdapter adapter;
    String messageId;
    String uid;
    int action;
    String message;

    public ChatViewHolder(ChatAdapter adapter, View v) {
        this.adapter = adapter;
        this.chatText = (TextView) v.findViewById(R.id.textViewChat);
        this.timeText = (TextView) v.findViewById(R.id.textViewTime);
        this.chatLayout = (LinearLayout) v.findViewById(R.id.layoutChat);
        // fileView is looked up inside the bubble layout, so it must sit under layoutChat.
        this.fileLayout = (RelativeLayout) chatLayout.findViewById(R.id.fileView);
        this.actionButton = (TextViewFontAwesome) v.findViewById(R.id.actionBtn);
        this.fileIcon = (TextViewFontAwesome) v.findViewById(R.id.fileIcon);
        this.statusIcon = (TextViewFontAwesome) v.findViewById(R.id.msgstts);
        this.fileName = (TextView) v.findViewById(R.id.fileName);
        this.fileSize = (TextView) v.findViewById(R.id.fileSize);
        this.progressBar = (CircleProgressBar) v.findViewById(R.id.actionProgress);
    }

    public void startUpload() {
        Log.i("FIELD_APPnewone","holder use outer if     "+String.valueOf(adapter.uploadPending));
        // The flag is cleared after the service starts, so one addMessage call leads to one upload
        // even though startUpload runs for every row built.
        if (adapter.uploadPending) {
            Log.i("FIELD_APPnewone","holder use");
            // Writes state 1 and progress 0, whereas addMessage writes state 0 for received files.
            adapter.database.insertRow("file_progress", new String[]{"msg_id", "state", "progress"}, new String[]{messageId,
                    "1", "0"});
            ChatUtils.updateProgressIcon(1, 0L, actionButton, progressBar, adapter.database, adapter.context,
                    messageId, 0);
            Intent msgIntent = new Intent(adapter.context, webservice.class);
            msgIntent.putExtra("msg", message);
            msgIntent.putExtra("uid", uid);
            msgIntent.putExtra("mid", messageId);
            msgIntent.putExtra("action", action);
            adapter.context.startService(msgIntent);
            adapter.uploadPending = false;
        }
    }
}
