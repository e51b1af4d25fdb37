/*
 * Wraps one shared GoogleApiClient for fused location. init binds it to an activity and builds the
 * request, and a connection starts updates once a location permission is granted. Each fix is kept
 * in the public location field. checkLocationSettings hands the settings check to
 * LocationSettingsCallback, which records the outcome in settingsStatus. enableWifi connects the
 * client and switches Wi-Fi on, remembering the earlier state so restoreWifi can put it back.
 */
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public Location location;
    public GoogleApiClient apiClient = null;
    private LocationRequest locationRequest;
    private WifiManager wifiManager;
    private Boolean wifiEnabled;
    Activity activity = null;
    /**
     * Stays 0 until LocationSettingsCallback reports a result. It then holds 1, 2 or 3 for
     * settings met, fixable through a resolution dialog, or not fixable here.
     */
    int settingsStatus = 0;
    /**
     * Created eagerly, so every getInstance call returns this same object, and its client,
     * location and status outlive any single activity.
     */
    private static LocationHelper instance = new LocationHelper();

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // The client is built only on the first init. Later calls reuse it and only replace
        // activity and the request.
        if (apiClient == null) {
            Log.d("Alex_Doe", "in null gapiclient");
            apiClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        }
        // A new request is made on every init. Intervals are in milliseconds: 100 between updates
        // and no faster than 50.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(100L);
        locationRequest.setFastestInterval(50L);
        locationRequest.setPriority(100);
    }

    /**
     * Requires init first, since the settings request is built from locationRequest. The check
     * runs asynchronously, so the value returned is whatever settingsStatus held when this call
     * was made, and the new outcome is written there later by the callback.
     */
    public int checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build()).setResultCallback(new LocationSettingsCallback(this));
        return settingsStatus;
    }

    public void enableWifi() {
        if (apiClient != null) {
            apiClient.connect();
        }
        // The Wi-Fi state is recorded before any change so restoreWifi can return it to that
        // state. Call enableWifi before restoreWifi, which uses both fields.
        wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        wifiEnabled = wifiManager.isWifiEnabled();
        if (!wifiEnabled) {
            wifiManager.setWifiEnabled(true);
        }
        Log.d("Alex_Doe", "isconnectd - " + apiClient.isConnected() + "    isconnecting - " + apiClient.isConnecting());
    }

    public void restoreWifi() {
        apiClient.disconnect();
        wifiManager.setWifiEnabled(wifiEnabled);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("Alex_doe", "call onconnect");
        // Either fine or coarse permission is enough. With neither, no location is read and no
        // updates are requested.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known location may be null. The field then stays null until
            // onLocationChanged delivers a fix.
            location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                Log.d("Alex_Doe", "onconnected - " + String.valueOf(location.getLatitude()) + "    " + String.valueOf(location.getLongitude()));
            }
            requestLocationUpdates();
        }
    }

    protected void requestLocationUpdates() {
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("Alex_doe", "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Alex_doe", "onConnectionFailed");
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("Alex_Doe", "onlocation changed    " + location.toString());
        // Each update overwrites the previous fix, so only the latest is kept.
        this.location = location;
    }
}
