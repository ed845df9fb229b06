/*
 * Shows an image, supplied as a hex string, in a centred dialog with a transparent background that
 * closes on an outside touch. The constructor only stores the string and sets up the window. The
 * decoding waits for onCreate, which runs when the dialog is first shown.
 */
package com.ixriren.healthcare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.cviews.ImageControl;
import com.ixriren.healthcare.utils.ByteUtil;
import com.ixriren.healthcare.utils.CMethod;

public class ImageSeeDialog extends Dialog {
	private Activity context;
	private ImageControl iv;
	private String content;

	/**
	 * content must be set here, because onCreate reads it later.
	 */
	public ImageSeeDialog(Activity context,String content) {
		super(context);
		this.context = context;
		this.content=content;
		setContentView(R.layout.dialog_image_to_control);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setAttributes(params);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		iv=(ImageControl) findViewById(R.id.iv);
		// With empty content, the ImageControl is left with no image set.
		if(!CMethod.isEmpty(content)){
			init();
		}
	}
	private void init(){
		byte[] b=ByteUtil.hexStringToBytes(content);
		// decodeByteArray returns null when the bytes do not form a decodable image.
		Bitmap bitmap=BitmapFactory.decodeByteArray(b, 0, b.length);
		iv.setImage(bitmap);
	}

}
