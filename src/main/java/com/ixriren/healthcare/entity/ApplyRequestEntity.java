/*
 * Carries a follow request made of a phone number, a remark and a name, all as public string
 * fields with accessors.
 */
package com.ixriren.healthcare.entity;

/**
 * 关注老人的申请
 */
public class ApplyRequestEntity {
	public String phone;
	public String remark;
	public String name;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRemark() {
		return remark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
