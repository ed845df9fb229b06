/*
 * Builds Child contact records from a Watch, from a bare watch id, or for the system assistant
 * contact. Each method creates a new Child, fills its fields and returns it, with no state shared
 * between calls. Watch-based records copy identity, location, phone and connection data; the other
 * two use fixed defaults.
 */
package com.ixriren.healthcare.factory;

import com.ixriren.healthcare.entitydb.Child;
import com.ixriren.healthcare.entitydb.Watch;
import com.ixriren.healthcare.utils.CMethod;

public class ChildFactory {

    /**
     * Returns a new factory on every call rather than a shared instance; the factory holds no
     * state, so results are the same either way.
     */
    public static ChildFactory getInstance() {
        return new ChildFactory();
    }

    /**
     * 根据手表信息创建联系人对象
     */
    public Child createChildByWatch(Watch watch) {
        Child child = new Child();
        child.avatar = watch.getPortrait();
        child.nick_name = watch.getNickName();
        child.user_birthday = watch.getBirthday();
        child.user_latitude = watch.getLat();
        child.user_longtitude = watch.getLon();
        child.user_phone = watch.getPhone();
        // A sex that is null or not an integer string gives gender 0.
        child.user_gender = CMethod.parseInt(watch.getSex());
        child.watch_id = watch.getWatchID();
        child.user_relation = watch.getRelation();
        // The boolean manage flag is stored as the string "1" when true and "0" otherwise.
        child.user_is_mamage = watch.isManage()?"1":"0";
        child.wID = watch.getwID();
        child.user_identity = 2;
        child.ip = watch.getIp();
        // Port is kept as text; concatenating with an empty string turns, for example, 8080 into
        // "8080".
        child.port = ""+watch.getPort();
        // Age and height are not taken from the watch and start at "0"; message counters start at
        // zero and the extension fields empty.
        child.setUser_age("0");
        child.setUser_height("0");
        child.setAvatar_auth_status("1");
        child.setCreate_time(System.currentTimeMillis());
        child.setUpdate_time("");
        child.setCount_unread(0);
        child.setCount_msg(0);
        child.setExten_1("");
        child.setExten_2("");
        child.setExten_3("");
        return child;
    }


    public Child createWatchRelation(String watch_id){

        Child child = new Child();
        child.setWatch_id(watch_id);
        child.setNick_name("宝贝");
        child.setUser_gender(0);
        child.setUser_age("0");
        child.setUser_height("0");
        child.setUser_position("北京市朝阳区");
        child.setUser_latitude("40.037556");
        child.setUser_longtitude("116.423205");
        child.setUser_phone("13800000000");
        child.setUser_watch_imei("0001");
        // Identity 2 matches the value createChildByWatch gives watch-based contacts.
        child.setUser_identity(0x02);
        child.setCommunication_status("1");
        child.setAvatar("http://a4.att.hudong.com/51/68/19300001376434133259682911581.jpg");
        child.setAvatar_auth_status("1");
        child.setCreate_time(System.currentTimeMillis());
        child.setUpdate_time("");
        child.setCount_unread(0);
        child.setCount_msg(0);
        child.setLast_msg_type("1");
        child.setLast_msg_desc("这个是宝贝的最后一条消息");
        child.setUser_insurance_status(1);
        child.setUser_insurance_create_time(System.currentTimeMillis());
        // Insurance ends 100000 ms, that is 100 seconds, after creation; separate clock reads may
        // differ slightly.
        child.setUser_insurance_end_time(System.currentTimeMillis()+100000);
        child.setExten_1("");
        child.setExten_2("");
        child.setExten_3("");
        return child;
    }




    /**
     * 创建系统消息好友对象
     */
    public Child createSystemRelation(){
        Child child = new Child();
        child.setWatch_id("000");
        child.setwID("000");
        child.setNick_name("云端关怀助手");
        child.setUser_gender(0);
        child.setUser_age("0");
        child.setUser_height("0");
        child.setUser_position("北京市朝阳区");
        child.setUser_latitude("40.037556");
        child.setUser_longtitude("116.423205");
        child.setUser_phone("");
        child.setUser_watch_imei("0001");
        // Identity 1 marks the system contact, unlike the 2 given to watch-based records.
        child.setUser_identity(0x01);
        child.setCommunication_status("1");
        child.setAvatar("http://www.feizl.com/upload2007/2013_06/130630220099178.jpg");
        child.setAvatar_auth_status("1");
        child.setCreate_time(System.currentTimeMillis());
        child.setUpdate_time("");
        child.setCount_unread(0);
        child.setCount_msg(0);
        child.setLast_msg_type("1");
        child.setLast_msg_desc("");
        child.setUser_insurance_status(1);
        child.setUser_insurance_create_time(System.currentTimeMillis());
        child.setUser_insurance_end_time(System.currentTimeMillis()+100000);
        // Unlike createWatchRelation, this method also sets ip and port, to an empty string and
        // "0".
        child.ip = "";
        child.port = "0";
        child.setExten_1("");
        child.setExten_2("");
        child.setExten_3("");
        return child;
    }

}
