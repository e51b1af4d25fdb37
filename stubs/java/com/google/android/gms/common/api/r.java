// Stand-in for Google Play services' connection failure listener of the client
// (com.google.android.gms.common.api.n).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface r {
    void a(ConnectionResult result);
}
