/*
 * Two callbacks, onSwitch and onUpdateInfo, each given only an int type.
 */
package com.ixriren.healthcare.listener;

public interface SwitchResultListener {
    /**
     * 接收到广播的回调
     */
    void onSwitch(int type);

    /**
     * 接收到广播的回调
     */
    void onUpdateInfo(int type);
}
