/*
 * Integer codes for message categories: 1 marks user messages, 2 to 8 system notices such as
 * friend requests, SOS and device warnings, and 100 the welcome message, kept apart from that
 * range.
 */
package com.ixriren.healthcare.entityno;

public class MessageType {
    /**
     * 用户消息
     */
    public static final int USER_MSG = 1;
    /**
     * 系统消息
     */
    public static final int SYSTEM_MSG = 2;
    /**
     * 好友申请
     */
    public static final int SYS_APPLY_REQUEST = 3;

    /**
     * 好友申请结果
     */
    public static final int SYS_APPLY_REQUEST_RESULT = 4;

    /**
     * 系统SOS
     */
    public static final int SYS_SOS = 5;


    /**
     * 系统位置警告
     */
    public static final int SYS_LOCATION = 6;


    /**
     * 系统电量警告
     */
    public static final int SYS_BETTRATY = 7;


    /**
     * 系统心率警告
     */
    public static final int SYS_HEART_RATE_WARNING = 8;


    /**
     * 用户欢迎消息
     */
    public static final int SYS_WELCOME = 100;
}
