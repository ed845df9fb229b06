// Stand-in for the AMap (Gaode) map SDK: com.amap.api:3dmap is served, but carries Android-only native libraries that do not load on the JVM. Only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A move of the camera. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
