package com.ixriren.healthcare.listener;

/**
 * Both code and type arrive as strings.
 */
public interface SocketReceiverListener {
    /**
     * 接收到广播的回调
     */
    void onReceiveCode(String code, String type);
}
