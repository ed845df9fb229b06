/*
 * Forwards a single custom broadcast action to the listener given at construction, passing the
 * message type and protobuf type string extras that the broadcast carries; broadcasts with any
 * other action are ignored.
 */
package com.ixriren.healthcare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixriren.healthcare.listener.SocketReceiverListener;
import com.ixriren.healthcare.utils.L;

public class MySocketReceiver extends BroadcastReceiver {

	private SocketReceiverListener mListener;

	public MySocketReceiver(SocketReceiverListener listener) {
		this.mListener = listener;

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("ixriren.intent.action.ACTION_MESSAGE_RECEIVE")) {
			String code="";
			String type="";
			try {
				code = intent.getStringExtra("key_message_type");
				type = intent.getStringExtra("key_probuf_type");
				L.e("接收的socket==广播接收=通知请求数据==="+code+"========="+"接收到的type =======" + type);
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Reached even when reading the extras threw, in which case the listener gets the
			// empty-string defaults; an extra that is absent arrives as null.
			mListener.onReceiveCode(code,type);
		}
	}
}
