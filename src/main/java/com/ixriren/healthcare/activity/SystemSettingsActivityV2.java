/*
 * Shows the newer settings screen with four rows: FAQ, feedback, about and logout. Each row opens
 * another activity or logs out, and every click goes through one onClick switch. Logout works like
 * the first settings screen but also blanks the stored password and stops the sensor service
 * before returning to HomePageActivity. onCreate sets the layout, binds the views, and only then
 * fills the title and attaches listeners.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LastLoginUtils;

/**
 * 新的系统设置
 */
public class SystemSettingsActivityV2 extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept so the logout callback can reset the present position on the application.
	 */
	private BaseApplication baseApplication;

	@Bind(R.id.iv_left)
	ImageView ivLeft;
	@Bind(R.id.tv_left_2)
	TextView tvLeft2;
	@Bind(R.id.tv_middle)
	TextView tvMiddle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.iv_right)
	ImageView ivRight;
	@Bind(R.id.layout_title)
	RelativeLayout layoutTitle;

	@Bind(R.id.tl_user_faq)
	RelativeLayout tlUserFaq;
	@Bind(R.id.tl_user_report)
	RelativeLayout tlUserReport;
	@Bind(R.id.ll_about_ixriren)
	LinearLayout llAboutIxriren;
	@Bind(R.id.ll_logoff_ixriren)
	LinearLayout llLogoffIxriren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting_v2);
		// Must follow setContentView and come before every use of a bound field below.
		ButterKnife.bind(this);
		baseApplication = (BaseApplication) getApplication();
		tvMiddle.setText("系统设置");
		ivLeft.setImageResource(R.drawable.title_goback_selector);

		// The back icon and all four rows share this activity as their listener, so they are
		// handled in a single switch.
		ivLeft.setOnClickListener(this);
		tlUserFaq.setOnClickListener(this);
		llAboutIxriren.setOnClickListener(this);
		tlUserReport.setOnClickListener(this);
		llLogoffIxriren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click that CMethod.isFastDoubleClick flags is dropped before any screen is opened or
		// the logout dialog is shown.
		if (CMethod.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.tl_user_faq:
				Intent introudce = new Intent(SystemSettingsActivityV2.this, MyWebActivity.class);
				// This is the same "type" value of "FAQ" that the first settings screen sends to
				// MyWebActivity.
				introudce.putExtra("type","FAQ");
				startActivity(introudce);
				break;
			case R.id.tl_user_report: // 意见反馈
				Intent intent_feedback = new Intent(this, SystemSettingFeedbackActivity.class);
				startActivity(intent_feedback);
				break;
			case R.id.ll_about_ixriren: // 关于页面
				Intent intent_about = new Intent(this, SystemSettingAboutActivity.class);
				startActivity(intent_about);
				break;
			case R.id.ll_logoff_ixriren: // 退出登录
				L.e("退出登录 被点击");
				DialogUtils.logOffDialog(SystemSettingsActivityV2.this, new SimpleClickListener() {

					@Override
					public void ok() {
						// The steps run in a set order: reset the position, blank the password,
						// log out the stored login, clear the current user and helper, stop the
						// service, and only then navigate away.
						baseApplication.setPresent_position(0);
						LastLoginUtils lastLoginUtils = new LastLoginUtils(SystemSettingsActivityV2.this);
                        //退出登录后，清除密码
                        lastLoginUtils.setPassword("");
						lastLoginUtils.logout();
						BaseApplication.setCurrentUser(null);
						BaseApplication.setBaseHelper(null);
						Intent i = new Intent();
						// The service is matched by this action string within this package (a
						// service intent must name its package).
						i.setAction("IXRIREN.MOBILE.SIMPLE.SERVICE.SENSORSERVICE");
						i.setPackage(getPackageName());
						// stopService returns false and does nothing else when no matching service
						// is running, so logging out does not depend on the service being active.
						stopService(i);
						Intent intent = new Intent(SystemSettingsActivityV2.this, HomePageActivity.class);
						// The static reference is null when no home screen is held, which is why
						// it is checked before finishing.
						if (HomeActivity.mActivity != null) {
							HomeActivity.mActivity.finish();
						}
						startActivity(intent);
						// Finishing here means pressing back from HomePageActivity cannot reopen
						// settings for the logged-out user.
						finish();
					}

					// Cancelling leaves every piece of login state untouched.
					@Override
					public void cancle() {

					}
				});

				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bound views through the view binder's unbind once the activity has been
		// destroyed.
		ButterKnife.unbind(this);
	}

}
