/*
 * Wraps the group member list. getMemberList creates and stores an empty list when none is set, so
 * items added to it afterwards are kept.
 */
package com.ixriren.healthcare.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberList {
	public List<GroupMemberEntity> memberList;

	/**
	 * 可以修改的列表，没有成员时为空列表
	 */
	public List<GroupMemberEntity> getMemberList() {
		if (memberList == null) {
			memberList = new ArrayList<GroupMemberEntity>();
		}
		return memberList;
	}
}
