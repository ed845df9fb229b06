// Stand-in for the AMap location SDK, which is not served by any package registry: the phone's own location client, read from Android's LocationManager.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
