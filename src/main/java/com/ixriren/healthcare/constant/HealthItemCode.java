/*
 * String tags "1" to "3" for the daily health record kinds. Compare them with equals, not ==.
 */
package com.ixriren.healthcare.constant;

/**
 * 记录日常数据类型
 */
public class HealthItemCode {
	/**
	 * 1,2,3
	 */
	public static final String HEALTH_ITEM_SLEEP = "1";//睡眠
	public static final String HEALTH_ITEM_RATE = "2";//心率
	public static final String HEALTH_ITEM_STEP = "3";//计步

}
