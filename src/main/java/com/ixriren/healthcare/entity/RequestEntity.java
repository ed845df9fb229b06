/*
 * Immutably bundles what is needed for one push-server request: a user id, an int request type, a
 * uuid string and a protobuf Message payload.
 */
package com.ixriren.healthcare.entity;

import com.google.protobuf.Message;

/**
 * 要发给推送服务器的一个请求
 */
public class RequestEntity {
	private final String userId;
	private final int type;
	private final String uuid;
	/**
	 * This is the protobuf Message, not the database entity with the same simple name.
	 */
	private final Message message;

	public RequestEntity(String userId, int type, String uuid, Message message) {
		this.userId = userId;
		this.type = type;
		this.uuid = uuid;
		this.message = message;
	}

	public String getUserId() {
		return userId;
	}

	public int getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public Message getMessage() {
		return message;
	}
}
