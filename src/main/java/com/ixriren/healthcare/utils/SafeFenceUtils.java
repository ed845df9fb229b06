package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.content.Context;

import com.ixriren.healthcare.entity.SafeFenceData;
import com.ixriren.healthcare.listener.ListListener;

public class SafeFenceUtils {

    public static void getSafeFenceListFromNetWork(final Context context, final String id, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
    }

    public static void DeleteSafeFenceListToNetWork(final Context context, final String id, final String feneceId, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
    }

    public static void addSafeFenceListToNetWork(final Context context, final String id, final double latitude, final double longitude, final int radius, final String safeTitle, final String addr, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
    }

    public static void editSafeFenceListToNetWork(final Context context, final String id, final double latitude, final double longitude, final int radius, final String safeTitle, final String addr, final String feneceId, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
    }
}
