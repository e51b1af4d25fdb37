// Stand-in for Google Play services' location request: setInterval the update interval in ms,
// setFastestInterval the fastest interval in ms, setPriority the priority. The stand-in asks the
// device's LocationManager for updates at the update interval.
package com.google.android.gms.location;

public class LocationRequest {
    long interval;
    long fastestInterval;
    int priority;

    /**
     * Returns void, unlike the real setter, which returns the request.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
