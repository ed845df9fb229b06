/*
 * Holds one conversation entry as public string fields: the aged user's id, real name and sex, and
 * the group's type, id, name and group_num. There is one helper, getAgedUserSex, which turns the
 * sex string into an int. The remaining members are plain getters and setters, and the group
 * fields declared after the constructor are initialised like the rest.
 */
package com.ixriren.healthcare.entity;

import com.ixriren.healthcare.utils.CMethod;

public class ConversationEntity {
	public String aged_user_id;
	public String aged_user_real_name;
	public String aged_user_sex;
	public String group_type;


	public String getAged_user_id() {
		return aged_user_id;
	}

	public void setAged_user_id(String aged_user_id) {
		this.aged_user_id = aged_user_id;
	}

	public String getAged_user_real_name() {
		return aged_user_real_name;
	}

	public void setAged_user_real_name(String aged_user_real_name) {
		this.aged_user_real_name = aged_user_real_name;
	}

	public String getAged_user_sex() {
		return aged_user_sex;
	}

	/**
	 * Returns 0 when CMethod.isEmpty reports the string as empty. Otherwise it parses the string,
	 * so "2" gives 2, while text like "m" throws and is quietly caught, leaving 0. Unlike
	 * ContactListEntity.getAgedID, nothing is printed on failure.
	 */
	public int getAgedUserSex() {
		int sex=0;
		if(!CMethod.isEmpty(aged_user_sex)){
			try{
			sex=Integer.parseInt(aged_user_sex);
			}catch (Exception e){
			}
		}
		return sex;
	}

	public String getGroup_type() {
		return group_type;
	}

	public void setGroup_type(String group_type) {
		this.group_type = group_type;
	}

	public void setAged_user_sex(String aged_user_sex) {
		this.aged_user_sex = aged_user_sex;
	}

	public ConversationEntity() {

	}

	public String group_id;
	public String group_name;
	public String group_num;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_num() {
		return group_num;
	}

	public void setGroup_num(String group_num) {
		this.group_num = group_num;
	}
}
