package com.ixriren.healthcare.constant;

/**
 * result Code
 */
public class ResultCode {
	
	/**
	 * 群资料更新成功
	 */
	public static final int UPDATE_GROUP_DATE_OK = 1001;
	
	/**
	 * 修改老人信息
	 */
	public static final int UPDATE_AGED_DATE_OK = 1002;
	
	/**
	 * 修改老人健康信息
	 */
	public static final int UPDATE_AGED_HEALTH_OK= 1003;
	
	/**
	 * 修改老人基本信息
	 */
	public static final int UPDATE_AGED_BASE_OK= 1004;
	
	/**创建群资料成功
	 * 
	 */
	public static final int CREATE_GROUP_OK = 1005;
	
	/**
	 * 修改群信息 成功
	 */
	public static final int MSGMEMBER_UPDATE_OK = 1006;
}
