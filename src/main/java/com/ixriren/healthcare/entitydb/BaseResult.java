/*
 * Holds the code and msg strings of a server result as public fields without accessors.
 */
package com.ixriren.healthcare.entitydb;

/**
 * 服务器返回的结果状态
 */
public class BaseResult {
	public String code;
	public String msg;
}
