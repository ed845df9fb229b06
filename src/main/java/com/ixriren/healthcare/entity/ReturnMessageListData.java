/*
 * Carries a list of ReturnMessageData records in msgList, which stays null until setMsgList
 * assigns it.
 */
package com.ixriren.healthcare.entity;

import java.util.List;

public class ReturnMessageListData {
	private List<ReturnMessageData> msgList;

	public void setMsgList(List<ReturnMessageData> msgList) {
		this.msgList = msgList;
	}

	public List<ReturnMessageData> getMsgList() {
		return msgList;
	}
}
