// Stand-in for Google Play services' API token: an API a client can be built with
// (com.google.android.gms.location.LocationServices.API).
package com.google.android.gms.common.api;

/**
 * Not generic here, unlike the real Api, which takes an options type.
 */
public final class Api {
}
