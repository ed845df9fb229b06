/*
 * Shows short toasts using the application context, given either literal text or a string resource
 * id.
 */
package com.ixriren.healthcare.utils;

import android.widget.Toast;

import com.ixriren.healthcare.BaseApplication;

/**
 * Toast工具类
 */
public class T {

    public static void s(String s) {
        Toast.makeText(BaseApplication.getContext(), s, Toast.LENGTH_SHORT).show();
    }

    public static void s(int i) {
        // Toast.makeText treats the int as a string resource id, not as a number to display.
        Toast.makeText(BaseApplication.getContext(), i, Toast.LENGTH_SHORT).show();
    }

}
