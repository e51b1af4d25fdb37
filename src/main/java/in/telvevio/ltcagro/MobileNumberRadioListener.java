/*
 * Turns a choice in the mobile number dialog into a privacy update. It closes the dialog, shows
 * the spinner and sends key "contact" with "Only Me", "Only Location" or "Every One".
 */
package in.telvevio.ltcagro;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

class MobileNumberRadioListener implements RadioGroup.OnCheckedChangeListener {

    final MobileNumberClick parent;
    final Dialog dialog;

    MobileNumberRadioListener(MobileNumberClick click, Dialog dialog) {
        this.parent = click;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        dialog.cancel();
        parent.activity.loadingSpinner.setVisibility(View.VISIBLE);
        String visibility = "Every One";
        // Any id other than the two named buttons falls back to "Every One".
        if (checkedId == R.id.onlyme)
            visibility = "Only Me";
        else if (checkedId == R.id.onlylocation)
            visibility = "Only Location";
        parent.activity.updatePrivacy("contact", visibility);
    }
}
