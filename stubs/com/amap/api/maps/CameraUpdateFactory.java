// Stand-in for the AMap (Gaode) map SDK: com.amap.api:3dmap is served, but carries Android-only native libraries that do not load on the JVM. Only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
