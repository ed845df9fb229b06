/*
 * Integer codes 1 to 6 for message delivery and read states, kept as plain int constants rather
 * than an enum.
 */
package com.ixriren.healthcare.entityno;

public class MessageContentStatus {
    /**
     * 发送失败
     */
    public static final int SEND_FAIL = 1;
    /**
     * 发送成功
     */
    public static final int SEND_SUCCESS = 2;
    /**
     * 发送中
     */
    public static final int SEND_INPROFRESS = 3;
    /**
     * 发送已读
     */
    public static final int SEND_READ = 4;
    /**
     * 收到已读
     */
    public static final int RECEIVE_READ = 5;
    /**
     * 收到未读
     */
    public static final int RECEIVE_UNREAD = 6;

}
