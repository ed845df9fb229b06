// Stand-in for the AMap (Gaode) map SDK, which is not served by any package registry: only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker icon. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
