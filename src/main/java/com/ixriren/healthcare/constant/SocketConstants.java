/*
 * Socket protocol version plus packet types. Each request type is even and its response is the
 * next odd number: login 0/1, notification 2/3, keep-alive 4/5.
 */
package com.ixriren.healthcare.constant;

public class SocketConstants {
	
	public final static int SOCKET_VERSION = 5;
	
	/*****socket 请求状态******/
	/***登录请求****/
	public final static int LOGIN_REQUEST_TYPE = 0;
	/***登录响应****/
	public final static int LOGIN_RESPONSE_TYPE = 1;
	/***透传消息请求****/
	public final static int NOTIFICATION_REQUEST_TYPE = 2;
	/***透传消息响应****/
	public final static int NOTIFICATION_RESPONSE_TYPE = 3;
	/***链接保持请求****/
	public final static int LINK_REQUEST_TYPE = 4;
	/***链接保持响应****/
	public final static int LINK_RESPONSE_TYPE = 5;
	
}
