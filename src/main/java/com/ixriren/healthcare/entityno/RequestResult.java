package com.ixriren.healthcare.entityno;

/**
 * 请求的结果
 */
public class RequestResult {
	public String code;
	public String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
