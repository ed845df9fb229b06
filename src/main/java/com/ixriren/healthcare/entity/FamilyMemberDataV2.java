/*
 * Carries a list of FamilyMemberV2 records. The list is null until setFamilyList is called.
 */
package com.ixriren.healthcare.entity;

import com.ixriren.healthcare.entitydb.FamilyMemberV2;

import java.util.List;

public class FamilyMemberDataV2 {
	public void setFamilyList(List<FamilyMemberV2> familyList) {
		this.familyList = familyList;
	}

	public List<FamilyMemberV2> getFamilyList() {
		return familyList;
	}

	private List<FamilyMemberV2> familyList;
}
