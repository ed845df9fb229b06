/*
 * Asks for a reverse geocode of a point, given longitude first and then latitude.
 */
package com.ixriren.healthcare.interfaces;

public interface IGeocodeModel {

    void regeocodeSearch(double longitude, double latitude);
    void onStop();
}
