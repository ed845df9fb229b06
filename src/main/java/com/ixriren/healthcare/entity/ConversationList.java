/*
 * Wraps the sessionList of ConversationEntity. The constructor creates it as an empty ArrayList,
 * so a fresh instance returns a non-null list until setSessionList replaces it.
 */
package com.ixriren.healthcare.entity;

import java.util.ArrayList;
import java.util.List;

public class ConversationList {

	public List<ConversationEntity> sessionList;

	public ConversationList() {

		sessionList = new ArrayList<ConversationEntity>();

	}

	public List<ConversationEntity> getSessionList() {
		return sessionList;
	}

	public void setSessionList(List<ConversationEntity> sessionList) {
		this.sessionList = sessionList;
	}

}
