// Stand-in for Google Play services' location settings API: checkLocationSettings(client, request)
// checks whether a location provider (gps or network) is enabled, answering status 0 (success) if so
// and 6 (resolution required) if not.
package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest settingsRequest) {
        LocationManager manager = LocationServices.manager(client);
        // Only the provider switches count here; Play services checks them against the requests.
        boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return new PendingResult<LocationSettingsResult>(new LocationSettingsResult(new Status(enabled ? 0 : 6)));
    }
}
