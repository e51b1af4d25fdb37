// Stand-in for Google Play services' pending result: setResultCallback(callback) hands the result
// (here, the location settings check's, known at once) to the callback.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
