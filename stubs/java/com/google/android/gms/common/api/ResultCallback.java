// Stand-in for Google Play services' result callback: onResult(result) receives the outcome of a
// pending request (here, the location settings check).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
