/*
 * Sends the email switch's new state as privacy key "email", "1" when checked and "0" when not,
 * after showing the loading spinner.
 */
package in.telvevio.ltcagro;

import android.view.View;

class EmailToggleClick implements View.OnClickListener {

    final Setting activity;

    EmailToggleClick(Setting setting) {
        activity = setting;
    }

    @Override
    public void onClick(View view) {
        activity.loadingSpinner.setVisibility(View.VISIBLE);
        if (activity.emailSwitch.isChecked()) {
            activity.updatePrivacy("email", "1");
        } else {
            activity.updatePrivacy("email", "0");
        }
    }
}
