/*
 * Reads and writes the single app-user row in the per-user database. getUserInfo returns the first
 * stored row, while updateUser creates the SqliteHelper on first use, then updates or inserts that
 * row and mirrors it into BaseApplication.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.AppUser;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.listener.OnFinishListener;

import java.util.List;

public class AppUserUtils {
    public static void addUser() {

    }


    /**
     * Any exception from the query is swallowed and yields null. When several rows exist, only the
     * first one is returned.
     */
    public static AppUser getUserInfo() {
        DbHelper<AppUser> userDbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), AppUser.class);
        try {
            List<AppUser> users = userDbHelper.queryForAll();
            if (users.size() > 0) {
                return users.get(0);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Creates the per-user SqliteHelper on first use, so it is keyed by userID. An existing row
     * updates only the count, sex and nick name, while a new row stores id, time, sex, count,
     * nick name and phone.
     */
    public static void updateUser(final String userID, String sex, String agedBindCount, final String nickName, String phone,final OnFinishListener listener) {
        // userID matters only when no helper exists yet; later calls keep the existing database
        // even if userID differs.
        if (BaseApplication.getBaseHelper() == null) {
            SqliteHelper sqliteHelper = new SqliteHelper(userID);
            BaseApplication.setBaseHelper(sqliteHelper);
        }
        SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
        DbHelper<AppUser> userDbHelper = new DbHelper<>(sqliteHelper, AppUser.class);

        List<AppUser> users = userDbHelper.queryForAll();
        if (users != null && users.size() > 0) {
            AppUser oldUser = users.get(0);
            oldUser.bind_aged_count = agedBindCount;
            oldUser.sex = sex;
            oldUser.nick_name = nickName;
            userDbHelper.update(oldUser);
            BaseApplication.setUserInfo(oldUser);
        } else {
            AppUser user = new AppUser();
            user.userID = userID;
            user.create_time = "" + System.currentTimeMillis();
            user.sex = sex;
            // The concatenation turns a null count into the string "null", whereas the update path
            // above stores null as is.
            user.bind_aged_count = "" + agedBindCount;
            user.bind_phone = phone;
            user.nick_name = nickName;
            userDbHelper.createIfNotExists(user);
            BaseApplication.setUserInfo(user);
        }
        // The listener is optional and is called on the calling thread once either branch has
        // written the row.
        if(listener!=null){
            listener.onFinish();
        }
    }
}
