/*
 * Profile of a watch wearer, stored by ORMLite under user_id and passed between screens as a
 * Parcelable. All six fields are strings. sex is stored as text and only turned into a number when
 * read through getSex.
 */
package com.ixriren.healthcare.entitydb;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 绑定了手表的人的资料，在页面之间以 Parcelable 传递
 */
@DatabaseTable(tableName = "SmartWatch")
public class SmartWatch implements Parcelable {
	@DatabaseField(columnName = "user_id", id = true)
	private String user_id;
	@DatabaseField(columnName = "nick_name")
	private String nick_name;
	@DatabaseField(columnName = "sex")
	private String sex;
	@DatabaseField(columnName = "birthday")
	private String birthday;
	@DatabaseField(columnName = "phone_num_binded")
	private String phone_num_binded;
	@DatabaseField(columnName = "relation")
	private String relation;

	/**
	 * No-argument constructor that ORMLite needs to build objects from rows read from the
	 * database.
	 */
	public SmartWatch() {
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	/**
	 * 与 AgedUser 相同：空或不是数字时为 1
	 */
	public int getSex() {
		// Parses the stored text, so "2" gives 2. Null, or text such as "male", throws and falls
		// back to 1.
		try {
			return Integer.parseInt(sex);
		} catch (Exception e) {
			return 1;
		}
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhone_num_binded() {
		return phone_num_binded;
	}

	public void setPhone_num_binded(String phone_num_binded) {
		this.phone_num_binded = phone_num_binded;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the six strings in a fixed order. The Parcel constructor below must read them
		// back in exactly this order, or values land in the wrong fields.
		dest.writeString(user_id);
		dest.writeString(nick_name);
		dest.writeString(sex);
		dest.writeString(birthday);
		dest.writeString(phone_num_binded);
		dest.writeString(relation);
	}

	/**
	 * Used by CREATOR. sex is copied as the raw string, not as the parsed number.
	 */
	protected SmartWatch(Parcel in) {
		user_id = in.readString();
		nick_name = in.readString();
		sex = in.readString();
		birthday = in.readString();
		phone_num_binded = in.readString();
		relation = in.readString();
	}

	/**
	 * Parcelable requires a static field with exactly this name to rebuild objects from a Parcel.
	 */
	public static final Creator<SmartWatch> CREATOR = new Creator<SmartWatch>() {
		@Override
		public SmartWatch createFromParcel(Parcel source) {
			return new SmartWatch(source);
		}

		@Override
		public SmartWatch[] newArray(int size) {
			return new SmartWatch[size];
		}
	};
}
