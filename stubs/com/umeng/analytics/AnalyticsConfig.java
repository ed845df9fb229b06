// Stand-in for the Umeng analytics SDK (no served version has these members): analytics, so it does nothing.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) {
    }
}
