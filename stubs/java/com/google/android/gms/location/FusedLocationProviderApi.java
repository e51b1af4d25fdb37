// Stand-in for Google Play services' fused location API, backed by the device's own LocationManager:
// getLastLocation(client) the last known location, requestLocationUpdates(client, request, listener)
// location updates.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    /** The newest last known location among the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = LocationServices.manager(client);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Picks the newest raw fix by time, not a fused estimate.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** Sends the gps and network providers' updates to the listener on the main thread. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = LocationServices.manager(client);
        android.location.LocationListener updates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Only the interval is used, with no minimum distance; the fastest interval and priority
        // are ignored, unlike the fused provider.
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            if (manager.getAllProviders().contains(provider)) {
                // Always delivers on the main looper, while the real API uses the caller's looper.
                manager.requestLocationUpdates(provider, request.interval, 0f, updates, Looper.getMainLooper());
            }
        }
        client.getUpdates().add(updates);
    }
}
