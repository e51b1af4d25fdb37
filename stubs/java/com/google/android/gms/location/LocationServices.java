// Stand-in for Google Play services' location services entry point, backed by the device's own
// android.location.LocationManager instead of the Play services app: API the location API to build a
// client with, FusedLocationApi the last location and location updates, SettingsApi the settings check.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    static LocationManager manager(GoogleApiClient client) {
        // Works even if the client never connected, while real Play services calls need a
        // connected client.
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
