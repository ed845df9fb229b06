/*
 * Actions on chat messages: send a Message with a voice path, resend as text or voice, or delete
 * by position.
 */
package com.ixriren.healthcare.listener;

import com.ixriren.healthcare.entitydb.Message;

/**
 * 信息的操作监听
 */
public interface MessageCommandListener {
	
	void sendMsg(Message message, String voicePath);
	
	void resendText(Message message);
	
	void resendVoice(Message message);
	
	void deleteMsg(int postion);

}
