/*
 * Wraps an OrmLite Dao for one entity class on a per-user SqliteHelper. Each public operation
 * fetches the Dao from the helper, makes one call and logs SQL errors instead of throwing them.
 * getDao is the exception, turning a failure into IllegalStateException.
 */
package com.ixriren.healthcare.entitydb;

import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.utils.L;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据库表的通用操作。SQL 异常只记日志：查询失败得到空列表，写入失败返回 -1。
 */
public class DbHelper<T> {

	private final SqliteHelper helper;
	private final Class<T> clazz;

	public DbHelper(SqliteHelper helper, Class<T> clazz) {
		this.helper = helper;
		this.clazz = clazz;
	}

	/**
	 * D is inferred unchecked from the caller's target type, so the caller must pick the right id
	 * type.
	 */
	public <D extends Dao<T, ?>> D getDao() {
		try {
			return helper.getDao(clazz);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private Dao<T, Object> dao() {
		// Binds the Dao with Object ids so that the wrappers below work for any id type.
		return getDao();
	}

	public List<T> queryForAll() {
		try {
			return dao().queryForAll();
		} catch (SQLException e) {
			L.e(e.toString());
			// Returns a fresh empty list on failure, so callers cannot tell an empty table from an
			// error.
			return new ArrayList<T>();
		}
	}

	public List<T> queryForEq(String column, Object value) {
		try {
			return dao().queryForEq(column, value);
		} catch (SQLException e) {
			L.e(e.toString());
			return new ArrayList<T>();
		}
	}

	public List<T> queryForEq(Map<String, Object> values) {
		try {
			// Every entry must match: {older_id:"7", is_manage:"1"} returns only rows meeting
			// both.
			return dao().queryForFieldValuesArgs(values);
		} catch (SQLException e) {
			L.e(e.toString());
			return new ArrayList<T>();
		}
	}

	public int update(T data) {
		try {
			// Returns the number of rows changed; 0 means no row has this object's id.
			return dao().update(data);
		} catch (SQLException e) {
			L.e(e.toString());
			return -1;
		}
	}

	public int createIfNotExists(T data) {
		try {
			dao().createIfNotExists(data);
			// Returns 1 whether a new row was inserted or a row with the same id already existed.
			return 1;
		} catch (SQLException e) {
			L.e(e.toString());
			return -1;
		}
	}

	public int delete(T data) {
		try {
			return dao().delete(data);
		} catch (SQLException e) {
			L.e(e.toString());
			return -1;
		}
	}

	public int clear() {
		try {
			// Deletes every row of the table but keeps the table itself.
			return TableUtils.clearTable(helper.getConnectionSource(), clazz);
		} catch (SQLException e) {
			L.e(e.toString());
			return -1;
		}
	}
}
