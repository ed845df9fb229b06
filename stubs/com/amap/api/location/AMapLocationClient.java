// Stand-in for the AMap location SDK: com.amap.api:location is served, but carries Android-only native libraries that do not load on the JVM. The phone's own location client, read from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Starts and stops location updates from the phone's LocationManager (GPS and network) and hands
 * each fix, and the last known one at start, to the listener.
 */
public class AMapLocationClient {
    private static final long INTERVAL = 5000;

    private final LocationManager manager;
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    private void deliver(Location location) {
        if (location != null && listener != null) {
            listener.onLocationChanged(new AMapLocation(location));
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, INTERVAL, 0, updates, Looper.getMainLooper());
                    deliver(manager.getLastKnownLocation(provider));
                }
            }
            started = true;
        } catch (SecurityException e) {
            started = false;
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
        started = false;
    }
}
