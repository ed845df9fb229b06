/*
 * Holds the app's custom permission name as a string constant.
 */
package com.ixriren.healthcare;

public final class Manifest {
    public static final class permission {
        public static final String healthcare = "getui.permission.GetuiService.com.ixriren.healthcare";
    }
}
