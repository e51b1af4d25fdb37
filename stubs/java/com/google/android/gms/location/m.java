// Stand-in for Google Play services' location settings request builder: a(request) takes the location
// request (the check looks only at the device's providers), a() gives the settings request to check (the builder itself serves as it).
package com.google.android.gms.location;

public class m {
    public m a(LocationRequest request) {
        return this;
    }

    public m a() {
        return this;
    }
}
