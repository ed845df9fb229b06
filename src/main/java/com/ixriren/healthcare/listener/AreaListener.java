/*
 * Receives a chosen area as province, city, district and address, plus sfid and sfids.
 */
package com.ixriren.healthcare.listener;

/**
 * 区域的监听
 */
public interface AreaListener {

	void ok(String province, String city, String district, String detailAdress,
			String sfid, String sfids);

}
