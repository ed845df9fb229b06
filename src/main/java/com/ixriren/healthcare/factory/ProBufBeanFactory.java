/*
 * Packs protobuf messages into length-prefixed frames for the push socket, and unpacks received
 * frames into LoginResponse, NotificationRequest or NotificationResponse. Readers check for the
 * full 46-byte header first. They then read the type at offset 5, the uuid at offsets 10 to 45,
 * and the body from offset 46 up to the length stored in the first four bytes. One shared instance
 * is used, and the only mutable state is the static sequence.
 */
package com.ixriren.healthcare.factory;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.ixriren.healthcare.constant.SocketConstants;
import com.ixriren.healthcare.entity.RequestEntity;
import com.ixriren.push.common.protocol.MsgProtobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

/**
 * 推送消息的帧：
 * <pre>
 * int32 帧的总长度 | byte 版本(SOCKET_VERSION) | byte 类型 | int32 序号 | 36 字节 uuid | protobuf 正文
 * </pre>
 * 正文按帧头里的长度截取。解析失败时得到空的消息，不返回 null。
 */
public class ProBufBeanFactory {

	/**
	 * Public and static, so every frame built anywhere carries whatever value this field holds at
	 * build time.
	 */
	public static int sequence = 0;

	/** 帧头的长度 */
	public static final int HEADER_LENGTH = 4 + 1 + 1 + 4 + 36;

	private static final Charset ASCII = Charset.forName("US-ASCII");
	private static final ProBufBeanFactory instance = new ProBufBeanFactory();

	public static ProBufBeanFactory getInstance() {
		return instance;
	}

	public int getProBufTypeFromBytes(byte[] bytes) {
		// Offset 5 follows the 4-byte length and the version byte. Arrays shorter than the header
		// give -1.
		return bytes.length < HEADER_LENGTH ? -1 : bytes[5];
	}

	public String getProUUIDFromByte(byte[] bytes) {
		// The uuid starts at offset 10 (4 + 1 + 1 + 4). trim drops the zero bytes that pad a
		// shorter id to 36.
		return bytes.length < HEADER_LENGTH ? "" : new String(bytes, 10, 36, ASCII).trim();
	}

	/**
	 * 帧的正文
	 */
	private byte[] body(byte[] bytes) {
		if (bytes.length < HEADER_LENGTH) {
			return new byte[0];
		}
		// ByteBuffer reads big-endian, which matches putInt when frames are built. Example: a
		// stored length of 56 in a 60-byte array gives the body as bytes 46 to 55 and ignores the
		// last four.
		int length = ByteBuffer.wrap(bytes, 0, 4).getInt();
		// A bad length gives an empty body, which parses to a message with every field at its
		// default. Malformed bytes also give the default instance, so callers never get null.
		if (length < HEADER_LENGTH || length > bytes.length) {
			return new byte[0];
		}
		return Arrays.copyOfRange(bytes, HEADER_LENGTH, length);
	}

	public MsgProtobuf.LoginResponse getLoginResponseFromBytes(byte[] bytes) {
		try {
			return MsgProtobuf.LoginResponse.parseFrom(body(bytes));
		} catch (InvalidProtocolBufferException e) {
			return MsgProtobuf.LoginResponse.getDefaultInstance();
		}
	}

	public MsgProtobuf.NotificationRequest getNotificationRequestFromBytes(byte[] bytes) {
		try {
			return MsgProtobuf.NotificationRequest.parseFrom(body(bytes));
		} catch (InvalidProtocolBufferException e) {
			return MsgProtobuf.NotificationRequest.getDefaultInstance();
		}
	}

	public MsgProtobuf.NotificationResponse getNotificationResponseFromBytes(byte[] bytes) {
		try {
			return MsgProtobuf.NotificationResponse.parseFrom(body(bytes));
		} catch (InvalidProtocolBufferException e) {
			return MsgProtobuf.NotificationResponse.getDefaultInstance();
		}
	}

	/**
	 * 对通知的回应，带回通知的类型
	 */
	public MsgProtobuf.NotificationResponse getNotificationResponseFromRequset(MsgProtobuf.NotificationRequest request) {
		return MsgProtobuf.NotificationResponse.newBuilder().setData(request.getType()).build();
	}

	public MsgProtobuf.LinkResponse getLinkResponse() {
		return MsgProtobuf.LinkResponse.getDefaultInstance();
	}

	public RequestEntity getRequserEntity(String userId, int type, String uuid, Message message) {
		return new RequestEntity(userId, type, uuid, message);
	}

	/**
	 * 组一帧；uuid 为空时新建一个
	 */
	public byte[] getProBufByteArrayFromMessage(int type, String uuid, Message message) {
		if (uuid == null || uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
		}
		byte[] body = message.toByteArray();
		// Pads a shorter id with zero bytes, or cuts a longer one, to 36 bytes. This keeps the
		// header at 46 bytes. A random UUID string is already exactly 36 characters.
		byte[] id = Arrays.copyOf(uuid.getBytes(ASCII), 36);
		ByteBuffer frame = ByteBuffer.allocate(HEADER_LENGTH + body.length);
		// The length includes the header, so a 10-byte body gives 56.
		frame.putInt(HEADER_LENGTH + body.length);
		frame.put((byte) SocketConstants.SOCKET_VERSION);
		frame.put((byte) type);
		frame.putInt(sequence);
		frame.put(id);
		frame.put(body);
		return frame.array();
	}
}
