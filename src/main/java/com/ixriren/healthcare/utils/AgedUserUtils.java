/*
 * Keeps the local AgedUser and device tables in step with the server, and posts the JSON requests
 * for listing, unbinding, handing over and editing aged users through HttpUtils. A list response
 * is converted into AgedUser objects, upserted, pruned of rows that have disappeared, and used to
 * pick the current user held in BaseApplication. When the request fails, the current user is
 * chosen from the local table instead. Several database writes are queued on the ThreadUtils pool,
 * so they can finish after a network callback has already notified its listener.
 * deleteAgedUserById, getAgedListFromDB and unBindDeviceOfAged check for a missing SqliteHelper
 * and return -1, return null or do nothing.
 */
package com.ixriren.healthcare.utils;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entity.AgedRespUser;
import com.ixriren.healthcare.entity.AgedUserListData;
import com.ixriren.healthcare.entity.BindOlderResp;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.UseDevice;
import com.ixriren.healthcare.listener.BaseResponseListener;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.ListListener;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.listener.unBindResultListener;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgedUserUtils {

    /**
     * Deletes by raw SQL with the id bound as a parameter and returns the affected row count from
     * executeRaw. Returns -1 when no SqliteHelper is set or when the statement throws
     * SQLException.
     */
    public static int deleteAgedUserById(String agedId) {
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
        if (sqliteHelper != null) {
            DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), AgedUser.class);
            try {
                Dao dao = agedUserDbHelper.getDao();
                String sql = "delete from AgedUser where aged_user_id = ?";
                L.e("sql is ："+sql);
                return dao.executeRaw(sql, agedId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static void clearAgeUser() {

    }
    /**
     * Makes the table match agedList on a pool thread and returns at once: every user in the list
     * is upserted, then every local row whose id is absent from the list is deleted. Example:
     * local ids 3, 5 and 8 with new ids 5, 8 and 9 leave 3 to be deleted, while 9 was inserted by
     * the upsert.
     */
    public static void refreshDb(final List<AgedUser> agedList){
        ThreadUtils.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // This snapshot is taken before the upserts, so it holds the rows that the new list
                // may have dropped.
                List<AgedUser> local = getAgedListFromDB();
                for (AgedUser user : agedList) {
                    createIfNotExists(user,0);
                }
                // remove local entries that are no longer in the new list
                if(local!=null){
                    // Keyed by the int id, so duplicate local ids collapse into one entry, and
                    // removing an id that is not present does nothing. Ids of -1 are skipped on
                    // both sides, so such rows are never deleted here. When local is null because
                    // no helper is set, no pruning happens.
                    SparseArray<AgedUser>  dic = new SparseArray<>();
                    for (AgedUser user:local) {
                        if(user.getAgedUserId()!=-1){
                            dic.put(user.getAgedUserId(),user);
                        }
                    }
                    for (AgedUser user : agedList) {
                        if(user.getAgedUserId()!=-1){
                            dic.remove(user.getAgedUserId());
                        }
                    }
                    for(int i=0;i<dic.size();i++){
                        int key = dic.keyAt(i);
                        // deleteAgedUserById takes a string id, so the int key is converted by
                        // concatenation.
                        deleteAgedUserById(""+key);
                    }
                }

            }
        });

    }

    /**
     * The update runs on a pool thread and the method returns before it completes, so a read made
     * right after may still see the old values.
     */
    public static void updateAgedDB(final AgedUser agedUser) {
        ThreadUtils.getPool().execute(new Runnable() {
            @Override
            public void run() {
                SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
                DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(sqliteHelper, AgedUser.class);
              agedUserDbHelper.update(agedUser);
            }
        });
    }

    /**
     * Replaces the whole device table on a pool thread: it clears the table, then inserts each
     * device of each response user. This runs as a task separate from refreshDb.
     */
    public static void refreshDevice(final List<AgedRespUser> respList) {
        ThreadUtils.getPool().execute(new Runnable() {
            @Override
            public void run() {
                UserDeviceUtils.clearDevice();
                for (AgedRespUser resp : respList) {
                    for (UseDevice device : resp.getDevices()) {
                        UserDeviceUtils.createIfNotExists(device,0);
                    }
                }
            }
        });


    }

    /**
     * Copies the response fields into a new AgedUser and stamps switch_time with the current
     * millis. Phone, watch imei, charge and device_id come only from devices of the matching type,
     * and only when they are non-empty, so with several such devices the last non-empty value
     * wins. Every device, whatever its type, adds its id to a comma-joined list: ids 12 and 40
     * give "12,40".
     */
    private static AgedUser getAgedUserByResp(AgedRespUser resp) {
        AgedUser temp = new AgedUser();
        temp.setAged_user_id(resp.getAged_user_id());
        temp.setAllergic_history(resp.getAllergic_history());
        temp.setBirthday(resp.getBirthday());
        temp.setCreate_time(resp.getCreate_time());
        temp.setIsManage(resp.getIs_manage());
        temp.setMedical_history(resp.getMedical_history());
        temp.setReal_name(resp.getReal_name());
        temp.setRemark_name(resp.getRemark_name());
        temp.setSex(resp.getSex());
        temp.setUser_height(resp.getUser_height());
        temp.setUser_weight(resp.getUser_weight());
        temp.setHealth_items(resp.getHealth_items());
        temp.setSwitch_time("" + System.currentTimeMillis());
        temp.setGroup_id(resp.getGroup_id());
        temp.setSupport_chat_type(resp.getSupport_chat_type());
        String dev_ids = "";
        // With an empty device list the devices column is left unset and none of the watch fields
        // are filled.
        if (resp != null && resp.getDevices().size() > 0) {
            for (UseDevice device : resp.getDevices()) {
                if (device.getDevice_type().equals("手表")) {
                    if (!CMethod.isEmpty(device.getPhone())) {
                        temp.setPhone(device.getPhone());
                    }
                    if (!CMethod.isEmpty(device.getDevice_no())) {
                        temp.setWatch_imei(device.getDevice_no());
                    }
                    if (!CMethod.isEmpty(device.getElectricities())) {
                        temp.setWatch_electricy(device.getElectricities());
                    }
                    if (!CMethod.isEmpty(device.getDevice_id())) {
                        temp.setDevice_id(device.getDevice_id());
                    }
                }
                dev_ids += device.getDevice_id() + ",";
            }
            // The size check above guarantees at least one id, so there is always a trailing comma
            // to cut.
            dev_ids = dev_ids.substring(0, dev_ids.length() - 1);
            temp.setDevices(dev_ids);
        }
        return temp;

    }

    /**
     * Returns null, not an empty list, when no SqliteHelper is set, and callers test for both
     * cases.
     */
    public static List<AgedUser> getAgedListFromDB() {
        List<AgedUser> list;
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();

        if (sqliteHelper != null) {
            DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(sqliteHelper, AgedUser.class);
            list = agedUserDbHelper.queryForAll();
        } else {
            list = null;
        }
        return list;
    }
    /**
     * Sets fields of agedUser by name through reflection, pairing fieldNames[i] with
     * fieldValues[i]. Integer and Long fields parse the string, a null value is stored as null,
     * and any other field type takes the string directly. Every exception is swallowed per pair,
     * so an unknown name, an unparsable number or a missing value leaves that field unchanged and
     * the loop moves on.
     */
    private static AgedUser getAgedUserFromArray(AgedUser agedUser, String[] fieldNames, String[] fieldValues) {
        for (int i = 0; i < fieldNames.length; i++) {
            try {
                Field content = AgedUser.class.getDeclaredField(fieldNames[i]);
                if (content.getType().getCanonicalName().equals(Integer.class.getCanonicalName())) {
                    if (fieldValues[i] != null) {
                        content.set(agedUser, Integer.parseInt(fieldValues[i]));
                    } else {
                        content.set(agedUser, fieldValues[i]);
                    }
                } else if (content.getType().getCanonicalName().equals(Long.class.getCanonicalName())) {
                    if (fieldValues[i] != null) {
                        content.set(agedUser, Long.parseLong(fieldValues[i]));
                    } else {
                        content.set(agedUser, fieldValues[i]);
                    }
                } else if (content.getType().getCanonicalName().equals(Integer.class.getCanonicalName())) {
                    if (fieldValues[i] != null) {
                        content.set(agedUser, Integer.parseInt(fieldValues[i]));
                    } else {
                        content.set(agedUser, fieldValues[i]);
                    }
                } else {
                    content.set(agedUser, fieldValues[i]);
                }
            } catch (Exception e) {

            }
        }
        return agedUser;
    }

    /**
     * Blanks the device columns and health items on the caller's object itself, then saves it.
     * Nothing is changed when no SqliteHelper is set.
     */
    public static void unBindDeviceOfAged(AgedUser agedUser) {
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
        if (sqliteHelper != null) {
            agedUser.setWatch_electricy("");
            agedUser.setDevice_id("");
            agedUser.setDevices("");
            agedUser.setWatch_imei("");
            agedUser.setHealth_items("");

            DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), AgedUser.class);
            agedUserDbHelper.update(agedUser);
        }
    }

    /**
     * Server success text goes to onResp, server failure text goes to onError, and a transport
     * error goes to onError with a fixed message. index is only logged. If a put throws, the
     * request is still sent with the keys added so far.
     */
    public static void unBindAgedDevice(String user_id, String aged_user_id, String device_id, final int index, final unBindResultListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("aged_user_id", aged_user_id);
            jsonObject.put("device_id", device_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(index+"<<====");
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/agedUserUnwrapDevice.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                listener.onResp(result);
            }

            @Override
            public void onFailure(String result) {
                listener.onError(result);
            }

            @Override
            public void onError() {
                listener.onError("解绑失败");
            }
        });
    }

    /**
     * Same request body and callback mapping as unBindAgedDevice, posted to
     * appUserUnwrapAgedUser.do, with its own fixed message on a transport error.
     */
    public static void unBindAged(String user_id, String aged_user_id, String device_id, final unBindResultListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("aged_user_id", aged_user_id);
            jsonObject.put("device_id", device_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/appUserUnwrapAgedUser.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                listener.onResp(result);
            }

            @Override
            public void onFailure(String result) {
                listener.onError(result);
            }

            @Override
            public void onError() {
                listener.onError("取消关照失败");
            }
        });
    }

    /**
     * Fetches the list for userID. age_user_id does not filter the request; it only chooses which
     * user becomes current.
     */
    public static void getAgedListFromNetWork(final String userID, final String age_user_id, final ListListener<AgedUser> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/getAttentionAgedList.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    // Any exception here or below, such as malformed JSON or a null list, is
                    // reported through onError with a fixed message instead of onSuccess.
                    AgedUserListData fromJson = gson.fromJson(result, AgedUserListData.class);
                    List<AgedUser> agedUsers = transRespDataToAged(fromJson.getAgedList());

                    // Both writes are queued on the pool, so listener.onSuccess below can run
                    // before the tables are updated.
                    refreshDb(agedUsers);
                    refreshDevice(fromJson.getAgedList());
                    // With no current user set, the first fetched user becomes current and
                    // age_user_id is ignored. Otherwise the user whose id equals age_user_id
                    // becomes current, and with no match the current user stays as it was. An
                    // empty list with no current user also leaves it null.
                    if(BaseApplication.getCurrentUser()==null && agedUsers.size()>0){
                        BaseApplication.setCurrentUser(agedUsers.get(0));
                    }else if (!CMethod.isEmpty(age_user_id)) {
                        for (AgedUser user : agedUsers) {
                            if (!CMethod.isEmpty(user.getAged_user_id())
                                    && age_user_id.equals(user.getAged_user_id())) {
                                BaseApplication.setCurrentUser(user);
                                break;
                            }
                        }
                    }
                    listener.onSuccess(agedUsers);
                } catch (Exception e) {
                    L.e("123====e==" + e.toString());
                    listener.onError("登陆失败");
                }
            }

            @Override
            public void onFailure(String result) {
                // Falls back to the local table. A stored row whose id equals age_user_id becomes
                // current; stored rows with no match leave the current user unchanged; no rows, or
                // no helper, clears the current user to null. The listener then gets onError with
                // an empty message.
                List<AgedUser> local = getAgedListFromDB();
                if (local != null && local.size() > 0) {
                    for (AgedUser user : local) {
                        if (!CMethod.isEmpty(user.getAged_user_id())
                                && user.getAged_user_id().equals(age_user_id)) {
                            BaseApplication.setCurrentUser(user);
                            break;
                        }

                    }
                } else {
                    BaseApplication.setCurrentUser(null);
                }
                listener.onError("");
            }

            @Override
            public void onError() {
                // A transport error takes the same local fallback as onFailure.
                List<AgedUser> local = getAgedListFromDB();
                if (local != null && local.size() > 0) {
                    for (AgedUser user : local) {
                        if (!CMethod.isEmpty(user.getAged_user_id())
                                && user.getAged_user_id().equals(age_user_id)) {
                            BaseApplication.setCurrentUser(user);
                            break;
                        }

                    }
                } else {
                    BaseApplication.setCurrentUser(null);
                }
                listener.onError("");
            }
        });
    }

    /**
     * Keeps the response order, so index 0 here is the user that getAgedListFromNetWork may make
     * current.
     */
    private static List<AgedUser> transRespDataToAged(List<AgedRespUser> list) {
        List<AgedUser> agedUsers = new ArrayList<>();
        for (AgedRespUser resp : list) {
            AgedUser agedUser = getAgedUserByResp(resp);
            agedUsers.add(agedUser);
        }
        return agedUsers;
    }

    private static void clearDB() {
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
        DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(sqliteHelper, AgedUser.class);
        agedUserDbHelper.clear();
    }

    /**
     * Upsert keyed on aged_user_id: if any row has that id it is updated, otherwise the user is
     * inserted. index is only logged. This runs on the calling thread, whether that is refreshDb's
     * pool thread or the caller of addAgedWithBindResp.
     */
    public static void createIfNotExists(AgedUser agedUser,int index) {
        L.e(index+"<----------------------->");
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
        DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(sqliteHelper, AgedUser.class);
        List<AgedUser> result = agedUserDbHelper.queryForEq("aged_user_id", agedUser.getAged_user_id());
        if(result!=null && result.size()>0){
            agedUserDbHelper.update(agedUser);
        }else{
            agedUserDbHelper.createIfNotExists(agedUser);
        }
    }

    /**
     * Returns the first row with this group id or null; when several rows share the id, only the
     * first returned by the query is used.
     */
    public static AgedUser getAgedUserByGroupID(String group_id) {
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
        DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(sqliteHelper, AgedUser.class);
        List<AgedUser> result = agedUserDbHelper.queryForEq("group_id",group_id);
        if(result!=null && result.size()>0){
            return result.get(0);
        }else{
            return null;
        }
    }

    /**
     * Builds a partial user from the bind response, with id, name, sex and is_manage set to 1, and
     * makes it current before upserting it. The upsert passes this partial object, so the other
     * fields are whatever AgedUser holds by default.
     */
    public static void addAgedWithBindResp(BindOlderResp resp) {
        AgedUser user = new AgedUser();
        user.setAged_user_id(resp.getAged_user_id());
        user.setReal_name(resp.getReal_name());
        user.setSex(resp.getSex());
        user.setIs_manage(1);
        BaseApplication.setCurrentUser(user);
        createIfNotExists(user,1);
    }

    /**
     * Local removal only: when a row with this id exists, the home activity's watch data is
     * flagged as changed and the row is deleted. With no matching row, neither the flag nor the
     * delete happens.
     */
    public static void unBindAged(AgedUser aged){
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
       DbHelper<AgedUser> agedUserDbHelper = new DbHelper<>(sqliteHelper, AgedUser.class);
        Map<String,Object> params = new HashMap<>();
        params.put(AgedUser.ID,aged.getAged_user_id());
       List list = agedUserDbHelper.queryForEq(params);
        if(list!=null && list.size()>0){
            if(BaseApplication.getHomeActivity()!=null){
                BaseApplication.getHomeActivity().watchDataHasChanged=true;
            }
            agedUserDbHelper.delete(aged);
        }
    }

    /**
     * Posts the user, the aged user and the receiving user id to turnOverPermission.do, with the
     * same callback mapping as the unbind calls.
     */
    public static void transferPermision(String user_id,String aged_user_id, String trunOver_user_id, final unBindResultListener listener){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",user_id);
            jsonObject.put("aged_user_id",aged_user_id);
            jsonObject.put("trunOver_user_id",trunOver_user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/turnOverPermission.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                listener.onResp(result);
            }

            @Override
            public void onFailure(String result) {
                listener.onError(result);
            }

            @Override
            public void onError() {
                listener.onError("解绑失败");
            }
        });

    }

    /**
     * Unlike the unbind calls, the POST sits inside the try block, so if building the JSON throws,
     * no request is sent and the listener is never called. A transport error reaches onFailure
     * with a fixed message.
     */
    public static void updateAgedBaseData(String user_id,String aged_user_id,String real_name,String remark_name,String birthday,String device_id,String phone,
                                          final BaseResponseListener listener){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",user_id);
            jsonObject.put("aged_user_id",aged_user_id);
            jsonObject.put("real_name",real_name);
            jsonObject.put("birthday",birthday);
            jsonObject.put("device_id",device_id);
            jsonObject.put("phone",phone);
            jsonObject.put("remark_name",remark_name);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/updateAgedUserBasicData.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onFailure(String result) {
                    listener.onFailure(result);
                }

                @Override
                public void onError() {
                    listener.onFailure("更新失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Success maps to ok(), while both a server failure and a transport error map to cancle(), so
     * the failure text is dropped. As in updateAgedBaseData, a JSONException means no request and
     * no callback.
     */
    public static void updateAgedHelath(String user_id,String aged_user_id,String user_height,String user_weight,String medical_history,String allergic_history,String is_notify_device,
                                        final SimpleClickListener listener){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",user_id);
            jsonObject.put("aged_user_id",aged_user_id);
            jsonObject.put("user_height",user_height);
            jsonObject.put("user_weight",user_weight);
            jsonObject.put("medical_history",medical_history);
            jsonObject.put("allergic_history",allergic_history);
            jsonObject.put("is_notify_device",is_notify_device);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/updateAgedUserHealthData.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    listener.ok();
                }

                @Override
                public void onFailure(String result) {
                    listener.cancle();
                }

                @Override
                public void onError() {
                    listener.cancle();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The consent value is sent under the key is_consent. The callbacks and the JSONException
     * behaviour are the same as in updateAgedHelath.
     */
    public static void sendApplyResule(String user_id,String aged_user_id,String sendTo_id,String consent,
                                        final SimpleClickListener listener){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",user_id);
            jsonObject.put("aged_user_id",aged_user_id);
            jsonObject.put("sendTo_id",sendTo_id);
            jsonObject.put("is_consent",consent);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/sendAttentionAgedResult.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    listener.ok();
                }

                @Override
                public void onFailure(String result) {
                    listener.cancle();
                }

                @Override
                public void onError() {
                    listener.cancle();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
