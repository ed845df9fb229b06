// Stand-in for the AMap (Gaode) map SDK: com.amap.api:3dmap is served, but carries Android-only native libraries that do not load on the JVM. Only the members this app calls.
package com.amap.api.maps;

public final class UiSettings {
    /** This plain map draws no zoom controls. */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
