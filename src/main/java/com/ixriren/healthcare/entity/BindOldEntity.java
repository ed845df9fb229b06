/*
 * Carries the details entered when binding an aged user, all as plain strings with getters and
 * setters. Because it is Serializable, the whole form can be put into an Intent or Bundle and read
 * back on another screen.
 */
package com.ixriren.healthcare.entity;

import java.io.Serializable;

/**
 * 绑定老人时填写的资料
 */
public class BindOldEntity implements Serializable {
	public String data_type;
	public String id_number;
	/**
	 * This is the only camel-case field here, so any name-based mapping must use exactly this
	 * spelling.
	 */
	public String agedUserId;
	public String user_id;
	public String sex;
	public String relation;
	public String nick_name;

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getId_number() {
		return id_number;
	}

	public void setId_number(String id_number) {
		this.id_number = id_number;
	}

	public String getAgedUserId() {
		return agedUserId;
	}

	public void setAgedUserId(String agedUserId) {
		this.agedUserId = agedUserId;
	}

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

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
}
