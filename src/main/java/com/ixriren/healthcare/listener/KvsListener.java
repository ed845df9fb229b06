/*
 * Reports one chosen entry as a name and an id pair.
 */
package com.ixriren.healthcare.listener;

/**
 * 数据字典的监听
 */
public interface KvsListener {

	void choiced(String name, String id);
}
