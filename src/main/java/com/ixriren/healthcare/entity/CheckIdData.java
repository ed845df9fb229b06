/*
 * Holds the result of an id-number check: a data_type code and, as a string, the aged user id that
 * the check matched.
 */
package com.ixriren.healthcare.entity;

/**
 * 身份证号校验的结果：data_type "3" 表示老人已有管理员
 */
public class CheckIdData {
	public String data_type;
	public String aged_user_id;

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getAged_user_id() {
		return aged_user_id;
	}

	public void setAged_user_id(String aged_user_id) {
		this.aged_user_id = aged_user_id;
	}
}
