// Stand-in for the AMap (Gaode) search SDK: com.amap.api:search is served, but works only against AMap's own servers (key check), which cannot be reached here. Only the members this app calls.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;
    private final String province;

    RegeocodeAddress(String formatAddress, String city, String province) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.province = province;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
