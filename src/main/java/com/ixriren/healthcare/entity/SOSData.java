/*
 * Wraps a watch's SOS entries, each holding only a phone string; the list is null until assigned.
 */
package com.ixriren.healthcare.entity;

import java.util.List;

/**
 * 手表的 SOS 号码
 */
public class SOSData {
	public List<SosListEntity> sosList;

	public List<SosListEntity> getSosList() {
		return sosList;
	}

	public static class SosListEntity {
		public String phone;

		public String getPhone() {
			return phone;
		}
	}
}
