/*
 * Holds one message record, mostly as strings, including body, head, type, group, sender and
 * timestamp. Two helpers turn the text fields into numbers and supply their own default when the
 * text is empty. Apart from those helpers, every member is a plain getter or setter over its
 * private field.
 */
package com.ixriren.healthcare.entity;

import com.ixriren.healthcare.utils.CMethod;

public class ReturnMessageData {

	private String content_body;
	private String content_time;
	private String content_type;
	private String group_id;
	private String msg_id;
	private int msg_type;
	private String send_user;
	private String time_stamp;
	private String content_head;
	private String send_user_type;

	public String getContent_body() {
		return content_body;
	}

	public void setContent_body(String content_body) {
		this.content_body = content_body;
	}

	public String getContent_time() {
		return content_time;
	}

	public void setContent_time(String content_time) {
		this.content_time = content_time;
	}

	public String getContent_type() {
		return content_type;
	}

	/**
	 * Defaults to 1 when CMethod.isEmpty reports content_type as empty.
	 */
	public int getContentType(){
		int content_type_int=1;
		if(!CMethod.isEmpty(content_type)){
			// There is no catch here: non-numeric text such as "text" throws NumberFormatException
			// out to the caller, unlike getAgedUserSex, which falls back to a default.
			content_type_int=Integer.parseInt(content_type);
		}
		return content_type_int;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public String getSend_user() {
		return send_user;
	}

	public void setSend_user(String send_user) {
		this.send_user = send_user;
	}

	public String getTime_stamp() {
		return time_stamp;
	}

	/**
	 * With an empty time_stamp, it returns the current time in milliseconds, so repeated calls
	 * give different values.
	 */
	public long getTimeStamp(){
		long time=System.currentTimeMillis();
		if(!CMethod.isEmpty(time_stamp)){
			// "1500" gives 1500L, and non-numeric text throws NumberFormatException to the caller.
			time=Long.parseLong(time_stamp);
		}
		return time;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public String getContent_head() {
		return content_head;
	}

	public void setContent_head(String content_head) {
		this.content_head = content_head;
	}

	public String getSend_user_type() {
		return send_user_type;
	}

	public void setSend_user_type(String send_user_type) {
		this.send_user_type = send_user_type;
	}

}
