// Stand-in for the AMap (Gaode) search SDK: com.amap.api:search is served, but works only against AMap's own servers (key check), which cannot be reached here. Only the members this app calls.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
