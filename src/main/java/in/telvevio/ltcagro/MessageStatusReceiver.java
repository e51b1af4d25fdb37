/*
 * Listens for message status broadcasts and refreshes the status icon of the matching row in the
 * chat list. Rows are matched by message id. The icon itself is chosen by ChatUtils.setStatusIcon
 * from that id.
 */
package in.telvevio.ltcagro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.TextViewFontAwesome;

class MessageStatusReceiver extends BroadcastReceiver {
    final chat chatActivity;

    MessageStatusReceiver(chat activity) {
        super();
        chatActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle broadData = intent.getExtras();

        Log.i("FARM_APPBRDSCT","Calling brd     "+broadData.getInt("status"));

        // Only rows currently laid out are children of the ListView, so off-screen messages are
        // not visited.
        for (int i = 0; i < chatActivity.chatListView.getChildCount(); i++) {
            View child = chatActivity.chatListView.getChildAt(i);

            // Each row's tag holds its message id. The comparison ignores case.
            if (broadData.getString("mid").equalsIgnoreCase((String) child.getTag())) {
                Log.i("FARM_APPBRDSCT","Calling brd     "+broadData.getInt("status"));

                // Update Status Icon
                ChatUtils.setStatusIcon((TextViewFontAwesome) child.findViewById(R.id.msgstts), broadData.getString("mid"), context);
            }
        }

    }
}
