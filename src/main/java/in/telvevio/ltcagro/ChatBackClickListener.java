/*
 * Finishes the given chat activity whenever the attached view is clicked.
 */
package in.telvevio.ltcagro;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
    final chat chatActivity;

    ChatBackClickListener(chat activity) {
        this.chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        chatActivity.finish();
    }
}
