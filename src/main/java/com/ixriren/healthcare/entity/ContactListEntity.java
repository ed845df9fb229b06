/*
 * Holds one aged user's id, name and sex as strings, together with a friends list of ContactEntity
 * that starts out empty.
 */
package com.ixriren.healthcare.entity;

import java.util.ArrayList;
import java.util.List;

public class ContactListEntity {

	public String aged_user_id;
	public String real_name;
	public String sex;
	private List<ContactEntity> friends = new ArrayList<ContactEntity>();

	public String getAged_user_id() {
		return aged_user_id;
	}

	/**
	 * Turns the string id into an int. For null or non-numeric text such as "12a", it prints the
	 * stack trace and returns 0, so 0 also stands for an unreadable id.
	 */
	public int getAgedID(){
		int id=0;
		try {
			id=Integer.parseInt(aged_user_id);
		}catch (Exception e){
			e.printStackTrace();
		}
		return id;
	}

	public void setAged_user_id(String aged_user_id) {
		this.aged_user_id = aged_user_id;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public List<ContactEntity> getFriends() {
		return friends;
	}

	public void setFriends(List<ContactEntity> friends) {
		this.friends = friends;
	}

}
