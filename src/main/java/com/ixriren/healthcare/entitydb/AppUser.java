/*
 * An ORM-mapped row for the signed-in user, keyed by userID, holding profile text and a
 * latitude/longitude pair.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录的用户（每个用户一个数据库，表里只有一行）
 */
@DatabaseTable(tableName = "AppUser")
public class AppUser {
	/**
	 * id = true makes userID the primary key, so updates and deletes find the row by it.
	 */
	@DatabaseField(columnName = "userID", id = true)
	public String userID;
	@DatabaseField(columnName = "create_time")
	public String create_time;
	@DatabaseField(columnName = "sex")
	public String sex;
	@DatabaseField(columnName = "bind_aged_count")
	public String bind_aged_count;
	@DatabaseField(columnName = "bind_phone")
	public String bind_phone;
	@DatabaseField(columnName = "nick_name")
	public String nick_name;
	/**
	 * Primitive doubles default to 0.0 when they are never set.
	 */
	@DatabaseField(columnName = "latitude")
	public double latitude;
	@DatabaseField(columnName = "longitude")
	public double longitude;

	public String getUserID() {
		return userID;
	}

	public String getSex() {
		return sex;
	}
}
