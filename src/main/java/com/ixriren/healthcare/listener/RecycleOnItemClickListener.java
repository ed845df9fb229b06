/*
 * Item clicks arrive with the view and position; other clicks arrive with a tag.
 */
package com.ixriren.healthcare.listener;

import android.view.View;

public interface RecycleOnItemClickListener {
	void onItemClick(View view, int postion);

	void onFuncationClick(String tag);
}
