/*
 * Two no-argument callbacks, ok and cancle, for a confirm or cancel choice.
 */
package com.ixriren.healthcare.listener;

/** 
 * 简单可点击的接口
 */
public interface SimpleClickListener {
	void ok();
	void cancle();
}
