// Stand-in for the AMap (Gaode) map SDK, which is not served by any package registry: only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A move of the camera. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
