/*
 * Links the i-th child of a RadioGroup to the i-th fragment in the list. A check change calls
 * onCheckedChanged, which finds the child's index and calls showTab. showTab, in one transaction,
 * adds the fragment on first use, shows it and hides every other added fragment. currentIndex
 * remembers the shown tab so that a repeat call does nothing, and the optional extra listener is
 * told the index after each switch.
 */
package com.ixriren.healthcare.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixriren.healthcare.fragment.BaseFragment;

import java.util.List;

/**
 * RadioGroup 的第 i 个按钮选中时显示第 i 个 Fragment（第一次显示时才加入）
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}

	private final FragmentActivity activity;
	private final List<Fragment> fragments;
	private final int containerId;
	/**
	 * Starts at -1 so the first showTab call always runs, even for index 0.
	 */
	private int currentIndex = -1;
	private OnRgsExtraCheckedChangedListener listener;

	public FragmentTabAdapter(FragmentActivity activity, int startIndex, List<Fragment> fragments, int containerId, RadioGroup rgs) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		// The start tab is shown before this listener is attached. The setChecked below therefore
		// fires no callback, and the extra listener is not told about the initial tab.
		showTab(startIndex);
		((RadioButton) rgs.getChildAt(startIndex)).setChecked(true);
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index is the child's position in the group, so the group's children must line up one
		// to one with the fragment list. Any non-button child shifts the mapping.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				showTab(i);
				if (listener != null) {
					listener.OnRgsExtraCheckedChanged(group, checkedId, i);
				}
				// Stops at the first matching child. An id that matches no child changes nothing.
				return;
			}
		}
	}

	private void showTab(int index) {
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (!fragment.isAdded()) {
					ft.add(containerId, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		// commitAllowingStateLoss lets a switch run even after the activity's state has been
		// saved, at the cost that the change may be lost on restore.
		ft.commitAllowingStateLoss();
		// The index is recorded after the commit, so a later call with the same index returns
		// early.
		currentIndex = index;
	}

	/**
	 * 第 i 个 tab 的 Fragment；还没有显示过时为 null
	 */
	public BaseFragment getCurrentFragment(int index) {
		// A fragment that has not yet been added gives null. An added one is cast, so any queried
		// tab must hold a BaseFragment.
		Fragment fragment = fragments.get(index);
		return fragment.isAdded() ? (BaseFragment) fragment : null;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.listener = listener;
	}
}
