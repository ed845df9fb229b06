/*
 * Lists, adds, edits and deletes the safe fences of one aged user through the server. Each public
 * method first checks the network; when offline it shows a toast on the UI thread and returns
 * without calling the listener. Otherwise it passes an endpoint path and alternating key/value
 * pairs to postFence. postFence adds the logged-in user's id and the aged user id, posts to the
 * CODE_CENTER domain, and gives the listener the fence list parsed from the reply, or an error
 * message.
 */
package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.content.Context;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entity.SafeFenceData;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.ListListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SafeFenceUtils {

    public static void getSafeFenceListFromNetWork(final Context context, final String id, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
        // Passing null fields sends only the two ids.
        postFence("monitoringDataControl/safeFenceList.do", id, null, listener);
    }

    public static void DeleteSafeFenceListToNetWork(final Context context, final String id, final String feneceId, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
        // fence_id picks the fence to delete, and the reply is still parsed as the remaining fence
        // list.
        postFence("monitoringDataControl/deleteSafeFence.do", id, new Object[]{"fence_id", feneceId}, listener);
    }

    public static void addSafeFenceListToNetWork(final Context context, final String id, final double latitude, final double longitude, final int radius, final String safeTitle, final String addr, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
        // Numbers keep their JSON types, for example radius 500 is sent as an integer and latitude
        // as a double.
        postFence("monitoringDataControl/addSafeFence.do", id, new Object[]{"latitude", latitude, "longitude", longitude,
                "radius", radius, "title", safeTitle, "addr", addr}, listener);
    }

    public static void editSafeFenceListToNetWork(final Context context, final String id, final double latitude, final double longitude, final int radius, final String safeTitle, final String addr, final String feneceId, final ListListener<SafeFenceData.SafeListEntity> listener) {
        if (!CMethod.isNet(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.s("网络不给力");
                }
            });
            return;
        }
        // Same keys as adding, plus fence_id naming the fence being changed.
        postFence("monitoringDataControl/editSafeFence.do", id, new Object[]{"latitude", latitude, "longitude", longitude,
                "radius", radius, "title", safeTitle, "addr", addr, "fence_id", feneceId}, listener);
    }

    /**
     * 发送围栏请求：老人 id 和 fields（键值交替）；服务器返回这位老人现在的全部围栏
     */
    private static void postFence(String path, String id, Object[] fields,
                                  final ListListener<SafeFenceData.SafeListEntity> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Requires a logged-in user, because the user id is read from the stored user info.
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("aged_user_id", id);
            // Steps by two: fields[i] is the key and fields[i+1] its value, for example
            // {"fence_id", "7"} puts fence_id=7; the array length must be even.
            for (int i = 0; fields != null && i < fields.length; i += 2) {
                jsonObject.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_CENTER, path, jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                SafeFenceData data = BaseApplication.getGson().fromJson(result, SafeFenceData.class);
                // A reply without a safeList becomes an empty list, so onSuccess never receives
                // null.
                listener.onSuccess(data.getSafeList() == null
                        ? new ArrayList<SafeFenceData.SafeListEntity>() : data.getSafeList());
            }

            @Override
            public void onFailure(String result) {
                listener.onError(result);
            }

            @Override
            public void onError() {
                // Transport errors reach the listener with the same offline text that the
                // connectivity check shows.
                listener.onError("网络不给力");
            }
        });
    }
}
