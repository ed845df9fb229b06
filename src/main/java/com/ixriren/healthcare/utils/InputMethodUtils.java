/*
 * Shows or hides the soft keyboard for one EditText through InputMethodManager.
 */
package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {

	public static void openInputMethod(Activity activity, EditText editText) {
		// Focus comes first because showSoftInput acts on the view that holds focus.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void closeInputMethod(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding goes through the field's window token, so the field must be attached to a window;
		// flag 0 hides however the keyboard was opened.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
