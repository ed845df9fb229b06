/*
 * String tags for a message's source, group or private chat, compared with equals.
 */
package com.ixriren.healthcare.constant;

/**
 * 记录消息来源 群聊 私聊
 */
public class MsgMemberGroupType {
	public static  String  TYPE_GROUP = "1";
	public static  String  TYPE_OLD = "2";
}
