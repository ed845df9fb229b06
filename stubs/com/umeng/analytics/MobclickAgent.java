// Stand-in for the Umeng analytics SDK (no served version has these members): analytics, so it does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void updateOnlineConfig(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
