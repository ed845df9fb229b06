// Stand-in for the AMap (Gaode) search SDK: com.amap.api:search is served, but works only against AMap's own servers (key check), which cannot be reached here. Only the members this app calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A reverse-geocoding question: which address is near this point (within radius metres)? */
public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
