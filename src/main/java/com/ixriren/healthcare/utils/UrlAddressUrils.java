/*
 * Builds request URLs by putting a fixed base address in front of an endpoint path. The domain
 * codes are accepted, but neither getPath overload uses them or the domain string.
 */
package com.ixriren.healthcare.utils;

/**
 * <p>
 * url根地址
 */
public class UrlAddressUrils {

    /**
     * Callers pass these codes, for example CODE_API for login and CODE_CENTER for fences.
     */
    public static final int CODE_API = 1001;
    public static final int CODE_CENTER = 1002;
    public static final int CODE_CONTROLLER = 1003;
    /**
     * 其他地址
     */
    public static final int CODE_OTHER = 10004;

    /**
     * 向服务器传输数据路径
     *
     * @param coderUrlDomain
     * @param code_url
     * @param path
     * @return
     */
    public static String getPath(String coderUrlDomain, int code_url, String path) {
        String domain = "https://api.vendor.example/";
        // The base already ends in a slash, so a path like "appUserControl/login.do" is appended
        // directly and must not start with one.
        return String.format("%s%s", domain, path);
    }

    public static String getPath(int code_url, String path) {
        String domain = "https://api.vendor.example/";
        return String.format("%s%s", domain, path);
    }
}
