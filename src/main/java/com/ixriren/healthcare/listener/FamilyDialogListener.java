/*
 * One no-argument callback for each choice a family dialog offers, including cancle.
 */
package com.ixriren.healthcare.listener;

/**
 * family dialog
 */
public interface FamilyDialogListener {

	void onEditRelation();
	void onDelete();
	void onManger();
	void cancle();
}
