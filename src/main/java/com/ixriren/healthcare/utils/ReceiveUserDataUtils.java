/*
 * Stores, updates and reads ReceiveUserData rows through the app's shared SQLite helper, and posts
 * a user id and user type to a server endpoint, passing the raw reply to a listener. Each database
 * method builds a new DbHelper over BaseApplication's helper, and does nothing or returns null
 * when that helper is null. The rows for one user are found by a composite uuid made of the user
 * id, a fixed separator and the user type. A private reflection helper fills entity fields from
 * parallel name and value arrays.
 */
package com.ixriren.healthcare.utils;

import com.j256.ormlite.dao.Dao;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.ReceiveUserData;
import com.ixriren.healthcare.listener.BaseResponseListener;
import com.ixriren.healthcare.listener.HttpClientListener;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收请求健康数据
 */
public class ReceiveUserDataUtils {

    /**
     * 添加新的数据
     *
     * @param receiveUserData
     */
    public static void addReceiveUserData(ReceiveUserData receiveUserData) {
        SqliteHelper base = BaseApplication.getBaseHelper();
        // When the shared helper is null the insert is skipped and the caller gets no signal.
        if (base != null) {
            DbHelper<ReceiveUserData> dbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), ReceiveUserData.class);
            // New rows go in through createIfNotExists; changes to a stored row go through
            // updateReceiveUserData instead.
            dbHelper.createIfNotExists(receiveUserData);
        }
    }

    /**
     * 更新某一条消息
     *
     * @param receiveUserData
     */
    public static void updateReceiveUserData(ReceiveUserData receiveUserData) {
        SqliteHelper base = BaseApplication.getBaseHelper();
        if (base != null) {
            DbHelper<ReceiveUserData> dbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), ReceiveUserData.class);
            dbHelper.update(receiveUserData);
        }
    }

    /**
     * 获取网络接收健康数据
     *
     * @param user_id
     * @param user_type
     * @param listener
     */
    public static void getReceiveUserDataFromNet(final String user_id, final String user_type, final BaseResponseListener listener) {
        // A JSONException here is only logged, and the request is still sent with whatever keys
        // were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("user_type", user_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/appUserMsg.do", jsonObject,
                new HttpClientListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw result string is forwarded unchanged, so parsing is up to the
                        // caller.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String result) {
                        listener.onFailure(result);
                    }

                    @Override
                    public void onError() {
                        // Transport errors reach the caller as onFailure with a fixed message, so
                        // the listener cannot tell them apart from server-side failures.
                        listener.onFailure("解绑失败");
                    }
                });

    }

    /**
     * 获取对应消息
     *
     * @param user_id
     * @param user_type
     */
    public static List<ReceiveUserData> getAllReceiveUserData(String user_id, String user_type) {
        SqliteHelper base = BaseApplication.getBaseHelper();
        if (base != null) {
            DbHelper<ReceiveUserData> dbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), ReceiveUserData.class);
            Dao<ReceiveUserData, String> dao = dbHelper.getDao();
            // Example: user_id "12" and user_type "1" give "12ixriren1", which must equal the uuid
            // stored on each matching row.
            String uuid = user_id + "ixriren" + user_type;
            try {
                // Returns every row whose uuid matches, so the list can be empty when nothing is
                // stored.
                return dao.queryForEq("uuid", uuid);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Null means either no helper or a failed query, which is different from an empty list;
        // callers must check for null.
        return null;
    }

    /**
     * 为实体赋值操作
     *
     * @param receiveUserData
     * @param fieldNames
     * @param fieldValues
     * @return
     */
    private static ReceiveUserData getReceiveUserDataFromArray(ReceiveUserData receiveUserData, String[] fieldNames, String[] fieldValues) {
        // The arrays are read in parallel by index, so fieldValues must be at least as long as
        // fieldNames.
        for (int i = 0; i < fieldNames.length; i++) {
            try {
                Field f = ReceiveUserData.class.getDeclaredField(fieldNames[i]);
                // Only boxed Integer and Long field types have their text parsed; every other
                // field type receives the string as it is.
                if (f.getType().getCanonicalName().equals(Integer.class.getCanonicalName())) {
                    f.set(receiveUserData, Integer.parseInt(fieldValues[i]));
                } else if (f.getType().getCanonicalName().equals(Long.class.getCanonicalName())) {
                    f.set(receiveUserData, Long.parseLong(fieldValues[i]));
                } else {
                    f.set(receiveUserData, fieldValues[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same instance that was passed in is returned, changed in place.
        return receiveUserData;
    }

}
