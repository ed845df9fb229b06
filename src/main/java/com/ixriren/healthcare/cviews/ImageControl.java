/*
 * Draws one bitmap scaled to fit inside the view, keeping its aspect ratio and centring it. The
 * view is redrawn whenever setImage is called.
 */
package com.ixriren.healthcare.cviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按比例居中显示一张图片
 */
public class ImageControl extends View {

	private Bitmap image;

	public ImageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn without an image or before layout has given the view a size, which also
		// avoids scaling against a zero dimension.
		if (image == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The smaller axis ratio makes the whole image fit. For example, a 1000x500 image in a
		// 400x400 view gives scale min(0.4, 0.8) = 0.4. That yields 400x200 drawn at left 0 and
		// top 100.
		float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
		int w = (int) (image.getWidth() * scale);
		int h = (int) (image.getHeight() * scale);
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		canvas.drawBitmap(image, null, new Rect(left, top, left + w, top + h), null);
	}
}
