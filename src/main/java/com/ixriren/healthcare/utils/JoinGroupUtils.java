/*
 * Builds a join-group request as a JSON body and posts it through HttpUtils, then passes the
 * outcome to a JoinGroupListener. One shared instance is created lazily through a holder class.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.JoinGroupListener;

import org.json.JSONException;
import org.json.JSONObject;

/*
申请加群
 */
public class JoinGroupUtils{
    /**
     * 单一工具类实例
     */
    private static class LazyHolder {
        /**
         * The instance is created only when getInstance first touches LazyHolder, and class
         * initialization runs once, so every caller gets the same object.
         */
        private static final JoinGroupUtils INSTANCE = new JoinGroupUtils();
    }

    private JoinGroupUtils() {
    }

    /**
     * 获得单一实例
     */
    public static final JoinGroupUtils getInstance() {
        return LazyHolder.INSTANCE;
    }


    /*
    申请加群
     */

    public void joinGroup(String user_id,String content,String friend_id,final JoinGroupListener listener){

        // friend_id goes out under the key "aged_user_id". A JSONException is only printed, so the
        // request is still sent with whatever keys were set before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("aged_user_id", friend_id);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/sendAttentionAged.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String data) {
                // The response body is dropped, and the listener is told only that the call
                // succeeded.
                listener.onSuccess();
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }

            @Override
            public void onError() {
                // onError carries no message, so the listener receives the literal text "error"
                // through the same onFailure path.
                listener.onFailure("error");
            }
        });

    }


}
