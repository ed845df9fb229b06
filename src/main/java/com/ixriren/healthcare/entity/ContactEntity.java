/*
 * Holds a family member's user id, nickname and sex as strings. FamilyContact extends it and
 * parses user_id into a number.
 */
package com.ixriren.healthcare.entity;

/**
 * 可以拉进群的一位家人
 */
public class ContactEntity {
	public String user_id;
	public String nick_name;
	public String sex;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
