/*
 * Holds one watch record that is both an ORMLite row of the Watch table, keyed by the text
 * watchID, and an Android Parcelable. writeToParcel and the Parcel constructor move seventeen
 * fields in one fixed order, and CREATOR is the entry Android uses to rebuild a Watch from a
 * Parcel. addTime and extra are left out of that path. getChild copies part of the state into a
 * new Child. Flags stay as raw ints or strings, with isManage() and isMale() as the only boolean
 * readers.
 */
package com.ixriren.healthcare.entitydb;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixriren.healthcare.utils.CMethod;

@DatabaseTable(tableName = "Watch")
public class Watch implements Parcelable {
    /**
     * Same text as the primary-key column name, so it can name that column in queries.
     */
    public static String ID = "watchID";

    /**
     * Not annotated and not parceled, so its value lives only in this instance and is lost on save
     * or parceling.
     */
    public String extra;

    @DatabaseField(columnName = "watchID", id = true)
    protected String watchID;

    @DatabaseField(columnName = "isManage")
    private int isManage;//0:未关注设备    1：已关注和管理设备

    @DatabaseField(columnName = "relation")
    private String relation;//老人和手表关系

    @DatabaseField(columnName = "portrait")
    private String portrait;//头像

    @DatabaseField(columnName = "nickName")
    private String nickName;//设备昵称

    @DatabaseField(columnName = "sex")
    private String sex;//用户性别

    @DatabaseField(columnName = "phone")
    private String phone;//手机号码

    @DatabaseField(columnName = "birthday")
    private String birthday;//出生年月日

    /**
     * An int column, so an unset level reads as 0, whereas AgedUser's text field parses with a -1
     * default.
     */
    @DatabaseField(columnName = "electricity")
    private int electricity;//电量百分比

    @DatabaseField(columnName = "lat")
    private String lat;//定位纬度

    @DatabaseField(columnName = "lon")
    private String lon;//定位经度

    @DatabaseField(columnName = "wID")
    private String wID;//定位类型：1.基站而已 2.gps 3.wifi

    @DatabaseField(columnName = "gpsMode")
    private int gpsMode; //GPS定位模式 1高精度模式，2普通模式（默认）

    @DatabaseField(columnName = "pedometerOnOFF")
    private int pedometerOnOFF;//计步器开关 0关 1开

    @DatabaseField(columnName = "IMEI")
    private String IMEI;//手表IMEI

    @DatabaseField(columnName = "ip")
    protected String ip; //IP地址

    @DatabaseField(columnName = "port")
    protected int port;//端口


    /**
     * Boxed Long, so it can be null; since it is not parceled, a Watch rebuilt from a Parcel has a
     * null addTime.
     */
    @DatabaseField(columnName = "addTime")
    private Long addTime;

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }


    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getWatchID() {
        return watchID;
    }

    public void setWatchID(String watchID) {
        this.watchID = watchID;
    }

    public void setIsManage(int isManage) {
        this.isManage = isManage;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }


    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * True only when isManage is exactly 1, per the 0/1 meaning noted on the field; any other
     * number gives false.
     */
    public boolean isManage() {
        return isManage == 1;
    }

    public String getRelation() {
        return relation;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }
    /**
     * Compares text, so only the exact string "1" returns true; null, "0" or " 1" give false.
     */
    public boolean isMale(){
       return "1".equals(sex);
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getElectricity() {
        return electricity;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getwID() {
        return wID;
    }

    public void setwID(String wID) {
        this.wID = wID;
    }


    public int getGpsMode() {
        return gpsMode;
    }

    public void setGpsMode(int gpsMode) {
        this.gpsMode = gpsMode;
    }

    public int getPedometerOnOFF() {
        return pedometerOnOFF;
    }

    public void setPedometerOnOFF(int pedometerOnOFF) {
        this.pedometerOnOFF = pedometerOnOFF;
    }

    /**
     * 0 means no special objects such as file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read fields back in exactly this order, because a Parcel carries
     * no field names. Adding, removing or reordering a write without the matching read shifts
     * every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.watchID);
        dest.writeInt(this.isManage);
        dest.writeString(this.relation);
        dest.writeString(this.portrait);
        dest.writeString(this.nickName);
        dest.writeString(this.sex);
        dest.writeString(this.phone);
        dest.writeString(this.birthday);
        dest.writeInt(this.electricity);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.wID);
        dest.writeInt(this.gpsMode);
        dest.writeInt(this.pedometerOnOFF);
        dest.writeString(this.IMEI);
        dest.writeString(this.ip);
        dest.writeInt(this.port);
    }

    /**
     * No-argument constructor that ORMLite needs to build the objects it reads from the table.
     */
    public Watch() {
    }

    /**
     * Reads in the writeToParcel order; addTime and extra are not read and stay null.
     */
    protected Watch(Parcel in) {
        this.watchID = in.readString();
        this.isManage = in.readInt();
        this.relation = in.readString();
        this.portrait = in.readString();
        this.nickName = in.readString();
        this.sex = in.readString();
        this.phone = in.readString();
        this.birthday = in.readString();
        this.electricity = in.readInt();
        this.lat = in.readString();
        this.lon = in.readString();
        this.wID = in.readString();
        this.gpsMode = in.readInt();
        this.pedometerOnOFF = in.readInt();
        this.IMEI = in.readString();
        this.ip = in.readString();
        this.port = in.readInt();
    }

    /**
     * Android looks up this static field by name to unparcel a Watch; newArray only allocates,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<Watch> CREATOR = new Parcelable.Creator<Watch>() {
        @Override
        public Watch createFromParcel(Parcel source) {
            return new Watch(source);
        }

        @Override
        public Watch[] newArray(int size) {
            return new Watch[size];
        }
    };

    /**
     * Copies a subset of fields into a new Child. isManage becomes its decimal text, e.g. 1
     * becomes "1". A sex that is null or not integer text gives gender 0.
     */
    public Child getChild(){
        Child child = new Child();
        // IMEI, electricity, wID, gpsMode, pedometerOnOFF, ip, port and addTime are not copied.
        child.watch_id=watchID;
        child.avatar=portrait;
        child.user_is_mamage=""+isManage;
        child.user_relation=relation;
        child.user_birthday=birthday;
        child.user_latitude=lat;
        child.user_longtitude=lon;
        child.nick_name=nickName;
        child.user_phone=phone;
        child.user_gender=CMethod.parseInt(sex);
        return child;
    }
}
