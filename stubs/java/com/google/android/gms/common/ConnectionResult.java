// Stand-in for Google Play services' connection failure result: the type the app's failed-connection
// callback (com.google.android.gms.common.api.r) receives. The stand-in client never fails to
// connect, so nothing here is ever read.
package com.google.android.gms.common;

public class ConnectionResult {
}
