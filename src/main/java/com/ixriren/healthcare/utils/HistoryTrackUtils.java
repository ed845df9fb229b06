/*
 * Fetches one day's track points for a watch from the server and delivers them as a list to a
 * ListListener. When there is no network, it shows a toast on the UI thread and returns without
 * calling the listener. The request carries the logged-in user's id, the watch id as aged_user_id,
 * and the date. The reply is parsed with Gson into HistoryTrackData.
 */
package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.content.Context;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entity.HistoryTrackData;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.ListListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class HistoryTrackUtils {

	/**
	 * 从服务器获取某一天的历史轨迹，无网络时提示用户
	 * watchID:用户手表信息
	 * dateTime:需要查询的历史日期
	 * @param listener 历史轨迹回调
	 */
	public static void getHistoryTrackListFromNetWork(Context context,String watchID,String dateTime,
			final ListListener<HistoryTrackData.TrajectoryListEntity> listener) {
		// context is cast to Activity here, so any other Context type throws ClassCastException
		// when the network is down.
		if(!CMethod.isNet(context)){
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					T.s("网络不给力");
				}
			});
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// getUserInfo() is dereferenced directly, so user info must be present or this throws
			// NullPointerException.
			jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
			jsonObject.put("aged_user_id", watchID);
			jsonObject.put("date", dateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the measurement requests, this one posts to CODE_CENTER.
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_CENTER, "monitoringDataControl/historyTrack.do", jsonObject, new HttpClientListener() {
			@Override
			public void onSuccess(String result) {
				HistoryTrackData data = BaseApplication.getGson().fromJson(result, HistoryTrackData.class);
				// A missing trajectory list is replaced with an empty list, so callers can iterate
				// without a null check.
				listener.onSuccess(data.getTrajectoryList() == null
						? new ArrayList<HistoryTrackData.TrajectoryListEntity>() : data.getTrajectoryList());
			}

			@Override
			public void onFailure(String result) {
				listener.onError(result);
			}

			@Override
			public void onError() {
				listener.onError("获取历史轨迹失败");
			}
		});
	}
}
