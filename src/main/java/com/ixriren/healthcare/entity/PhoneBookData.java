/*
 * Wraps a watch's phone book. Each entry holds its slot number, nickname and phone as strings.
 * getPhoneBookList returns the stored list, which stays null until it is assigned.
 */
package com.ixriren.healthcare.entity;

import java.util.List;

/**
 * 手表的通讯录
 */
public class PhoneBookData {
	public List<PhoneListEntity> phoneBookList;

	public List<PhoneListEntity> getPhoneBookList() {
		return phoneBookList;
	}

	/**
	 * 通讯录的一项；number 从 1 开始
	 */
	public static class PhoneListEntity {
		public String number;
		public String nickName;
		public String phone;

		public String getNumber() {
			return number;
		}

		public String getNickName() {
			return nickName;
		}

		public String getPhone() {
			return phone;
		}
	}
}
