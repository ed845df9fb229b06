/*
 * One group member with every field held as a string. getType parses user_type for numeric
 * comparisons. Being Serializable lets lists of members travel between screens.
 */
package com.ixriren.healthcare.entity;

import java.io.Serializable;

/**
 * 群里的一位成员：user_type 1 为老人，11 为“添加”格子
 */
public class GroupMemberEntity implements Serializable {
	public String user_type;
	public String user_id;
	public String sex;
	public String name;

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null or non-numeric user_type such as "abc" gives 0, which matches neither 1 nor 11.
	 */
	public int getType() {
		try {
			return Integer.parseInt(user_type);
		} catch (Exception e) {
			return 0;
		}
	}
}
