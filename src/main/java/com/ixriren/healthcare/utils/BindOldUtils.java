/*
 * Sends a bind request for an aged user to the server and reports the result through a
 * BindOldResultListener. The lazily built singleton's bindOld copies the entity's fields into a
 * JSON body and posts it. On success it parses the reply, hands it to AgedUserUtils, then calls
 * the listener.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entity.BindOldEntity;
import com.ixriren.healthcare.entity.BindOlderResp;
import com.ixriren.healthcare.listener.BindOldResultListener;
import com.ixriren.healthcare.listener.HttpClientListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BindOldUtils {
	private BindOldUtils() {
	}

	public static final BindOldUtils getInstance() {
		return LazyHolder.INSTANCE;
	}

	/**
	 * The holder class is only initialised on the first getInstance call, and the JVM's class
	 * initialisation makes that creation happen once.
	 */
	private static class LazyHolder {
		private static final BindOldUtils INSTANCE = new BindOldUtils();
	}

	public void bindOld(BindOldEntity entity, final BindOldResultListener listener) {
		JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data_type", entity.getData_type());
            jsonObject.put("user_id", entity.getUser_id());
            jsonObject.put("sex", entity.getSex());
            jsonObject.put("relation", entity.getRelation());
            jsonObject.put("id_number", entity.getId_number());
            jsonObject.put("real_name", entity.getNick_name());
            jsonObject.put("friend_id", entity.getAgedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/bindingAged.do",
                jsonObject, new HttpClientListener() {
                    @Override
                    public void onSuccess(String result) {
                    	BindOlderResp resp = BaseApplication.getGson().fromJson(result, BindOlderResp.class);
                    	// The parsed response reaches AgedUserUtils before the listener, so
                    	// listener code runs after that call has finished.
                    	AgedUserUtils.addAgedWithBindResp(resp);
                    	listener.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(String result) {
                    	listener.onFailure(result);
                    }

                    @Override
                    public void onError() {
                    	// Errors without a message reach the caller as a failure with the text
                    	// "error".
                    	onFailure("error");
                    }
                });
	}
}
