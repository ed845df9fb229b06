/*
 * A red oval TextView with white 10sp text, used as a count badge. It starts hidden until
 * showNumber is called. When the target is a ViewGroup, the badge adds itself at the top centre
 * with FrameLayout layout params. For any other target it is created but never attached.
 */
package com.ixriren.healthcare.cviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标 View 上的未读数角标
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.RED);
		setBackground(bg);
		setTextColor(Color.WHITE);
		setTextSize(10);
		setGravity(Gravity.CENTER);
		setMinWidth(40);
		// Hidden at creation, so an attached badge takes no space until a number is shown.
		setVisibility(GONE);
		if (target instanceof ViewGroup) {
			((ViewGroup) target).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
		}
	}

	public void showNumber(String number) {
		// Shows whatever text it is given, including "0" or "". Callers use hide() to remove it.
		setText(number);
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
