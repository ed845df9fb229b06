/*
 * Plain holder for a request's result code and message, both kept as text.
 */
package com.ixriren.healthcare.entityno;

/**
 * 请求的结果
 */
public class RequestResult {
	public String code;
	public String msg;
}
