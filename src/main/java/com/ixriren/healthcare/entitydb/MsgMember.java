/*
 * ORMLite entity for one row of the message list, keyed by user_id, which holds a conversation id
 * such as the system id "000" or a group id. It is Serializable, so MsgFragmentV2 can put a whole
 * row into an Intent extra for ChildMsgActivity. The list screen reads the name, the last message
 * text, the update time and the unread count from it. It writes new rows with only the id, name
 * and time set.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 消息列表中的一个会话：系统消息("000")、老人的群或自建的群
 */
@DatabaseTable(tableName = "MsgMember")
public class MsgMember implements Serializable {
	/**
	 * Primary key, so there is one row per conversation id. MsgFragmentV2 looks up an id before it
	 * adds a row for a group.
	 */
	@DatabaseField(columnName = "user_id", id = true)
	private String user_id;
	@DatabaseField(columnName = "nick_name")
	private String nick_name;
	@DatabaseField(columnName = "group_member")
	private String group_member;
	@DatabaseField(columnName = "group_type")
	private String group_type;
	@DatabaseField(columnName = "sex")
	private String sex;
	/**
	 * Kept as text but read as epoch milliseconds. The list sorts by it and shows no time when it
	 * does not parse as a number.
	 */
	@DatabaseField(columnName = "update_time")
	private String update_time;
	@DatabaseField(columnName = "last_msg_type")
	private String last_msg_type;
	@DatabaseField(columnName = "last_msg_desc")
	private String last_msg_desc;
	/**
	 * Shown as the unread badge in the list, which is hidden when this is zero or less.
	 */
	@DatabaseField(columnName = "count_unread")
	private int count_unread;
	@DatabaseField(columnName = "count_msg")
	private int count_msg;
	@DatabaseField(columnName = "user_identity")
	private int user_identity;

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

	public String getGroup_member() {
		return group_member;
	}

	public void setGroup_member(String group_member) {
		this.group_member = group_member;
	}

	public String getGroup_type() {
		return group_type;
	}

	public void setGroup_type(String group_type) {
		this.group_type = group_type;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getLast_msg_type() {
		return last_msg_type;
	}

	public void setLast_msg_type(String last_msg_type) {
		this.last_msg_type = last_msg_type;
	}

	public String getLast_msg_desc() {
		return last_msg_desc;
	}

	public void setLast_msg_desc(String last_msg_desc) {
		this.last_msg_desc = last_msg_desc;
	}

	public int getCount_unread() {
		return count_unread;
	}

	public void setCount_unread(int count_unread) {
		this.count_unread = count_unread;
	}

	public int getCount_msg() {
		return count_msg;
	}

	public void setCount_msg(int count_msg) {
		this.count_msg = count_msg;
	}

	public void setUser_identity(int user_identity) {
		this.user_identity = user_identity;
	}
}
