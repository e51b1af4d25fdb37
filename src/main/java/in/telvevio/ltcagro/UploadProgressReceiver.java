/*
 * Reacts to file transfer progress broadcasts for the chat screen. When a broadcast belongs to the
 * open contact, it finds the visible row tagged with the message id. It passes that row's progress
 * bar, action button and file icon to ChatUtils.setupClickListeners, together with the action
 * code, file path and database.
 */
package in.telvevio.ltcagro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.natasa.progressviews.CircleProgressBar;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.TextViewFontAwesome;

class UploadProgressReceiver extends BroadcastReceiver {
    final chat chatActivity;

    UploadProgressReceiver(chat activity) {
        super();
        chatActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle broadData = intent.getExtras();

        Log.i("FARM_APPBROD", broadData.getInt("action") + " outer if");

        // Broadcasts for other contacts are dropped. The uid comparison ignores case.
        if (broadData.getString("uid").equalsIgnoreCase(chatActivity.contactUid)) {
            Log.i("FARM_APPBROD", broadData.getInt("action") + "   inner ifff");
            // Only on-screen rows are scanned, since the ListView has children only for laid-out
            // items.
            for (int i = 0; i < chatActivity.chatListView.getChildCount(); i++) {
                View child = chatActivity.chatListView.getChildAt(i);

                // Row tags hold message ids, so this picks the row of the transferring message.
                if (broadData.getString("mid").equalsIgnoreCase((String) child.getTag())) {
                    Log.i("FARM_APPBROD", broadData.getInt("action") + "    match tagggggggg");
                    // Update Icons and progress
                    ChatUtils.setupClickListeners(broadData.getInt("action"), chatActivity.database, broadData.getString("mid"), context, broadData.getString("file"), chatActivity.contactUid, (CircleProgressBar) child.findViewById(R.id.actionProgress), (TextViewFontAwesome) child.findViewById(R.id.actionBtn), (TextViewFontAwesome) child.findViewById(R.id.fileIcon));
                }
            }
        }
    }
}
