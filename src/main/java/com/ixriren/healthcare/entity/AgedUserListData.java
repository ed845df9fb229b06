/*
 * Carries a list of AgedRespUser records, plus a static string KEY.
 */
package com.ixriren.healthcare.entity;

import java.util.List;

public class AgedUserListData {
	public static String KEY = "AgedUserListData_key";

	public List<AgedRespUser> agedList;

	public List<AgedRespUser> getAgedList() {
		return agedList;
	}

	public void setAgedList(List<AgedRespUser> agedList) {
		this.agedList = agedList;
	}
}
