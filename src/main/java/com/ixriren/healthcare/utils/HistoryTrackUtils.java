package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.content.Context;

import com.ixriren.healthcare.entity.HistoryTrackData;
import com.ixriren.healthcare.listener.ListListener;

public class HistoryTrackUtils {

	/**
	 * 目前只检查网络，无网络时提示用户
	 * watchID:用户手表信息
	 * dateTime:需要查询的历史日期
	 * @param listener 历史轨迹回调
	 */
	public static void getHistoryTrackListFromNetWork(Context context,String watchID,String dateTime,
			final ListListener<HistoryTrackData.TrajectoryListEntity> listener) {
		// The context must be an Activity, because the toast is posted through its UI thread.
		if(!CMethod.isNet(context)){
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					T.s("网络不给力");
				}
			});
		}
	}
}
