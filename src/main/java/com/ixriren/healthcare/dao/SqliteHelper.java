/*
 * Opens one SQLite database per user, named after the user id, and makes sure every entity table
 * listed in TABLES exists. OrmLite calls onCreate when the file is first made and onUpgrade when
 * DATABASE_VERSION rises. Both paths run the same create-if-missing loop, so a class added to
 * TABLES gets its table on the next upgrade while existing tables and rows stay.
 */
package com.ixriren.healthcare.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.AppUser;
import com.ixriren.healthcare.entitydb.FamilyMember;
import com.ixriren.healthcare.entitydb.HealthRecord;
import com.ixriren.healthcare.entitydb.Message;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.entitydb.ReceiveUserData;
import com.ixriren.healthcare.entitydb.SmartWatch;
import com.ixriren.healthcare.entitydb.UseDevice;
import com.ixriren.healthcare.entitydb.Watch;
import com.ixriren.healthcare.utils.L;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 每个用户一个数据库（ixriren_用户id.db）
 */
public class SqliteHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this number makes OrmLite call onUpgrade on databases that were opened at the older
	 * number.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Tables are created in this order; an entity class left out of this array gets no table.
	 */
	private static final Class<?>[] TABLES = {AgedUser.class, HealthRecord.class, Watch.class, AppUser.class,
			MsgMember.class, UseDevice.class, Message.class, FamilyMember.class, ReceiveUserData.class,
			SmartWatch.class};

	public SqliteHelper(String userID) {
		// User id "42" opens the file ixriren_42.db, so each signed-in user keeps separate data.
		super(BaseApplication.getContext(), "ixriren_" + userID + ".db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				// IfNotExists lets onUpgrade rerun this loop without failing on tables that are
				// already present.
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			// A failure is only logged, and the loop stops there, so classes after the failing one
			// in TABLES get no table.
			L.e(e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Only adds missing tables; it does not change the columns of tables that already exist.
		onCreate(database, connectionSource);
	}
}
