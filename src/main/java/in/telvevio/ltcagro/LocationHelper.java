package in.telvevio.ltcagro;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

/**
 * Process-wide singleton for location and wifi handling; the activity passed last to init is the
 * one it uses.
 */
public class LocationHelper implements com.google.android.gms.common.api.q, com.google.android.gms.common.api.r,
        com.google.android.gms.location.g {

    public Location location;
    public com.google.android.gms.common.api.n apiClient = null;
    private LocationRequest locationRequest;
    private WifiManager wifiManager;
    private Boolean wifiEnabled;
    Activity activity = null;
    int settingsStatus = 0;
    private static LocationHelper instance = new LocationHelper();

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // The client is built only on the first init. Later calls swap in the new activity and a
        // new request but keep the old client.
        if (apiClient == null) {
            Log.d("Alex_Doe", "in null gapiclient");
            apiClient = new com.google.android.gms.common.api.o(activity)
                    .a((com.google.android.gms.common.api.q) this)
                    .a((com.google.android.gms.common.api.r) this)
                    .a(com.google.android.gms.location.i.a)
                    .b();

        }
        locationRequest = new LocationRequest();
        locationRequest.a(100L);
        locationRequest.b(50L);
        locationRequest.a(100);
    }

    public int checkLocationSettings() {
        com.google.android.gms.location.m builder = new com.google.android.gms.location.m().a(locationRequest);
        com.google.android.gms.location.i.d.a(apiClient, builder.a()).a(new LocationSettingsCallback(this));
        // Returns whatever settingsStatus holds when this returns. LocationSettingsCallback sets
        // it to 1, 2 or 3.
        return settingsStatus;
    }

    public void enableWifi() {
        if (apiClient != null) {
            apiClient.e();
        }
        wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Records the wifi state before forcing it on so restoreWifi can put it back.
        wifiEnabled = wifiManager.isWifiEnabled();
        if (!wifiEnabled) {
            wifiManager.setWifiEnabled(true);
        }
        Log.d("Alex_Doe", "isconnectd - " + apiClient.i() + "    isconnecting - " + apiClient.j());
    }

    /**
     * Call only after enableWifi; it relies on wifiManager and wifiEnabled set there.
     */
    public void restoreWifi() {
        apiClient.g();
        wifiManager.setWifiEnabled(wifiEnabled);
    }

    @Override
    public void a(Bundle bundle) {
        Log.d("Alex_doe", "call onconnect");
        // Either fine or coarse permission is enough to read and request locations.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = com.google.android.gms.location.i.b.a(apiClient);
            // The last known location may be null; updates are requested either way.
            if (location != null) {
                Log.d("Alex_Doe", "onconnected - " + String.valueOf(location.getLatitude()) + "    " + String.valueOf(location.getLongitude()));
            }
            requestLocationUpdates();
        }
    }

    protected void requestLocationUpdates() {
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            com.google.android.gms.location.i.b.a(apiClient, locationRequest, this);
        }
    }

    @Override
    public void a(int i) {
        Log.d("Alex_doe", "onConnectionSuspended");
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        Log.d("Alex_doe", "onConnectionFailed");
    }

    @Override
    public void a(Location location) {
        Log.d("Alex_Doe", "onlocation changed    " + location.toString());
        // Keeps only the newest fix. The poll tasks wait for this field to become non-null.
        this.location = location;
    }
}
