/*
 * Maps one row of the HealthRecord table through ORMLite: a uuid primary key, a time, sleep, step,
 * pressure and heart-rate values, and an aged_user_id column, all kept as strings. Getters and
 * setters pass text through without parsing or checking, so any number format is stored exactly as
 * given.
 */
package com.ixriren.healthcare.entitydb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "HealthRecord")
public class HealthRecord {
	/**
	 * Primary key, so it must be unique per row, since ORMLite looks rows up by it.
	 */
	@DatabaseField(columnName = "uuid", id = true)
	private String uuid;
	@DatabaseField(columnName = "time")
	private String time;
	@DatabaseField(columnName = "deep_sleep")
	private String deep_sleep;
	@DatabaseField(columnName = "shallow_sleep")
	private String shallow_sleep;
	@DatabaseField(columnName = "wake")
	private String wake;
	@DatabaseField(columnName = "step")
	private String step;
	@DatabaseField(columnName = "h_pressure")
	private String h_pressure;
	@DatabaseField(columnName = "l_pressure")
	private String l_pressure;
	@DatabaseField(columnName = "heart_rate")
	private String heart_rate;
	/**
	 * Shares its column name with AgedUser's primary key, but no foreign-key mapping is declared.
	 * Any tie to an AgedUser row rests only on matching text.
	 */
	@DatabaseField(columnName = "aged_user_id")
	private String aged_user_id;

	public String getH_pressure() {
		return h_pressure;
	}

	public void setH_pressure(String h_pressure) {
		this.h_pressure = h_pressure;
	}

	public String getL_pressure() {
		return l_pressure;
	}

	public void setL_pressure(String l_pressure) {
		this.l_pressure = l_pressure;
	}

	public String getHeart_rate() {
		return heart_rate;
	}

	public void setHeart_rate(String heart_rate) {
		this.heart_rate = heart_rate;
	}

	public String getAged_user_id() {
		return aged_user_id;
	}

	public void setAged_user_id(String aged_user_id) {
		this.aged_user_id = aged_user_id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDeep_sleep() {
		return deep_sleep;
	}

	public void setDeep_sleep(String deep_sleep) {
		this.deep_sleep = deep_sleep;
	}

	public String getShallow_sleep() {
		return shallow_sleep;
	}

	public void setShallow_sleep(String shallow_sleep) {
		this.shallow_sleep = shallow_sleep;
	}

	public String getWake() {
		return wake;
	}

	public void setWake(String wake) {
		this.wake = wake;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}
}
