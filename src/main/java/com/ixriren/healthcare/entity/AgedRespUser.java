/*
 * Holds one followed aged user as the server returns it. Every profile field is a raw string
 * exposed through plain getters and setters, so callers parse any numbers or flags themselves. The
 * devices list arrives with the response, and getDevices spares callers a null check when that
 * list is absent.
 */
package com.ixriren.healthcare.entity;

import com.ixriren.healthcare.entitydb.UseDevice;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的一位关注的老人
 */
public class AgedRespUser {
	/**
	 * Server id of the aged user; FamilyMember stores this same value in its older_id field.
	 */
	public String aged_user_id;
	public String allergic_history;
	public String birthday;
	public String create_time;
	/**
	 * Kept as text, so compare it as a string rather than as a boolean.
	 */
	public String is_manage;
	public String medical_history;
	public String real_name;
	public String remark_name;
	public String sex;
	/**
	 * Height and weight come as strings; callers must parse them and handle blank or non-numeric
	 * values.
	 */
	public String user_height;
	public String user_weight;
	public String health_items;
	public String group_id;
	public String support_chat_type;

	public String getAged_user_id() {
		return aged_user_id;
	}

	public void setAged_user_id(String aged_user_id) {
		this.aged_user_id = aged_user_id;
	}

	public String getAllergic_history() {
		return allergic_history;
	}

	public void setAllergic_history(String allergic_history) {
		this.allergic_history = allergic_history;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getIs_manage() {
		return is_manage;
	}

	public void setIs_manage(String is_manage) {
		this.is_manage = is_manage;
	}

	public String getMedical_history() {
		return medical_history;
	}

	public void setMedical_history(String medical_history) {
		this.medical_history = medical_history;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getRemark_name() {
		return remark_name;
	}

	public void setRemark_name(String remark_name) {
		this.remark_name = remark_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_height() {
		return user_height;
	}

	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}

	public String getUser_weight() {
		return user_weight;
	}

	public void setUser_weight(String user_weight) {
		this.user_weight = user_weight;
	}

	public String getHealth_items() {
		return health_items;
	}

	public void setHealth_items(String health_items) {
		this.health_items = health_items;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getSupport_chat_type() {
		return support_chat_type;
	}

	public void setSupport_chat_type(String support_chat_type) {
		this.support_chat_type = support_chat_type;
	}

	/**
	 * Stays null when the response has no devices; read it through getDevices to avoid a null
	 * check.
	 */
	public List<UseDevice> devices;

	/**
	 * 没有设备时为空列表
	 */
	public List<UseDevice> getDevices() {
		// Returns a new empty list each time devices is null, so items added to that result are
		// not kept on this object.
		return devices == null ? new ArrayList<UseDevice>() : devices;
	}
}
