/*
 * Builds the app's prompts on the platform AlertDialog and DatePickerDialog, and hands the user's
 * answer back through SimpleClickListener or SingleStringListener. Most yes/no prompts go through
 * the private confirm, which falls back to a single acknowledgement button when it gets no
 * listener. The text, date and relation dialogs each return one string, while the picture dialog
 * starts the camera or the gallery with a RequestCode value, so the calling activity must handle
 * that code in onActivityResult. Every method shows its dialog and returns at once, before the
 * user answers.
 */
package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;

import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.entitydb.AppInfo;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.listener.SingleStringListener;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 各种对话框
 */
public class DialogUtils {

	/** 与老人的关系 */
	public static final String[] RELATIONS = {"儿子", "女儿", "亲属", "朋友", "护工", "机构", "其它"};

	/**
	 * 确定 → ok()，取消 → cancle()
	 */
	private static void confirm(Context context, String title, String message, final SimpleClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
		// With a listener, each button reports to it and AlertDialog closes itself after either
		// tap; closing with back or an outside touch calls neither ok nor cancle.
		if (listener != null) {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.ok();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.cancle();
				}
			});
		} else {
			// Without a listener there is only one button with a null handler, so a tap just
			// closes the dialog; emptyDeviceIntroDialog and monitorDialog depend on this.
			builder.setPositiveButton("知道了", null);
		}
		builder.show();
	}

	public static void logOffDialog(Activity activity, SimpleClickListener listener) {
		confirm(activity, "退出登录", "确定要退出当前账号吗？", listener);
	}

	public static void removeManagerDialog(Activity activity, SimpleClickListener listener) {
		confirm(activity, "转让管理员", "确定把管理员身份转让给这位家庭成员吗？", listener);
	}

	public static void deleteMsgDialog(Activity activity, SimpleClickListener listener) {
		confirm(activity, "删除消息", "确定删除这条消息吗？", listener);
	}

	public static void reBindOlder(Context context, SimpleClickListener listener) {
		confirm(context, "取消关照", "取消后将不再关照这位老人，确定吗？", listener);
	}

	public static void reBindDialog(Context context, SimpleClickListener listener) {
		confirm(context, "解绑手表", "解绑后将看不到手表的位置和健康数据，确定吗？", listener);
	}

	/**
	 * A null listener turns this into the same one-button notice.
	 */
	public static void healthIntroDialog(Context context, String title, String content, SimpleClickListener listener) {
		confirm(context, title, content, listener);
	}

	public static void emptyDeviceIntroDialog(Context context) {
		confirm(context, "绑定手表", "老人戴上手表并绑定后，就能在地图上看到老人的位置，查看心率、血压、步数和睡眠。", null);
	}

	public static void monitorDialog(Context context) {
		confirm(context, "监听", "指令已发送，手表将回拨您的手机。", null);
	}

	/**
	 * 申请关注老人时填写给管理员的话
	 */
	public static void followOldRequest(Activity activity, final SingleStringListener listener) {
		// The field is built in code and held final so the send handler can read it at tap time.
		final EditText editText = new EditText(activity);
		editText.setHint("请输入申请说明，如：我是老人的儿子");
		new AlertDialog.Builder(activity).setTitle("老人已有管理员，申请关注").setView(editText)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is trimmed, and an empty string is still passed to choiced; 取消
						// calls nothing.
						listener.choiced(editText.getText().toString().trim());
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 选择生日（最早 years 年前），返回 yyyy-MM-dd
	 */
	public static void birthdayDialog(Activity activity, String title, String day, int years, final SingleStringListener listener) {
		Calendar c = Calendar.getInstance();
		// A result other than -1 is split as a yyyyMMdd number: 19450308 gives year 1945, month
		// index 194503 % 100 - 1 = 2 (March, since Calendar months start at 0) and day 8. With -1
		// the picker opens on today.
		int changeTime = CMethod.changeTimeStr2Int(day);
		if (changeTime != -1) {
			c.set(changeTime / 10000, changeTime / 100 % 100 - 1, changeTime % 100);
		}
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// Picker months are 0-based, so year 1945, month 2, day 8 is sent as "1945-03-08".
				listener.choiced(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Calendar min = Calendar.getInstance();
		// The earliest selectable day is today moved back by years, so years = 100 blocks anything
		// over a century ago; no upper bound is set.
		min.add(Calendar.YEAR, -years);
		dialog.getDatePicker().setMinDate(min.getTimeInMillis());
		dialog.setTitle(title);
		dialog.show();
	}

	public static void userRelation(Activity activity, final SingleStringListener listener) {
		new AlertDialog.Builder(activity).setTitle("与老人的关系").setItems(RELATIONS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes the same RELATIONS array that supplies the items, so the string
				// returned is always the tapped label.
				listener.choiced(RELATIONS[which]);
			}
		}).show();
	}

	/**
	 * 拍照(TAKE_FROM_CAMERA，存到 AppInfo.getCameraTempPath()) 或从相册选(TAKE_FROM_PHOTO)
	 */
	public static void uploadPicDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("上传头像").setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is 拍照; any other index opens the gallery.
				if (which == 0) {
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT makes the camera write the image to getCameraTempPath instead
					// of returning it in the result Intent, so the TAKE_FROM_CAMERA handler must
					// read that file.
					camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppInfo.getInstace().getCameraTempPath())));
					activity.startActivityForResult(camera, RequestCode.TAKE_FROM_CAMERA);
				} else {
					// The gallery answers with a content Uri, which ImageUtils.getPathFromUri can
					// turn into a file path.
					Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					activity.startActivityForResult(gallery, RequestCode.TAKE_FROM_PHOTO);
				}
			}
		}).show();
	}
}
