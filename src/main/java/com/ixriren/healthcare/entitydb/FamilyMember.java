/*
 * ORM-mapped family member of an aged user, stored in the FamilyMember table. Its local generated
 * key is separate from the server's id string. The rows for one aged user can be fetched by
 * older_id through DbHelper.queryForEq. It is Serializable so a member can be passed between
 * screens, and FamilyMemberV2 extends it.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 老人的一位家庭成员；older_id 是老人的 aged_user_id
 */
@DatabaseTable(tableName = "FamilyMember")
public class FamilyMember implements Serializable {
	/**
	 * Generated on insert and used as the primary key by update and delete; leave it at 0 on new
	 * objects so a key gets assigned.
	 */
	@DatabaseField(generatedId = true)
	public int db_id;
	/**
	 * The server id is a plain column, not the key, and has no unique constraint, so duplicates
	 * are accepted.
	 */
	@DatabaseField(columnName = "id")
	public String id;
	@DatabaseField(columnName = "user_id")
	public String user_id;
	@DatabaseField(columnName = "nick_name")
	public String nick_name;
	@DatabaseField(columnName = "phone")
	public String phone;
	@DatabaseField(columnName = "sex")
	public String sex;
	/**
	 * Matches aged_user_id from AgedRespUser; query this column to list one aged user's family.
	 */
	@DatabaseField(columnName = "older_id")
	public String older_id;
	@DatabaseField(columnName = "is_manage")
	public String is_manage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getOlder_id() {
		return older_id;
	}

	public void setOlder_id(String older_id) {
		this.older_id = older_id;
	}

	public String getIs_manage() {
		return is_manage;
	}

	public void setIs_manage(String is_manage) {
		this.is_manage = is_manage;
	}
}
