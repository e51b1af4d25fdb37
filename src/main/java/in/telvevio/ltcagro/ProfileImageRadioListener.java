/*
 * Turns a choice in the profile image dialog into a privacy update. It closes the dialog, shows
 * the spinner and sends key "image" with "Only Me", "Only Location" or "Every One".
 */
package in.telvevio.ltcagro;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

class ProfileImageRadioListener implements RadioGroup.OnCheckedChangeListener {

    final ProfileImageClick parent;
    final Dialog dialog;

    ProfileImageRadioListener(ProfileImageClick click, Dialog dialog) {
        this.parent = click;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        dialog.cancel();
        parent.activity.loadingSpinner.setVisibility(View.VISIBLE);
        // Any id other than the two named buttons falls back to "Every One".
        String visibility = "Every One";
        if (checkedId == R.id.onlyme)
            visibility = "Only Me";
        else if (checkedId == R.id.onlylocation)
            visibility = "Only Location";

        parent.activity.updatePrivacy("image", visibility);
    }
}
