package com.ixriren.healthcare.listener;

/**
 * Both type and record_id arrive as strings.
 */
public interface SocketReceiverListener {
    /**
     * 接收到广播的回调
     */
    void onReceiveCode(String type, String record_id);
}
