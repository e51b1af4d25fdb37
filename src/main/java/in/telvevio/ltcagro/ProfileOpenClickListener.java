/*
 * Opens the profile screen for the contact in this chat in view mode: edit is false and uid
 * carries contactUid.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class ProfileOpenClickListener implements View.OnClickListener {
    final chat chatActivity;

    ProfileOpenClickListener(chat activity) {
        this.chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent profileIntent = new Intent(chatActivity, profile.class);


        profileIntent.putExtra("edit", false);
        profileIntent.putExtra("uid", chatActivity.contactUid);

        chatActivity.startActivity(profileIntent);
    }
}
