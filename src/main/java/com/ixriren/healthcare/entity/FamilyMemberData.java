/*
 * Wraps the family member list from a response; the list is returned as stored and is null until
 * assigned.
 */
package com.ixriren.healthcare.entity;

import com.ixriren.healthcare.entitydb.FamilyMember;
import java.util.List;

/**
 * 老人的家庭成员列表
 */
public class FamilyMemberData {
	public List<FamilyMember> familyList;

	public List<FamilyMember> getFamilyList() {
		return familyList;
	}

	public void setFamilyList(List<FamilyMember> familyList) {
		this.familyList = familyList;
	}
}
