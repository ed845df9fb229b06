/*
 * ORMLite entity with public fields and no logic. The id column combines the user id and the type,
 * so one user can have a separate row for each type.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 接收健康数据的设置；uuid = user_id + "ixriren" + user_type
 */
@DatabaseTable(tableName = "ReceiveUserData")
public class ReceiveUserData {
	@DatabaseField(columnName = "uuid", id = true)
	public String uuid;
	@DatabaseField(columnName = "user_id")
	public String user_id;
	@DatabaseField(columnName = "user_type")
	public String user_type;
}
