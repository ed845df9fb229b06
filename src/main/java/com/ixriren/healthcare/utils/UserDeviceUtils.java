/*
 * Binds a device number to an aged user on the server and maintains the local UseDevice table.
 * After a successful bind it fetches the aged-user list again before reporting success. Two local
 * helpers insert one device row or clear the table.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.UseDevice;
import com.ixriren.healthcare.listener.BaseResponseListener;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.ListListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 用户设备工具类
 */
public class UserDeviceUtils {

    /**
     * 用户绑定设备
     */
    public static void UserBindDevice(final String device_no, final String user_id, final String aged_user_id, final BaseResponseListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_no", device_no);
            jsonObject.put("user_id", user_id);
            jsonObject.put("aged_user_id", aged_user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body carries the device number, the logged-in user id and the aged user id.
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/bindingDevice.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(final String result) {
                // Both outcomes of this fetch forward the original bind result as success, so a
                // failed refresh is never reported.
                AgedUserUtils.getAgedListFromNetWork(user_id, aged_user_id, new ListListener<AgedUser>() {
                    @Override
                    public void onError(String msg) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onSuccess(List<AgedUser> data) {
                        listener.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(String result) {
                listener.onFailure(result);
            }

            @Override
            public void onError() {
                // Transport errors arrive as onFailure with the literal text "error".
                listener.onFailure("error");
            }
        });
    }

    /**
     * changeType is only written to the log; it does not affect the insert.
     */
    public static void createIfNotExists(UseDevice device, int changeType) {
        //添加一个数据
        L.e(changeType + "<----------------------->");
        SqliteHelper base = BaseApplication.getBaseHelper();
        // Unlike ReceiveUserDataUtils, there is no null check on the helper here.
        DbHelper<UseDevice> dbHelper = new DbHelper<>(base, UseDevice.class);
        dbHelper.createIfNotExists(device);
    }

    public static void clearDevice() {
        SqliteHelper base = BaseApplication.getBaseHelper();
        DbHelper<UseDevice> dbHelper = new DbHelper<>(base, UseDevice.class);
        // Clears the whole UseDevice table, not only one user's devices.
        dbHelper.clear();
    }
}
