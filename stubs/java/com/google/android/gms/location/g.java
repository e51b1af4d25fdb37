// Stand-in for Google Play services' location listener: a(location) receives each location update
// requested through com.google.android.gms.location.i.b.
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    void a(Location location);
}
