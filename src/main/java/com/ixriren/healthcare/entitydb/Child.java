/*
 * Holds a contact's profile and message-list state as public fields that have setters only, so
 * callers read the fields directly. Gender, identity, message counts, insurance status and times,
 * and create_time are primitives. Everything else, including the coordinates and update_time,
 * stays a string that callers parse.
 */
package com.ixriren.healthcare.entitydb;

/**
 * 联系人（手表或系统助手）在消息列表中的资料
 */
public class Child {
	public String avatar;
	public String nick_name;
	public String user_birthday;
	public String user_latitude;
	/**
	 * Longitude as text, paired with user_latitude; keep this exact field name when mapping by
	 * name.
	 */
	public String user_longtitude;
	public String user_phone;
	public String watch_id;
	public String user_relation;
	public String user_is_mamage;
	public String wID;
	public String ip;
	public String port;
	/**
	 * The int fields default to 0 until a setter runs, so 0 can mean either "unset" or a real
	 * value.
	 */
	public int user_gender;
	public int user_identity;
	public String user_age;
	public String user_height;
	public String user_position;
	public String user_watch_imei;
	public String communication_status;
	public String avatar_auth_status;
	/**
	 * create_time is a long while update_time is a String, so the two timestamps need different
	 * handling.
	 */
	public long create_time;
	public String update_time;
	/**
	 * Both counts stay 0 for a contact that has never been given counts.
	 */
	public int count_unread;
	public int count_msg;
	public String last_msg_type;
	public String last_msg_desc;
	public int user_insurance_status;
	/**
	 * The insurance start and end times are longs, so they can be compared numerically.
	 */
	public long user_insurance_create_time;
	public long user_insurance_end_time;
	/**
	 * Three extension strings that this class gives no fixed meaning.
	 */
	public String exten_1;
	public String exten_2;
	public String exten_3;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setUser_latitude(String user_latitude) {
		this.user_latitude = user_latitude;
	}

	public void setUser_longtitude(String user_longtitude) {
		this.user_longtitude = user_longtitude;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public void setWatch_id(String watch_id) {
		this.watch_id = watch_id;
	}

	public void setwID(String wID) {
		this.wID = wID;
	}

	public void setUser_gender(int user_gender) {
		this.user_gender = user_gender;
	}

	public void setUser_identity(int user_identity) {
		this.user_identity = user_identity;
	}

	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}

	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}

	public void setUser_position(String user_position) {
		this.user_position = user_position;
	}

	public void setUser_watch_imei(String user_watch_imei) {
		this.user_watch_imei = user_watch_imei;
	}

	public void setCommunication_status(String communication_status) {
		this.communication_status = communication_status;
	}

	public void setAvatar_auth_status(String avatar_auth_status) {
		this.avatar_auth_status = avatar_auth_status;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setCount_unread(int count_unread) {
		this.count_unread = count_unread;
	}

	public void setCount_msg(int count_msg) {
		this.count_msg = count_msg;
	}

	public void setLast_msg_type(String last_msg_type) {
		this.last_msg_type = last_msg_type;
	}

	public void setLast_msg_desc(String last_msg_desc) {
		this.last_msg_desc = last_msg_desc;
	}

	public void setUser_insurance_status(int user_insurance_status) {
		this.user_insurance_status = user_insurance_status;
	}

	public void setUser_insurance_create_time(long user_insurance_create_time) {
		this.user_insurance_create_time = user_insurance_create_time;
	}

	public void setUser_insurance_end_time(long user_insurance_end_time) {
		this.user_insurance_end_time = user_insurance_end_time;
	}

	public void setExten_1(String exten_1) {
		this.exten_1 = exten_1;
	}

	public void setExten_2(String exten_2) {
		this.exten_2 = exten_2;
	}

	public void setExten_3(String exten_3) {
		this.exten_3 = exten_3;
	}
}
