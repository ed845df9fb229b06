// Stand-in for the AMap (Gaode) search SDK, which is not served by any package registry: only the members this app calls.
package com.amap.api.services.geocoder;

/** The answer to an address-to-point search (this app never asks one). */
public class GeocodeResult {
}
