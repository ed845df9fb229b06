/*
 * Integer codes for the kind of message content; CONTENT_TYPE_TEXT and CONTENT_TYPE_VOICE hold the
 * same values, 1 and 2, as TEXT and VOICE.
 */
package com.ixriren.healthcare.entityno;

public class MessageContentType {
    /**
     * 文本消息
     */
    public static final int TEXT = 1;
    /**
     * 语音消息
     */
    public static final int VOICE = 2;
    /**
     * 用户名片
     */
    public static final int CONTACT = 3;
    /**
     * 图片
     */
    public static final int IMAGE = 3;
    /**
     * JSON
     */
    public static final int JSON = 4;
    /**
     * 文本类型
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    /**
     * 语音类型
     */
    public static final int CONTENT_TYPE_VOICE = 2;
}
