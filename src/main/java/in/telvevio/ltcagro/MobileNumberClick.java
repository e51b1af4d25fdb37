/*
 * Opens a new "Mobile Number" choice dialog on each click, using the change_profile_stts layout.
 * MobileNumberRadioListener handles the chosen option and receives this click and the dialog.
 */
package in.telvevio.ltcagro;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

class MobileNumberClick implements View.OnClickListener {

    final Setting activity;

    MobileNumberClick(Setting setting) {
        activity = setting;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.change_profile_stts);
        dialog.setTitle("Mobile Number");
        RadioGroup rg = ((RadioGroup) dialog.findViewById(R.id.radiogrup));
        rg.setOnCheckedChangeListener(new MobileNumberRadioListener(this, dialog));
        dialog.show();
    }
}
