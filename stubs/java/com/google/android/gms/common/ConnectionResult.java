// Stand-in for Google Play services' connection failure result: the type the app's failed-connection
// listener (GoogleApiClient.OnConnectionFailedListener) receives. The stand-in client never fails to
// connect, so nothing here is ever read.
package com.google.android.gms.common;

/**
 * Empty in this stub, unlike the real class, which carries an error code and resolution.
 */
public class ConnectionResult {
}
