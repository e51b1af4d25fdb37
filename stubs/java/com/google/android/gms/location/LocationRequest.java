// Stand-in for Google Play services' location request: a(long) the update interval in ms,
// b(long) the fastest interval in ms, a(int) the priority. The stand-in asks the device's
// LocationManager for updates at the update interval.
package com.google.android.gms.location;

public class LocationRequest {
    long interval;
    long fastestInterval;
    int priority;

    public void a(long interval) {
        this.interval = interval;
    }

    public void b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public void a(int priority) {
        this.priority = priority;
    }
}
