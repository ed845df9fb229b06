/*
 * Base for pages that react to push messages. onCreate registers a MySocketReceiver for the
 * message-receive action, with this page as its listener, and onDestroy unregisters it, so
 * subclasses override onReceiveCode to handle each pushed code and type.
 */
package com.ixriren.healthcare.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.listener.SocketReceiverListener;
import com.ixriren.healthcare.receiver.MySocketReceiver;

/**
 * 接收推送广播的页面基类：推送的 code 交给 onReceiveCode
 */
public class BaseWatchOrderActivity extends BaseActivity implements SocketReceiverListener {

	private MySocketReceiver socketReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		socketReceiver = new MySocketReceiver(this);
		registerReceiver(socketReceiver, new IntentFilter("ixriren.intent.action.ACTION_MESSAGE_RECEIVE"));
	}

	/**
	 * Does nothing by default; pages that need push codes override it.
	 */
	@Override
	public void onReceiveCode(String code, String type) {
	}

	/**
	 * 一个新的 Intent，发应用内广播用
	 */
	public Intent getUserIntent() {
		Intent intent = new Intent();
		// Setting the package keeps broadcasts sent with this intent inside the app.
		intent.setPackage(getPackageName());
		return intent;
	}

	public Intent getUserIntent(Context context, Class<?> cls) {
		return new Intent(context, cls);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(socketReceiver);
	}
}
