/*
 * Loads UseDevice rows whose device_id is in a comma-separated list, using the application's
 * SQLite helper through ORMLite. splitIds turns the list into bind arguments, and getAllDevice
 * builds one placeholder per argument and runs a raw query. A row mapper fills each UseDevice
 * field whose name matches a column. The method returns null when no helper is available or the
 * query throws.
 */
package com.ixriren.healthcare.utils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.UseDevice;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceUtils {
	/**
	 * 获取指定设备
	 */
	public static List<UseDevice> getAllDevice(String ids) {
		SqliteHelper sqliteHelper = BaseApplication.getBaseHelper();
		if (sqliteHelper != null) {
			DbHelper<UseDevice> helper = new DbHelper<UseDevice>(BaseApplication.getBaseHelper(), UseDevice.class);
			Dao<UseDevice, Integer> dao = helper.getDao();
			// The ids are passed as bound arguments rather than pasted into the SQL; three ids
			// give "IN ( ?,?,?)".
			String[] idArgs = splitIds(ids);
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < idArgs.length; i++) {
				if (i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
			}
			String SQL = "select * from UseDevice where device_id IN ( " + placeholders + ")";
			L.e("SQL 语句:" + SQL);
			try {
				GenericRawResults<UseDevice> raw = dao.queryRaw(SQL, new RawRowMapper<UseDevice>() {
					@Override
					public UseDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
						UseDevice device = new UseDevice();
						// fill fields by column name via reflection; unknown columns are skipped
						for (int i = 0; i < columnNames.length; i++) {
							try {
								// A column matches only a field declared on UseDevice itself with
								// exactly the same name. An exception for any column, such as no
								// matching field or a number that fails to parse, is swallowed and
								// leaves that field at its default.
								Field field = device.getClass().getDeclaredField(columnNames[i]);
								// Integer and Long fields are parsed from the text value; all
								// other field types receive the raw string.
								if (field.getType().getCanonicalName().equals(Integer.class.getCanonicalName())) {
									if (resultColumns[i] != null) {
										field.set(device, Integer.parseInt(resultColumns[i]));
									} else {
										field.set(device, resultColumns[i]);
									}

								} else if (field.getType().getCanonicalName().equals(Long.class.getCanonicalName())) {
									if (resultColumns[i] != null) {
										field.set(device, Long.parseLong(resultColumns[i]));
									} else {
										field.set(device, resultColumns[i]);
									}
								} else if (field.getType().getCanonicalName().equals(Integer.class.getCanonicalName())) {
									if (resultColumns[i] != null) {
										field.set(device, Integer.parseInt(resultColumns[i]));
									} else {
										field.set(device, resultColumns[i]);
									}
								} else {
									field.set(device, resultColumns[i]);
								}
							} catch (Exception e) {
							}

						}
						return device;
					}
				}, idArgs);
				List<UseDevice> devices = new ArrayList<UseDevice>();
				Iterator<UseDevice> iterator = raw.iterator();
				while (iterator.hasNext()) {
					devices.add(iterator.next());
				}
				return devices;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Splits on commas, trims each part, strips one pair of surrounding single quotes and drops
	 * empty parts; for example "'a', b ,''" gives ["a", "b"], and null gives an empty array.
	 */
	private static String[] splitIds(String ids) {
		List<String> values = new ArrayList<String>();
		if (ids != null) {
			for (String part : ids.split(",")) {
				String value = part.trim();
				if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
					value = value.substring(1, value.length() - 1);
				}
				if (value.length() > 0) {
					values.add(value);
				}
			}
		}
		return values.toArray(new String[values.size()]);
	}
}
