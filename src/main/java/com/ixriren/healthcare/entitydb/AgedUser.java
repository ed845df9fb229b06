/*
 * Maps one row of the AgedUser table through ORMLite, keyed by the text column aged_user_id. Every
 * column except is_manage is held as a public String. A few accessors parse that text on each call
 * and fall back to a fixed default instead of throwing: getLocationRadius, getAgedUserId, getSex,
 * getLatDouble, getLngDouble and getElectricyInt. setIsManage(String) is the one converter that
 * lets a parse failure reach the caller. Implementing Serializable lets whole instances go through
 * Java serialization.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixriren.healthcare.utils.CMethod;

import java.io.Serializable;

@DatabaseTable(tableName = "AgedUser")
public class AgedUser implements Serializable {

	/**
	 * Static and carries no DatabaseField annotation, so it is not a column; its text differs from
	 * the key column name aged_user_id.
	 */
	public static String ID = "aged_id";

	/**
	 * Primary key held as text, which ORMLite uses to find and update the row; getAgedUserId gives
	 * its numeric form.
	 */
	@DatabaseField(columnName = "aged_user_id", id = true)
	public String aged_user_id;

	@DatabaseField(columnName = "allergic_history")
	public String allergic_history;
	@DatabaseField(columnName = "birthday")
	public String birthday;
	@DatabaseField(columnName = "create_time")
	public String create_time;
	@DatabaseField(columnName = "devices")
	public String devices;
	@DatabaseField(columnName = "is_manage")
	public int is_manage;
	@DatabaseField(columnName = "medical_history")
	public String medical_history;
	@DatabaseField(columnName = "real_name")
	public String real_name;
	@DatabaseField(columnName = "sex")
	public String sex;
	@DatabaseField(columnName = "user_height")
	public String user_height;
	@DatabaseField(columnName = "user_weight")
	public String user_weight;
	@DatabaseField(columnName = "group_id")
	public String group_id;
	@DatabaseField(columnName = "phone")
	public String phone;
	@DatabaseField(columnName = "lat")
	public String lat;
	@DatabaseField(columnName = "lng")
	public String lng;
	@DatabaseField(columnName = "remark_name")
	public String remark_name;

	@DatabaseField(columnName = "watch_electricy")
	public String watch_electricy;
	@DatabaseField(columnName = "address")
	public String address;

	@DatabaseField(columnName = "watch_imei")
	public String watch_imei;

	@DatabaseField(columnName = "device_id")
	public String device_id;
	@DatabaseField(columnName = "health_items")
	public String health_items;

	@DatabaseField(columnName = "location_type")
	public String location_type;
	@DatabaseField(columnName = "location_radius")
	public String location_radius;

	@DatabaseField(columnName = "support_chat_type")
	public String support_chat_type;

	@DatabaseField(columnName = "update_time")
	public String update_time;

	@DatabaseField(columnName = "switch_time")
	public String switch_time;

	public String getSupport_chat_type() {
		return support_chat_type;
	}

	public void setSupport_chat_type(String support_chat_type) {
		this.support_chat_type = support_chat_type;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getSwitch_time() {
		return switch_time;
	}

	public void setSwitch_time(String switch_time) {
		this.switch_time = switch_time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHealth_items() {
		return health_items;
	}

	public void setHealth_items(String health_items) {
		this.health_items = health_items;
	}

	public String getLocation_type() {
		return location_type;
	}

	public void setLocation_type(String location_type) {
		this.location_type = location_type;
	}

	public String getLocation_radius() {
		return location_radius;
	}

	/**
	 * Parses the radius as a float and truncates toward zero, so "150.7" gives 150 and "-2.5"
	 * gives -2. Text that CMethod.isEmpty accepts, or text that fails to parse (stack trace
	 * printed), yields 0. A float beyond int range clamps to Integer.MAX_VALUE or MIN_VALUE by
	 * Java's narrowing rule.
	 */
	public int getLocationRadius() {
		int locationRadius = 0;
		if (!CMethod.isEmpty(location_radius)) {

			try {
				locationRadius = (int) Float.parseFloat(location_radius);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return locationRadius;

	}

	public void setLocation_radius(String location_radius) {
		this.location_radius = location_radius;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getAged_user_id() {
		return aged_user_id;
	}

	/**
	 * Returns the key as an int, or -1 when it is null or not integer text ("12a", "3.0"). The
	 * exception is swallowed without logging, so -1 is the only signal.
	 */
	public int getAgedUserId() {
		int id = -1;
		try {
			id = Integer.parseInt(aged_user_id);
		} catch (Exception e) {
		}
		return id;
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

	public String getDevices() {
		return devices;
	}

	public void setDevices(String devices) {
		this.devices = devices;
	}

	public int getIs_manage() {
		return is_manage;
	}

	public void setIs_manage(int is_manage) {
		this.is_manage = is_manage;
	}

	/**
	 * Text that CMethod.isEmpty accepts stores 0; anything else goes straight to Integer.parseInt.
	 * So "1" stores 1, but "yes" throws NumberFormatException to the caller and leaves the field
	 * unchanged.
	 */
	public void setIsManage(String is_manage) {
		if (CMethod.isEmpty(is_manage)) {
			this.is_manage = 0;
		} else {
			this.is_manage = Integer.parseInt(is_manage);
		}
	}

	/**
	 * True only for exactly 1; 0, 2 or negative values all read as false.
	 */
	public boolean isManger() {
		return this.is_manage == 1;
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

	/**
	 * Defaults to 1 for empty or unparseable text, so "2" gives 2 and "abc" gives 1. setSex stores
	 * raw text, so this getter's type differs from its setter.
	 */
	public int getSex() {
		int result = 1;
		if (!CMethod.isEmpty(sex)) {
			try {
				result = Integer.parseInt(sex);
			} catch (Exception e) {
			}
		}
		return result;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * Returns 0 when CMethod.isEmptyOrZero accepts the text or parsing fails (stack trace
	 * printed); "116.40" gives 116.4. A 0 result cannot tell an unset position from a parse error.
	 */
	public double getLngDouble() {

		double longitude = 0;
		if (!CMethod.isEmptyOrZero(lng)) {
			try {
				longitude = Double.parseDouble(lng);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return longitude;

	}

	/**
	 * Same rule as getLngDouble applied to lat; "39.9" gives 39.9.
	 */
	public double getLatDouble() {
		double latitude = 0;
		if (!CMethod.isEmptyOrZero(lat)) {
			try {
				latitude = Double.parseDouble(lat);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return latitude;
	}

	public String getRemark_name() {
		return remark_name;
	}

	public void setRemark_name(String remark_name) {
		this.remark_name = remark_name;
	}

	public String getWatch_imei() {
		return watch_imei;
	}

	public void setWatch_imei(String watch_imei) {
		this.watch_imei = watch_imei;
	}

	public String getWatch_electricy() {
		return watch_electricy;
	}

	/**
	 * Uses -1 rather than 0 as the default, so a missing or non-integer value ("85.5") stays
	 * distinct from a real reading of 0; "85" gives 85.
	 */
	public int getElectricyInt() {
		int result = -1;
		if (!CMethod.isEmpty(watch_electricy)) {
			try {
				result = Integer.parseInt(watch_electricy);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public void setWatch_electricy(String watch_electricy) {
		this.watch_electricy = watch_electricy;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

}
