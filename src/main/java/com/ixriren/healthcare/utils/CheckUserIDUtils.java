/*
 * Posts an ID number together with the current user's ID for validation and routes the parsed
 * reply to one of the listener's callbacks; the instance is a lazily created singleton.
 */
package com.ixriren.healthcare.utils;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entity.CheckIdData;
import com.ixriren.healthcare.listener.CheckUerIDListener;
import com.ixriren.healthcare.listener.HttpClientListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUserIDUtils {

	private CheckUserIDUtils() {
	}

	public static final CheckUserIDUtils getInstance() {
		return LazyHolder.INSTANCE;
	}

	private static class LazyHolder {
		private static final CheckUserIDUtils INSTANCE = new CheckUserIDUtils();
	}

	public void checkUserId(String id_number, final CheckUerIDListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id_number", id_number);
			// The user ID is turned into a string by concatenation before it goes into the JSON
			// body.
			jsonObject.put("user_id", "" + BaseApplication.getUserInfo().userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/validationAgedMsg.do", jsonObject,
				new HttpClientListener() {
					@Override
					public void onSuccess(String result) {
						Gson gson = new Gson();
						try {
							CheckIdData checkIdData = gson.fromJson(result, CheckIdData.class);
							// A data_type of "3" goes to toFollowOlder and any other value to
							// toPerfectInfo; a null data_type throws here and lands in the catch
							// below.
							if (checkIdData.getData_type().equals("3")) {
								listener.toFollowOlder(checkIdData);
							} else {
								listener.toPerfectInfo(checkIdData);
							}
						} catch (Exception e) {
							listener.onFailure("请求失败");
						}
					}

					@Override
					public void onFailure(String result) {
						listener.onFailure(result);
					}

					@Override
					public void onError() {
						onFailure("error");
					}
				});
	}
}
