package com.ixriren.healthcare.entity;

/**
 * 建群时可选的一位联系人；type 1 为老人
 */
public class FamilyContact {
	public String user_id;
	public String nick_name;
	public String sex;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	private int type;
	private boolean status;

	public int getUserID() {
		try {
			return Integer.parseInt(user_id);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setType(String type) {
		try {
			this.type = Integer.parseInt(type);
		} catch (Exception e) {
			this.type = 0;
		}
	}

	public int getType() {
		return type;
	}

	public void setStatus(int status) {
		this.status = status == 1;
	}

	public boolean getStatus() {
		return status;
	}
}
