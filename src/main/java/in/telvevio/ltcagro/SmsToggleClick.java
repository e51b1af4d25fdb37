/*
 * Sends the SMS switch's new state as privacy key "sms", "1" when checked and "0" when not, after
 * showing the loading spinner.
 */
package in.telvevio.ltcagro;

import android.view.View;

class SmsToggleClick implements View.OnClickListener {

    final Setting activity;

    SmsToggleClick(Setting setting) {
        activity = setting;
    }

    @Override
    public void onClick(View view) {
        activity.loadingSpinner.setVisibility(View.VISIBLE);
        if (activity.smsSwitch.isChecked()) {
            activity.updatePrivacy("sms", "1");
        } else {
            activity.updatePrivacy("sms", "0");
        }

    }
}
