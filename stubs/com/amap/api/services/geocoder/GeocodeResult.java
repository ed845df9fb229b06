// Stand-in for the AMap (Gaode) search SDK: com.amap.api:search is served, but works only against AMap's own servers (key check), which cannot be reached here. Only the members this app calls.
package com.amap.api.services.geocoder;

/** The answer to an address-to-point search (this app never asks one). */
public class GeocodeResult {
}
