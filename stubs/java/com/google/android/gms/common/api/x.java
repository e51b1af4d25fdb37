// Stand-in for Google Play services' result callback: a(result) receives the outcome of a pending
// request (here, the location settings check).
package com.google.android.gms.common.api;

public interface x<R> {
    void a(R result);
}
