// Stand-in for the AMap location SDK: com.amap.api:location is served, but carries Android-only native libraries that do not load on the JVM. The phone's own location client, read from Android's LocationManager.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
