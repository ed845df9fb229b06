/*
 * Broadcast receiver that only logs whether a network is connected when connectivity changes. It
 * starts no reconnect or other action.
 */
package com.ixriren.healthcare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.L;

/**
 * 网络变化的广播
 */
public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		L.d("network changed, connected: " + CMethod.isNet(context));
	}
}
