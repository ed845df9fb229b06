/*
 * ORM-mapped chat message in the Message table. It is keyed by a local generated id, while msg_id
 * keeps the server's id. A conversation's messages can be read by querying group_id. status is the
 * only field with a setter here; after changing it, persist the change with DbHelper.update using
 * the row's stored id.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一条消息；group_id 是所属会话 MsgMember 的 user_id
 */
@DatabaseTable(tableName = "Message")
public class Message implements Serializable {
	/**
	 * The local key is filled in on insert, and DbHelper.update and delete locate the row by it. A
	 * Message built from server data has id 0 and so will not match a stored row.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	/**
	 * A plain column without a unique constraint, so inserting the same server message twice gives
	 * two rows.
	 */
	@DatabaseField(columnName = "msg_id")
	public String msg_id;
	@DatabaseField(columnName = "group_id")
	public String group_id;
	@DatabaseField(columnName = "send_user")
	public String send_user;
	@DatabaseField(columnName = "send_user_type")
	public String send_user_type;
	@DatabaseField(columnName = "content_body")
	public String content_body;
	@DatabaseField(columnName = "content_head")
	public String content_head;
	/**
	 * content_type and message_type default to 0 when they are not set.
	 */
	@DatabaseField(columnName = "content_type")
	public int content_type;
	@DatabaseField(columnName = "message_type")
	public int message_type;
	@DatabaseField(columnName = "create_time")
	public String create_time;
	/**
	 * An int with a setter; change it and then save it with DbHelper.update so the stored row
	 * follows.
	 */
	@DatabaseField(columnName = "status")
	public int status;

	public String getMsg_id() {
		return msg_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getSend_user() {
		return send_user;
	}

	public String getContent_body() {
		return content_body;
	}

	public String getContent_head() {
		return content_head;
	}

	public int getContent_type() {
		return content_type;
	}

	public int getMessage_type() {
		return message_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
