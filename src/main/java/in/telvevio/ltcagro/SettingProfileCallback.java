/*
 * Fills the settings screen from the privacy reply. The first object's "image" and "contact"
 * values become status texts, and "sms" and "email" switch on unless the value is "0", ignoring
 * case, so "1" or any other text turns them on. A null result logs the error message and shows a
 * toast. The spinner is hidden on both paths.
 */
package in.telvevio.ltcagro;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SettingProfileCallback implements com.koushikdutta.async.future.FutureCallback<com.google.gson.JsonArray> {

    final Setting activity;

    SettingProfileCallback(Setting setting) {
        activity = setting;
    }

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonArray result) {
        if (result != null) {
            Log.i("LTC_AGRO_ERROR", result.toString());
            com.google.gson.JsonObject privacy = result.get(0).getAsJsonObject();
            activity.photoStatus.setText(privacy.get("image").getAsString());
            activity.mobileStatus.setText(privacy.get("contact").getAsString());
            activity.smsSwitch.setChecked(!privacy.get("sms").getAsString().equalsIgnoreCase("0"));
            activity.emailSwitch.setChecked(!privacy.get("email").getAsString().equalsIgnoreCase("0"));
        } else {
            Log.i("LTC_AGRO_ERROR", e.getLocalizedMessage());
            Toast.makeText(activity.getApplicationContext(), "Error, Try After Some Time", Toast.LENGTH_SHORT).show();
        }
        activity.loadingSpinner.setVisibility(View.GONE);
    }
}
