/*
 * Sends the push-server login for the saved account. The manager is created once on the
 * application context and kept in a static field, so every instance and caller share one socket
 * manager. The request is built and handed over on a pool thread, away from the caller's thread.
 */
package com.ixriren.healthcare.message;

import android.content.Context;

import com.ixriren.healthcare.constant.SocketConstants;
import com.ixriren.healthcare.factory.ProBufBeanFactory;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.ThreadUtils;
import com.ixriren.push.common.protocol.MsgProtobuf;

/**
 * 登录推送服务器。所有实例共用一个 MySocketManager（建在 application context 上）。
 */
public class MySocketUtils {

	private static MySocketManager manager;

	private final Context mContext;

	public MySocketUtils(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized MySocketManager getManager(Context context) {
		// Created lazily under the class lock, so two threads cannot create two managers.
		if (manager == null) {
			manager = new MySocketManager(context.getApplicationContext());
		}
		return manager;
	}

	/**
	 * 已登录时发送登录请求；未登录时什么也不做
	 */
	public void userSocketLogin(final LastLoginUtils lastLoginUtils) {
		if (!lastLoginUtils.isLogin() || CMethod.isEmpty(lastLoginUtils.getUserId())) {
			return;
		}
		final MySocketManager socketManager = getManager(mContext);
		ThreadUtils.getPool().execute(new Runnable() {
			@Override
			public void run() {
				MsgProtobuf.LoginRequest request = MsgProtobuf.LoginRequest.newBuilder()
						.setUserId(lastLoginUtils.getUserId())
						.setPassword(lastLoginUtils.getPassword())
						.build();
				// The uuid is passed as null, and the request is tagged with the login type.
				socketManager.sendSocketRequest(ProBufBeanFactory.getInstance().getRequserEntity(
						lastLoginUtils.getUserId(), SocketConstants.LOGIN_REQUEST_TYPE, null, request));
			}
		});
	}
}
