/*
 * Declares an ORMLite table named Config that maps no columns.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Config")
public class Config {
}
