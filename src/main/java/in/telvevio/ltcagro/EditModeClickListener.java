/*
 * Puts the profile form into edit mode by enabling the form under its scroll view.
 */
package in.telvevio.ltcagro;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
    final profile profileActivity;

    EditModeClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.setFormState(true, profileActivity.scrollView);
        // This runs after setFormState, so contact and email end up disabled whatever that call
        // set them to.
        profileActivity.contactInput.setEnabled(false);
        profileActivity.emailField.setEnabled(false);
    }
}
