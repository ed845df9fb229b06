/*
 * Wraps a list of ContactListEntity. A new instance starts with an empty, non-null ArrayList, and
 * setAged_list can replace it.
 */
package com.ixriren.healthcare.entity;

import java.util.ArrayList;
import java.util.List;

public class ContactList {

	public List<ContactListEntity> aged_list;

	public ContactList() {

		aged_list = new ArrayList<ContactListEntity>();

	}

	public List<ContactListEntity> getAged_list() {
		return aged_list;
	}

	public void setAged_list(List<ContactListEntity> aged_list) {
		this.aged_list = aged_list;
	}

}
