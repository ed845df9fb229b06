/*
 * Wraps a list of warning responses behind a getter and setter; the list stays null until set.
 */
package com.ixriren.healthcare.entityno;

import java.util.List;

public class GetWarningMsg {

    public List<WarningResponseEntity> msgList;

    public List<WarningResponseEntity> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<WarningResponseEntity> msgList) {
        this.msgList = msgList;
    }
}
