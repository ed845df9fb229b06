/*
 * Integer codes for warning content, numbered from 0; they differ from MessageType, where SOS is 5
 * rather than 2.
 */
package com.ixriren.healthcare.entityno;

public class WarningContentType {
    /**
     * 位置超出**类型
     */
    public static final int WARNING_LOCATION = 0;
    /**
     * 电池电量低类型
     */
    public static final int WARNING_BATTERY = 1;
    /**
     * 综合警报类型
     */
    public static final int SOS = 2;
    /**
     * 用户欢迎消息
     */
    public static final int WELCOME_MSG = 3;

    /**
     * 解绑手表
     */
    public static final int WARNING_RELEASE = 4;

}
