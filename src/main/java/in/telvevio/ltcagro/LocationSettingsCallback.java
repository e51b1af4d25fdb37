package in.telvevio.ltcagro;

import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Stores the outcome of a location settings check in LocationHelper.settingsStatus.
 */
class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {
    final LocationHelper locationHelper;
    LocationSettingsCallback(LocationHelper helper){
        locationHelper = helper;
    }
    @Override
    public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case 0:
                // All location settings are satisfied.
                Log.d("Alex_doe", "status case success");
                // Only status 1 lets the shift start and end handlers begin polling.
                locationHelper.settingsStatus = 1;
                break;
            case 6:
                // Location settings are not satisfied, but could be fixed
                // by showing the user a dialog.
                locationHelper.settingsStatus = 2;
                Log.d("Alex_doe", "status case RESOLUTION_REQUIRED");
                try {
                    // Show the resolution dialog.
                    status.startResolutionForResult(locationHelper.activity, 45);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
            case 8502:
                // Location settings are not satisfied and cannot be fixed
                // from here, so no dialog is shown.
                locationHelper.settingsStatus = 3;
                Toast.makeText(locationHelper.activity, "Without Location permission You can't use this application. Please uninstall and reinstall this application.", Toast.LENGTH_LONG).show();
                Log.d("Alex_doe", "status case settings chagen unable heresssss");
                break;
        }
    }
}
