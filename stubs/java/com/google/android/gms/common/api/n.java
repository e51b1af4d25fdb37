// Stand-in for Google Play services' API client: e() connects (and calls the connection callbacks
// right away, as there is no Play services app to wait for), g() disconnects and stops the location
// updates requested through it, i() is connected, j() is connecting.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class n {
    /** An API a client can be built with (com.google.android.gms.location.i.a). */
    public static final class Api {
    }

    private final Context context;
    private final List<q> callbacks;
    private final List<LocationListener> updates = new ArrayList<LocationListener>();
    private boolean connected;

    n(Context context, List<q> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    /** Location updates the client's users requested; removed again on disconnect. */
    public List<LocationListener> getUpdates() {
        return updates;
    }

    public void e() {
        if (connected) {
            return;
        }
        connected = true;
        for (q callback : new ArrayList<q>(callbacks)) {
            callback.a((android.os.Bundle) null);
        }
    }

    public void g() {
        connected = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener listener : updates) {
            manager.removeUpdates(listener);
        }
        updates.clear();
    }

    public boolean i() {
        return connected;
    }

    public boolean j() {
        return false;
    }
}
