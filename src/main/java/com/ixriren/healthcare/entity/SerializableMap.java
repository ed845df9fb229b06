/*
 * Holds a group member list and a group id together. Being Serializable, both fit in one Intent or
 * Bundle extra, which also requires the GroupMemberEntity items to be Serializable.
 */
package com.ixriren.healthcare.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 在页面间传递的群成员和群 id
 */
public class SerializableMap implements Serializable {
	public List<GroupMemberEntity> list;
	public String groupID;

	public List<GroupMemberEntity> getList() {
		return list;
	}

	public void setList(List<GroupMemberEntity> list) {
		this.list = list;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
}
