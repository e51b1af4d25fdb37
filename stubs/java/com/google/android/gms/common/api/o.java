// Stand-in for Google Play services' API client builder: o(context), a(...) adds connection
// callbacks, a connection failure listener or an API, b() builds the client
// (com.google.android.gms.common.api.n).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class o {
    private final Context context;
    private final List<q> callbacks = new ArrayList<q>();

    public o(Context context) {
        this.context = context;
    }

    public o a(q callback) {
        callbacks.add(callback);
        return this;
    }

    /** The stand-in client never fails to connect, so the failure listener is not kept. */
    public o a(r listener) {
        return this;
    }

    /** The stand-in client serves its one API (location) without being told. */
    public o a(n.Api api) {
        return this;
    }

    public n b() {
        return new n(context, callbacks);
    }
}
