/*
 * Builds the locally created welcome message from the system assistant. Each getInstance call
 * returns a new factory that holds no state.
 */
package com.ixriren.healthcare.factory;

import com.ixriren.healthcare.entitydb.Message;
import com.ixriren.healthcare.entityno.MessageContentStatus;
import com.ixriren.healthcare.entityno.MessageContentType;
import com.ixriren.healthcare.entityno.MessageType;

public class MessageFactory {

    public static MessageFactory getInstance() {
        return new MessageFactory();
    }

    /**
     * 登录后系统助手发来的欢迎消息，正文为 HTML，带“使用说明”链接
     */
    public Message createSysWelcomeMsg() {
        Message message = new Message();
        // Both ids match the fixed system conversation id "000" that MsgMemberFactory uses.
        message.group_id = "000";
        message.send_user = "000";
        message.message_type = MessageType.SYS_WELCOME;
        message.content_type = MessageContentType.TEXT;
        message.content_body = "欢迎使用云端关怀！绑定老人的手表后，您可以随时查看老人的位置和健康数据。"
                + "<br/>点击查看<font color=\"#2E8BCB\"><u>使用说明</u></font>";
        // Epoch milliseconds stored as text. The message starts as received but unread.
        message.create_time = "" + System.currentTimeMillis();
        message.status = MessageContentStatus.RECEIVE_UNREAD;
        return message;
    }
}
