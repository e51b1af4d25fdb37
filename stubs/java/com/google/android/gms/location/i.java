// Stand-in for Google Play services' location services entry point, backed by the device's own
// android.location.LocationManager instead of the Play services app:
// a  the location API to build a client with;
// b  the fused location API: a(client) the last known location, a(client, request, listener) location updates;
// d  the settings API: a(client, settingsRequest) checks whether a location provider (gps or network) is
//    enabled, answering status 0 (success) if so and 6 (resolution required) if not.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.x;

public final class i {
    public static final n.Api a = new n.Api();
    public static final Fused b = new Fused();
    public static final Settings d = new Settings();

    private i() {
    }

    static LocationManager manager(n client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class Fused {
        /** The newest last known location among the enabled providers, or null. */
        public Location a(n client) {
            LocationManager manager = manager(client);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        /** Sends the gps and network providers' updates to the listener on the main thread. */
        public void a(n client, LocationRequest request, final g listener) {
            LocationManager manager = manager(client);
            LocationListener updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.a(location);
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
            for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, request.interval, 0f, updates, Looper.getMainLooper());
                }
            }
            client.getUpdates().add(updates);
        }
    }

    public static final class Settings {
        public Check a(n client, m settingsRequest) {
            LocationManager manager = manager(client);
            boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return new Check(new LocationSettingsResult(new Status(enabled ? 0 : 6)));
        }
    }

    /** The pending settings check: a(callback) hands the result to the callback. */
    public static final class Check {
        private final LocationSettingsResult result;

        Check(LocationSettingsResult result) {
            this.result = result;
        }

        public void a(x<LocationSettingsResult> callback) {
            callback.a(result);
        }
    }
}
