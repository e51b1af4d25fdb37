// Stand-in for Google Play services' client connection callbacks: a(Bundle) when the client
// (com.google.android.gms.common.api.n) has connected, a(int) when the connection is suspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {
    void a(Bundle connectionHint);

    void a(int cause);
}
