/*
 * A BroadcastReceiver subclass whose onReceive takes no action on the intents it is given.
 */
package com.ixriren.healthcare.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgMainThreadReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
