/*
 * Int request codes from 1010 to 1016, all distinct, so a handler that branches on the returned
 * code can tell each request apart.
 */
package com.ixriren.healthcare.constant;

/**
 * request Code
 */
public class RequestCode {
	
	public static final int TAKE_FROM_CAMERA          = 1010; //拍照
	public static final int TAKE_FROM_PHOTO           = 1011; //相册
	
	public static final int TAKE_BIND_DEVICE          = 1012; //绑定手表扫描
	
	public static final int TAKE_BIND_OLDER           = 1013; //老人绑定扫描
	public static final int UPDATE_CHAT_FORFILE         = 1014; // 聊天界面进入更新通讯录

	public static final int UPDATE_DATA         = 1015; // 更新数据
	public static final int UPDATE_MSGMEMBER         = 1016; // 更新消息列表
}
