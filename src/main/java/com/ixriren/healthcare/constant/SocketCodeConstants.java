/*
 * Int event codes from 1 to 6, one per case: message pull, the heart-rate start results and the
 * heart-rate and blood-pressure replies. All are distinct, so a switch can branch on them.
 */
package com.ixriren.healthcare.constant;

/**
 * 定义code
 * 
 */
public class SocketCodeConstants {
	public final static int CODE_PULL_MSG = 1;//拉取消息
	
	public final static int CODE_OPEN_HEART_RATE_SUCCESS = 2;//发起开启心率成功
	
	public final static int CODE_OPEN_HEART_RATE_FAILURE = 3;//发起开启心率失败
	
	public final static int CODE_HEART_RATE_ERROR = 4;//开启心率失败
	
	public final static int CODE_HEART_RATE_COMPLETE = 5;//心率返回信息
	
	public final static int CODE_PRESSURE_COMPLETE = 6;//血压返回信息
}
