/*
 * Generic callback handing over a list of T, or an error message.
 */
package com.ixriren.healthcare.listener;

import java.util.List;

/** 
 * 数据类表的回调
 */
public interface ListListener<T> {
	void onSuccess(List<T> data); 
	void onError(String msg);
}
