/*
 * Closes the profile screen when the attached view is clicked by finishing the profile activity it
 * was given.
 */
package in.telvevio.ltcagro;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final profile profileActivity;

    CloseClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.finish();
    }
}
