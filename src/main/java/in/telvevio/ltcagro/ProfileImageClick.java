/*
 * Opens a new "Profile Image" choice dialog on each click, using the change_profile_stts layout.
 * ProfileImageRadioListener handles the chosen option and receives this click and the dialog.
 */
package in.telvevio.ltcagro;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

class ProfileImageClick implements View.OnClickListener {

    final Setting activity;

    ProfileImageClick(Setting setting) {
        activity = setting;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.change_profile_stts);
        dialog.setTitle("Profile Image");
        RadioGroup rg = ((RadioGroup) dialog.findViewById(R.id.radiogrup));
        rg.setOnCheckedChangeListener(new ProfileImageRadioListener(this, dialog));
        dialog.show();
    }
}
