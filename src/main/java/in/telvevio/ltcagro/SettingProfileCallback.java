package in.telvevio.ltcagro;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Applies the privacy settings to the Setting screen from the first element of the result array.
 */
class SettingProfileCallback implements com.a.a.b.g<com.google.a.a_2> {

    final Setting activity;

    SettingProfileCallback(Setting setting) {
        activity = setting;
    }

    @Override
    public void a(Exception e, com.google.a.a_2 result) {
        if (result != null) {
            Log.i("LTC_AGRO_ERROR", result.toString());
            com.google.a.e jobj = result.a(0).i();
            activity.photoStatus.setText(jobj.a("image").c());
            activity.mobileStatus.setText(jobj.a("contact").c());
            // Only "0" (in any case) leaves a switch off; any other value turns it on.
            activity.smsSwitch.setChecked(!jobj.a("sms").c().equalsIgnoreCase("0"));
            activity.emailSwitch.setChecked(!jobj.a("email").c().equalsIgnoreCase("0"));
        } else {
            // Assumes e is set whenever result is null.
            Log.i("LTC_AGRO_ERROR", e.getLocalizedMessage());
            Toast.makeText(activity.getApplicationContext(), "Error, Try After Some Time", Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the spinner always hides.
        activity.loadingSpinner.setVisibility(View.GONE);
    }
}
