/*
 * Holds the login reply: user id, sex and nickname as strings, plus aged_user_bind as an int that
 * has a getter but no setter.
 */
package com.ixriren.healthcare.entity;

/**
 * 登录的结果
 */
public class LoginResultEntity {
	public String user_id;
	public String sex;
	public String nick_name;
	public int aged_user_bind;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getAged_user_bind() {
		return aged_user_bind;
	}
}
