/*
 * Builds the system conversation row for the message list by copying the system contact from
 * ChildFactory. getInstance returns a new factory with no state on each call.
 */
package com.ixriren.healthcare.factory;

import com.ixriren.healthcare.entitydb.Child;
import com.ixriren.healthcare.entitydb.MsgMember;

public class MsgMemberFactory {

    public static MsgMemberFactory getInstance() {
        return new MsgMemberFactory();
    }

    /**
     * 系统消息的会话，id 固定为 "000"，资料与 ChildFactory 的系统联系人相同
     */
    public MsgMember createSystemRelation() {
        Child child = ChildFactory.getInstance().createSystemRelation();
        MsgMember member = new MsgMember();
        member.setUser_id(child.watch_id);
        member.setNick_name(child.nick_name);
        member.setUser_identity(child.user_identity);
        // Only the id, name, identity and time are copied. The counts and last-message fields keep
        // their defaults of 0 and null.
        member.setUpdate_time("" + child.create_time);
        return member;
    }
}
