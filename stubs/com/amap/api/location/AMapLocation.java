// Stand-in for the AMap location SDK, which is not served by any package registry: the phone's own location client, read from Android's LocationManager.
package com.amap.api.location;

import android.location.Location;

/** One fix of the phone. */
public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
