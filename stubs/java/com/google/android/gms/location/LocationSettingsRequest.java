// Stand-in for Google Play services' location settings request and its builder: addLocationRequest
// takes the location request (the check looks only at the device's providers), build() gives the
// settings request to check.
package com.google.android.gms.location;

public class LocationSettingsRequest {
    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            // Drops the request, whereas the real builder keeps it.
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
