/*
 * Pairs two EditText views, one for a name and one for a value, so a caller can keep one row's
 * inputs together and read them later.
 */
package com.ixriren.healthcare.entity;

import android.widget.EditText;

public class UserContactItem {

	private EditText et_name;
	private EditText et_value;

	public EditText getEt_name() {
		return et_name;
	}

	public void setEt_name(EditText et_name) {
		this.et_name = et_name;
	}

	public EditText getEt_value() {
		return et_value;
	}

	public void setEt_value(EditText et_value) {
		this.et_value = et_value;
	}

}
