/*
 * Logs a user in by posting phone and password. On success it saves the account and updates the
 * local user record, and only once that update finishes does it record the last-login details and
 * send the caller either to ID check or to the aged list. Separately, a pool thread adds a system
 * welcome conversation once, and the socket login starts if a socket helper was given. Failures go
 * to listener.onError.
 */
package com.ixriren.healthcare.utils;

import com.google.gson.Gson;
import com.ixriren.healthcare.entity.LoginResultEntity;
import com.ixriren.healthcare.entitydb.Message;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.factory.MessageFactory;
import com.ixriren.healthcare.factory.MsgMemberFactory;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.LoginResultListener;
import com.ixriren.healthcare.listener.OnFinishListener;
import com.ixriren.healthcare.message.MySocketUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 登录状态和功能操作
 */
public class UserLoginUtils {

    /**
     * 用户登录操作
     *
     * @param phone
     * @param password
     * @param lastLoginUtils
     * @param mySocketUtils
     * @param listener
     */
    public static void LoginUser(final String phone, final String password, final LastLoginUtils lastLoginUtils, final MySocketUtils mySocketUtils, final LoginResultListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone number is sent as the user_name field.
            jsonObject.put("user_name", phone);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "appUserControl/login.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                final LoginResultEntity fromJson = gson.fromJson(result, LoginResultEntity.class);
                AccountUtils.updateAccount(phone, password);
                // aged_user_bind is turned into a string by concatenation, for example 0 becomes
                // "0".
                AppUserUtils.updateUser(fromJson.getUser_id(), fromJson.getSex(), fromJson.getAged_user_bind() + "", fromJson.getNick_name(), phone, new OnFinishListener() {
                    @Override
                    public void onFinish() {
                        lastLoginUtils.setPhone(phone);
                        lastLoginUtils.setPassword(password);
                        lastLoginUtils.setUserId(fromJson.getUser_id());
                        // The phone, password and user id are set before login() is called.
                        lastLoginUtils.login();
                        // A bind value of 0 means no aged user is linked yet, so the caller goes
                        // to ID check; any other value goes to the aged list.
                        if (fromJson.getAged_user_bind() == 0) {
                            listener.toCheckID(fromJson);
                        } else {
                            listener.toAgedList(fromJson.getUser_id());
                        }
                    }
                });
                //创建系统消息
                ThreadUtils.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        MsgMember msgMemberByUserId = MessageUtils.getMsgMemberByUserId("000");
                        // "000" is the member id used for the system conversation; the welcome
                        // message is created only when that member is missing, so later logins do
                        // not add it again.
                        if (msgMemberByUserId == null) {
                            Message sysWelMsg = MessageFactory.getInstance().createSysWelcomeMsg();
                            MessageUtils.saveMsg2DB(sysWelMsg);
                            MsgMember msgMember = MsgMemberFactory.getInstance().createSystemRelation();
                            // The new member starts with 1 message, 1 unread, and the welcome text
                            // as its last message.
                            msgMember.setLast_msg_type("1");
                            msgMember.setCount_unread(1);
                            msgMember.setCount_msg(1);
                            msgMember.setLast_msg_desc(sysWelMsg.content_body);
                            msgMember.setUser_identity(1);
                            MessageUtils.addMsgMemberIfNotExit(msgMember);
                        }
                    }
                });
                //登录完成之后链接Socket服务器
                if (mySocketUtils != null) {
                    // Started directly in the HTTP callback, separate from the onFinish path
                    // above.
                    mySocketUtils.userSocketLogin(lastLoginUtils);
                }
            }

            @Override
            public void onFailure(String result) {
                listener.onError(result);
            }

            @Override
            public void onError() {
                // Transport errors give the caller an empty message string.
                listener.onError("");
            }
        });
    }

}
