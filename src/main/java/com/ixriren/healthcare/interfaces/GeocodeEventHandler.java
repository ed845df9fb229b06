/*
 * Callbacks for a finished reverse geocode or geocode search, each given a result code and the
 * AMap result object.
 */
package com.ixriren.healthcare.interfaces;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;

public interface GeocodeEventHandler {
    void onRegeocodeAMap(int code, RegeocodeResult result);
    void onGeocodeAMap (int code, GeocodeResult result);
}
