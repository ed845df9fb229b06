/*
 * Stores sleep results in the local database and sends health-monitoring requests to the server
 * for a user and an aged user. saveHealthResule inserts or updates a HealthRecord, using item_code
 * as the uuid key. The four request methods share one pattern. Each builds a JSON body with
 * user_id and aged_user_id and posts it to a path under CODE_API. Each then maps the
 * HttpClientListener callbacks onto the caller's BaseResponseListener, so the caller gets
 * onSuccess only with a non-empty body and onFailure in every other case.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.HealthRecord;
import com.ixriren.healthcare.listener.BaseResponseListener;
import com.ixriren.healthcare.listener.HttpClientListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMeasureUtils {

	/**
	 * Works as an upsert on the uuid column. If a row already exists, only time, deep_sleep,
	 * shallow_sleep and wake are copied from entity; the entity's other fields are ignored.
	 */
	public static void saveHealthResule(HealthRecord entity, String item_code) {
		SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
		// When the application has no SqliteHelper, nothing is saved and the caller gets no
		// signal.
		if (sqliteHelper != null) {
			DbHelper<HealthRecord> dbHelper = new DbHelper<HealthRecord>(
					BaseApplication.getBaseHelper(), HealthRecord.class);
			List<HealthRecord> list = dbHelper.queryForEq("uuid", item_code);
			// If several rows share the same uuid, only the first one returned is updated.
			if (list != null && list.size() > 0) {
				HealthRecord item = list.get(0);
				item.setTime(entity.getTime());
				item.setDeep_sleep(entity.getDeep_sleep());
				item.setShallow_sleep(entity.getShallow_sleep());
				item.setWake(entity.getWake());
				dbHelper.update(item);
			} else {
				// The uuid is stamped before insertion so that a later call with the same
				// item_code finds this row and updates it instead of adding another.
				entity.setUuid(item_code);
				dbHelper.createIfNotExists(entity);
			}
		}

	}

	public static void getHeartRate(String user_id, String aged_user_id,
			final BaseResponseListener listener) {
		JSONObject jsonObject = new JSONObject();
		// A JSONException is only printed, so the request is still sent with whatever fields were
		// put before it.
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("aged_user_id", aged_user_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"monitoringDataControl/queryHeart.do", jsonObject,
				new HttpClientListener() {

					@Override
					public void onSuccess(String result) {
						// A body that CMethod.isEmpty reports as empty becomes a failure with a
						// fixed message, so onSuccess never receives empty text.
						if (CMethod.isEmpty(result)) {
							listener.onFailure("测量结束");
						} else {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailure(String result) {
						// The server's failure text is passed through unchanged.
						listener.onFailure(result);
					}

					@Override
					public void onError() {
						// onError carries no message, so a fixed text is given to the caller's
						// onFailure.
						listener.onFailure("指令发送失败");
					}
				});
	}

	/**
	 * Same body and callback mapping as getHeartRate; only the endpoint path differs.
	 */
	public static void getBloodPresure(String user_id, String aged_user_id,
			final BaseResponseListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("aged_user_id", aged_user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"monitoringDataControl/bloodPressureData.do", jsonObject,
				new HttpClientListener() {

					@Override
					public void onSuccess(String result) {
						if (CMethod.isEmpty(result)) {
							listener.onFailure("测量结束");
						} else {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailure(String result) {
						listener.onFailure(result);
					}

					@Override
					public void onError() {
						listener.onFailure("指令发送失败");
					}
				});
	}

	/**
	 * 发送测量心率的命令
	 * 
	 * @param user_id
	 *            ,用户userId
	 * @param aged_user_id
	 *            ,老人userId
	 * @param listener
	 */
	public static void sendOrderOfHeartRate(String user_id,
			String aged_user_id, final BaseResponseListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("aged_user_id", aged_user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"monitoringDataControl/sendHeart.do", jsonObject,
				new HttpClientListener() {

					@Override
					public void onSuccess(String result) {
						if (CMethod.isEmpty(result)) {
							listener.onFailure("测量结束");
						} else {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailure(String result) {
						listener.onFailure(result);
					}

					@Override
					public void onError() {
						listener.onFailure("指令发送失败");
					}
				});
	}

	/**
	 * 发送查询睡眠的命令
	 * 
	 * @param user_id
	 *            ,用户userId
	 * @param aged_user_id
	 *            ,老人userId
	 * @param listener
	 */
	public static void sendOrderOfQuerrySleep(String user_id,
			String aged_user_id, final BaseResponseListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("aged_user_id", aged_user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"monitoringDataControl/querySleep.do", jsonObject,
				new HttpClientListener() {

					@Override
					public void onSuccess(String result) {
						if (CMethod.isEmpty(result)) {
							listener.onFailure("测量结束");
						} else {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailure(String result) {
						listener.onFailure(result);
					}

					@Override
					public void onError() {
						listener.onFailure("指令发送失败");
					}
				});
	}

	/**
	 * 发送查询步数的命令
	 * 
	 * @param user_id
	 *            ,用户userId
	 * @param aged_user_id
	 *            ,老人userId
	 * @param listener
	 */
	public static void sendOrderOfQuerryStep(String user_id,
			String aged_user_id, final BaseResponseListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("aged_user_id", aged_user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"monitoringDataControl/queryStep.do", jsonObject,
				new HttpClientListener() {

					@Override
					public void onSuccess(String result) {
						if (CMethod.isEmpty(result)) {
							listener.onFailure("测量结束");
						} else {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailure(String result) {
						listener.onFailure(result);
					}

					@Override
					public void onError() {
						listener.onFailure("指令发送失败");
					}
				});
	}

}
