/*
 * ORMLite entity for one device, keyed by device_id. The fields are public and only getters are
 * provided, so values are written by assigning the fields directly.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 老人名下的一个设备；字段名即列名（DeviceUtils 按列名反射取值）
 */
@DatabaseTable(tableName = "UseDevice")
public class UseDevice {
	@DatabaseField(columnName = "device_id", id = true)
	public String device_id;
	@DatabaseField(columnName = "device_no")
	public String device_no;
	@DatabaseField(columnName = "device_type")
	public String device_type;
	@DatabaseField(columnName = "phone")
	public String phone;
	@DatabaseField(columnName = "electricities")
	public String electricities;

	public String getDevice_id() {
		return device_id;
	}

	public String getDevice_no() {
		return device_no;
	}

	public String getDevice_type() {
		return device_type;
	}

	public String getPhone() {
		return phone;
	}

	public String getElectricities() {
		return electricities;
	}
}
