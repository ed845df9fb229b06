/*
 * Static helpers that read and write MsgMember rows in the local SQLite database, keyed by the
 * user_id column. Every method first fetches the application's SqliteHelper and does nothing when
 * it is null, returning null or -1 where a value is due. Otherwise it wraps the helper in a fresh
 * DbHelper for MsgMember. The single-row updates load the first row matching user_id, copy chosen
 * fields onto it and write it back, so nothing is written when no row matches.
 */
package com.ixriren.healthcare.utils;

import com.j256.ormlite.dao.Dao;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.MsgMember;

import java.sql.SQLException;
import java.util.List;

public class MsgMemberUtils {


    /**
     * Returns null, not an empty list, when the database helper is unavailable.
     */
    public static List<MsgMember> getAllMember() {
        List<MsgMember> allMember = null;
        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                    MsgMember.class);
            allMember = dbHelper.queryForAll();
        }
        return allMember;
    }

    public static MsgMember getMsgMemberByID(String user_id) {
        MsgMember result = null;
        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                    MsgMember.class);
            List<MsgMember> list = dbHelper.queryForEq("user_id", user_id);
            // Only the first match is used, so any further rows sharing the same user_id are
            // ignored.
            result = list.size() > 0 ? list.get(0) : null;
        }
        return result;

    }

    public static void updateMsgMember(MsgMember msgMember) {
        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                    MsgMember.class);
            List<MsgMember> list = dbHelper.queryForEq("user_id", msgMember.getUser_id());
            if (list != null && list.size() > 0) {
                MsgMember item = list.get(0);

                // Only these five fields are copied onto the stored row. Others, such as the
                // unread count and the last message, keep their stored values.
                item.setGroup_member(msgMember.getGroup_member());
                item.setGroup_type(msgMember.getGroup_type());
                item.setSex(msgMember.getSex());
                item.setNick_name(msgMember.getNick_name());
                // The update time is stored as a string, so a value of 1500 is saved as "1500".
                item.setUpdate_time("" + msgMember.getUpdate_time());

                dbHelper.update(item);
            }

        }
    }

    public static void upateMsgMemberByID(String user_id, String last_msg_desc, int count_read, long updateTime) {

        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            // Calls with an empty user_id are skipped before any query runs.
            if (!CMethod.isEmpty(user_id)) {
                DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                        MsgMember.class);
                List<MsgMember> list = dbHelper.queryForEq("user_id", user_id);
                if (list != null && list.size() > 0) {
                    MsgMember item = list.get(0);

                    item.setCount_unread(count_read);
                    item.setLast_msg_desc(last_msg_desc);
                    item.setUpdate_time("" + updateTime);

                    dbHelper.update(item);
                }
            }
        }
    }

    public static void cleanMsgMember(String user_id) {
        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            if (!CMethod.isEmpty(user_id)) {
                DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                        MsgMember.class);
                List<MsgMember> list = dbHelper.queryForEq("user_id", user_id);
                if (list != null && list.size() > 0) {
                    MsgMember item = list.get(0);

                    // Clears the conversation state but keeps the member. The description and
                    // update time become empty strings and the unread count becomes 0.
                    item.setLast_msg_desc("");
                    item.setCount_unread(0);
                    item.setUpdate_time("");

                    dbHelper.update(item);
                }
            }
        }

    }

    public static void addMsgMemberIfNotExit(MsgMember msgMember) {

        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            // A member with an empty user_id is never inserted.
            if (!CMethod.isEmpty(msgMember.getUser_id())) {
                DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                        MsgMember.class);
                dbHelper.createIfNotExists(msgMember);
            }
        }
    }

    public static int deleteMsgMember(String msgMemberId) {

        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                    MsgMember.class);
            try {
                Dao<MsgMember, Integer> dao = dbHelper.getDao();

                // The id is bound to the ? placeholder instead of being joined into the SQL text.
                String sql = "delete from MsgMember where user_id = ?";
                L.e("sql is ：" + sql);
                // Returns the row count from executeRaw, so 0 means no member had this id. A
                // missing helper or a SQLException falls through to -1.
                return dao.executeRaw(sql, msgMemberId);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return -1;
    }

    public static void updateMsgMemberByList(List<MsgMember> msgMembers) {
        SqliteHelper baseHelper = BaseApplication.getBaseHelper();
        if (baseHelper != null) {
            DbHelper<MsgMember> dbHelper = new DbHelper<MsgMember>(BaseApplication.getBaseHelper(),
                    MsgMember.class);
            for (MsgMember item : msgMembers) {
                // If a row with this user_id exists, the whole incoming object is written with
                // update, unlike updateMsgMember, which copies selected fields. Otherwise the item
                // is inserted.
                List<MsgMember> list = dbHelper.queryForEq("user_id", item.getUser_id());
                if (item != null && list.size() > 0) {
                    // 数据库中已经存在了
                    dbHelper.update(item);
                } else {
                    dbHelper.createIfNotExists(item);
                }
            }
        }
    }

}
