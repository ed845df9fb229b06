/*
 * Saves chat and system messages in the local Message table, grouped by group_id, and keeps each
 * conversation's MsgMember row (unread and total counts, last-message text, type and time) in step
 * with it. Every non-user message shares the system group "000". addReturnMessageToDB takes server
 * messages on a pool thread, skips msg_ids already stored, downloads voice files, saves each
 * message and updates its conversation through addToConversation and setLastMessage, then reports
 * on the main thread. Deleting works the other way: rows are removed and the conversation's last
 * message is recomputed from what is left, or cleared through MsgMemberUtils.
 */
package com.ixriren.healthcare.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entity.ReturnMessageData;
import com.ixriren.healthcare.entity.ReturnMessageListData;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.Message;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.entityno.MessageContentStatus;
import com.ixriren.healthcare.entityno.MessageContentType;
import com.ixriren.healthcare.entityno.MessageType;
import com.ixriren.healthcare.factory.MsgMemberFactory;
import com.ixriren.healthcare.listener.VoiceDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 消息的存取。会话(MsgMember)的读写交给 MsgMemberUtils。
 */
public class MessageUtils {

	public static MsgMember getMsgMemberByUserId(String user_id) {
		return MsgMemberUtils.getMsgMemberByID(user_id);
	}

	public static void addMsgMemberIfNotExit(MsgMember msgMember) {
		MsgMemberUtils.addMsgMemberIfNotExit(msgMember);
	}

	public static void saveMsg2DB(Message message) {
		// Does nothing while there is no database helper.
		if (BaseApplication.getBaseHelper() != null) {
			new DbHelper<>(BaseApplication.getBaseHelper(), Message.class).createIfNotExists(message);
		}
	}

	/**
	 * 一个会话的消息，按时间先后
	 */
	public static List<Message> getMessagesByID(String group_id) {
		List<Message> list = new DbHelper<>(BaseApplication.getBaseHelper(), Message.class).queryForEq("group_id", group_id);
		// queryForEq gives no order, so the list is sorted here by create_time, oldest first;
		// callers take the last element as the newest.
		java.util.Collections.sort(list, new java.util.Comparator<Message>() {
			@Override
			public int compare(Message a, Message b) {
				// An empty create_time counts as 0 and sorts first; a non-numeric one makes
				// parseLong throw.
				return Long.compare(CMethod.isEmpty(a.create_time) ? 0 : Long.parseLong(a.create_time),
						CMethod.isEmpty(b.create_time) ? 0 : Long.parseLong(b.create_time));
			}
		});
		return list;
	}

	/**
	 * 删除一个会话的全部消息，并清空会话的最后一条和未读数
	 */
	public static void clearMessageByID(String group_id) {
		if (BaseApplication.getBaseHelper() == null) {
			return;
		}
		DbHelper<Message> dbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), Message.class);
		for (Message message : dbHelper.queryForEq("group_id", group_id)) {
			dbHelper.delete(message);
		}
		// Resetting the conversation's last message and counts is left to
		// MsgMemberUtils.cleanMsgMember.
		MsgMemberUtils.cleanMsgMember(group_id);
	}

	/**
	 * 删除一条消息，会话改为显示剩下的最后一条；没有剩下的就清空
	 */
	public static void deleteMessage(Message message) {
		// Deleting first keeps this message out of the re-query below.
		new DbHelper<>(BaseApplication.getBaseHelper(), Message.class).delete(message);
		List<Message> left = getMessagesByID(message.group_id);
		MsgMember member = MsgMemberUtils.getMsgMemberByID(message.group_id);
		if (left.isEmpty() || member == null) {
			MsgMemberUtils.cleanMsgMember(message.group_id);
		} else {
			// The last element is the newest remaining message; the unread and total counts are
			// left unchanged.
			setLastMessage(member, left.get(left.size() - 1));
			new DbHelper<>(BaseApplication.getBaseHelper(), MsgMember.class).update(member);
		}
	}

	public static int getAllUnreadCount() {
		int count = 0;
		List<MsgMember> members = MsgMemberUtils.getAllMember();
		// With no conversations, or a null list, the total is 0.
		if (members != null) {
			for (MsgMember member : members) {
				count += member.getCount_unread();
			}
		}
		return count;
	}

	/**
	 * 会话列表中显示的最后一条消息
	 */
	public static String getMessageDesc(int content_type, String body) {
		// Voice bodies hold a file name (see downloadVoice), so voice and image show a placeholder
		// instead of the body.
		if (content_type == MessageContentType.VOICE) {
			return "[语音]";
		} else if (content_type == MessageContentType.IMAGE) {
			return "[图片]";
		}
		return body;
	}

	/**
	 * 把服务器取来的新消息存入数据库：用户消息(msg_type 1)进 group_id 的会话，其它进系统会话 "000"；
	 * 语音消息先下载。有新消息时 onSuccess("update")，否则 onSuccess("none")。回调在主线程。
	 */
	public static void addReturnMessageToDB(final Context context, final ReturnMessageListData data, final VoiceDownloadListener listener) {
		// The handler is bound to the main looper, so callbacks reach the main thread whichever
		// thread called this.
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadUtils.getPool().execute(new Runnable() {
			@Override
			public void run() {
				boolean changed = false;
				try {
					// Null data, a null list or no database goes straight to onSuccess("none").
					if (data != null && data.getMsgList() != null && BaseApplication.getBaseHelper() != null) {
						DbHelper<Message> dbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), Message.class);
						for (ReturnMessageData item : data.getMsgList()) {
							// Dedup is by msg_id only; a message with an empty msg_id is saved
							// again every time it arrives.
							if (!CMethod.isEmpty(item.getMsg_id()) && dbHelper.queryForEq("msg_id", item.getMsg_id()).size() > 0) {
								continue;
							}
							Message message = new Message();
							message.msg_id = item.getMsg_id();
							// Only USER_MSG keeps its group_id; every other type goes to the
							// system conversation "000".
							message.group_id = item.getMsg_type() == MessageType.USER_MSG ? item.getGroup_id() : "000";
							message.send_user = item.getSend_user();
							message.send_user_type = item.getSend_user_type();
							message.content_body = item.getContent_body();
							message.content_head = item.getContent_head();
							message.content_type = item.getContentType();
							message.message_type = item.getMsg_type();
							// The timestamp is kept as text, and getMessagesByID parses it back to
							// sort.
							message.create_time = "" + item.getTimeStamp();
							message.status = MessageContentStatus.RECEIVE_UNREAD;
							if (message.content_type == MessageContentType.VOICE) {
								// A failed download throws before this message is saved: earlier
								// ones in the list stay saved, this and later ones are skipped,
								// and onFailure is called.
								downloadVoice(context, message.content_body);
							}
							dbHelper.createIfNotExists(message);
							addToConversation(message);
							changed = true;
						}
					}
				} catch (Exception e) {
					L.e(e.toString());
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailure();
						}
					});
					// Returning keeps onSuccess from following onFailure.
					return;
				}
				final String result = changed ? "update" : "none";
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(result);
					}
				});
			}
		});
	}

	/**
	 * Creates the conversation on its first message (the system one from MsgMemberFactory,
	 * otherwise named after the elder found for this group, or 群聊 if none), inserts it, then adds
	 * one to both counts and moves its last message to this one.
	 */
	private static void addToConversation(Message message) {
		MsgMember member = MsgMemberUtils.getMsgMemberByID(message.group_id);
		if (member == null) {
			if ("000".equals(message.group_id)) {
				member = MsgMemberFactory.getInstance().createSystemRelation();
			} else {
				member = new MsgMember();
				member.setUser_id(message.group_id);
				AgedUser aged = AgedUserUtils.getAgedUserByGroupID(message.group_id);
				member.setNick_name(aged != null ? aged.getReal_name() : "群聊");
			}
			MsgMemberUtils.addMsgMemberIfNotExit(member);
		}
		member.setCount_unread(member.getCount_unread() + 1);
		member.setCount_msg(member.getCount_msg() + 1);
		setLastMessage(member, message);
		// update writes the new counts; a newly created conversation was inserted above, so a row
		// exists.
		new DbHelper<>(BaseApplication.getBaseHelper(), MsgMember.class).update(member);
	}

	/**
	 * 会话显示的最后一条消息。系统提醒的正文是给程序读的(如 JSON)，列表中只说有新的系统消息；欢迎消息原样显示
	 */
	private static void setLastMessage(MsgMember member, Message message) {
		boolean readable = message.message_type == MessageType.USER_MSG || message.message_type == MessageType.SYS_WELCOME;
		// The type is always stored, even when the text is replaced by the system-message notice.
		member.setLast_msg_type("" + message.content_type);
		member.setLast_msg_desc(readable ? getMessageDesc(message.content_type, message.content_body) : "您有一条新的系统消息");
		// The conversation's time follows the message shown, not the time it was saved.
		member.setUpdate_time(message.create_time);
	}

	/**
	 * 语音文件在手机上的位置
	 */
	public static File getVoiceFile(Context context, String name) {
		File dir = new File(context.getFilesDir(), "voice");
		// mkdirs runs on every call so callers can write straight away; it has no effect when the
		// folder already exists.
		dir.mkdirs();
		return new File(dir, name);
	}

	private static void downloadVoice(Context context, String name) throws java.io.IOException {
		File file = getVoiceFile(context, name);
		// An existing file is reused, so each voice file is downloaded once.
		if (file.exists()) {
			return;
		}
		// The file name is the same one getFileUrl uses, so download matches what was uploaded.
		HttpURLConnection conn = (HttpURLConnection) new URL(QiNiuUtils.getFileUrl(name)).openConnection();
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		conn.disconnect();
	}
}
