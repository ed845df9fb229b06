/*
 * Base class for the home tabs, with three hooks whose defaults do nothing.
 * fragmentOnActivityResult returns false unless a subclass overrides it.
 */
package com.ixriren.healthcare.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixriren.healthcare.entitydb.AgedUser;

import java.util.List;

/**
 * 首页各个 tab 的基类
 */
public class BaseFragment extends Fragment {

	/**
	 * 关注列表有变化时由首页调用
	 */
	public void refreshWatchList(List<AgedUser> agedUsers) {
	}

	public void homeOnResume() {
	}

	public boolean fragmentOnActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
