/*
 * Asks the server through HttpUtils whether a phone number already has an account, sending it as
 * user_name; the test expects data.result "0" for an unregistered number.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.listener.HttpClientListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveDataUtils {

	/**
	 * 手机号是否已注册：成功时 {"result":"1"} 为已注册
	 */
	public static void checkuser(String phone, HttpClientListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_name", phone);
		} catch (JSONException e) {
			// If put fails, the request still goes out with an empty object.
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "appUserControl/checkUser.do", jsonObject, listener);
	}
}
