/*
 * Shows the settings screen. Its title bar and rows are bound through Butter Knife, and every
 * click is routed through one onClick switch keyed on the view id. onCreate must set the content
 * view before binding and must bind before touching any field, since the bound fields stay null
 * until then. A row either opens another activity, starts a version check that answers through a
 * VersionUpdateListener, or asks for confirmation and then logs out, clearing the user state held
 * in BaseApplication and returning to HomePageActivity.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.dialog.DownLoadDialog;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.listener.VersionUpdateListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.PhoneSPUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.VersionUpdateUtils;

/**
 * SystemSettingsActivity  系统设置页面
 * 
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener {

	private PhoneSPUtils phoneSPUtils;
	/**
	 * Created in onCreate and shown while a version check is pending; each of the three update
	 * callbacks dismisses it.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Replaced with a new dialog each time the version check reports a download url.
	 */
	private DownLoadDialog downLoadDialog;
	private boolean isDestroy = false;
	/**
	 * Cached in onCreate so the logout callback can reset the present position on the application.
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

	@Bind(R.id.system_setting_feedback)
	LinearLayout systemSettingFeedback;
	@Bind(R.id.system_setting_question)
	LinearLayout systemSettingQuestion;
	@Bind(R.id.system_setting_app_update)
	LinearLayout systemSettingAppUpdate;
	@Bind(R.id.system_setting_app_about)
	LinearLayout systemSettingAppAbout;
	@Bind(R.id.system_setting_button_logoff)
	Button systemSettingButtonLogoff;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		baseApplication = (BaseApplication) getApplication();
		// Binding looks views up in the layout inflated by setContentView, so it must come after
		// that call. tvMiddle and ivLeft in the next lines would still be null before this.
		ButterKnife.bind(this);
		tvMiddle.setText(getResources().getString(R.string.system_setting_title_text));
		ivLeft.setImageResource(R.drawable.title_goback_selector);
		phoneSPUtils = new PhoneSPUtils(this);
		loadingDialog = new LoadingDialog(this);

		bindListener();
		getQuestionListFormNetwork();
	}
	
	/**
	 * Makes this activity the listener for the back icon and for all five settings rows, so every
	 * one of their clicks arrives in onClick.
	 */
	private void bindListener(){
		ivLeft.setOnClickListener(this);
		systemSettingFeedback.setOnClickListener(this);
		systemSettingQuestion.setOnClickListener(this);
		systemSettingAppUpdate.setOnClickListener(this);
		systemSettingAppAbout.setOnClickListener(this);
		systemSettingButtonLogoff.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When CMethod.isFastDoubleClick returns true, the click is ignored before its id is even
		// examined.
		if (CMethod.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.system_setting_feedback:   //意见反馈
			Intent intent_feedback = new Intent(this,SystemSettingFeedbackActivity.class);
			startActivity(intent_feedback);
			break;
		case R.id.system_setting_question:   //常见问题解答
			Intent intent_question = new Intent(this,MyWebActivity.class);
			// The SystemSettingsActivityV2 FAQ row sends the same "type" extra with the value
			// "FAQ".
			intent_question.putExtra("type", "FAQ");
			startActivity(intent_question);			
			break;
		case R.id.system_setting_app_update:  //版本升级			
			// With no network only a toast is shown and the loading dialog is never opened, so
			// there is nothing to dismiss later.
			if (!CMethod.isNet(SystemSettingsActivity.this)) {
				T.s("网络不给力");
			} else {
				loadingDialog.show("请稍后...");
				// Each callback closes the loading dialog first. next adds nothing more, downLoad
				// opens a DownLoadDialog for the url it receives, and showToast displays the text
				// it is given.
				VersionUpdateUtils.update(this, new VersionUpdateListener() {
					@Override
					public void next() {
						loadingDialog.dismiss();
					}

					@Override
					public void downLoad(String url) {
						loadingDialog.dismiss();
						downLoadDialog = new DownLoadDialog(SystemSettingsActivity.this, url);
						downLoadDialog.show();
					}

					@Override
					public void showToast(String str) {
						loadingDialog.dismiss();
						T.s(str);
					}
				});
			}

			break;
		case R.id.system_setting_app_about:   //关于页面
			Intent intent_about = new Intent(this,SystemSettingAboutActivity.class);
			startActivity(intent_about);		
			break;
		case R.id.system_setting_button_logoff:   //退出登录
			L.e("退出登录 被点击");
			// Logout runs only from the dialog's ok callback; cancle only writes a log line and
			// leaves the login state as it was.
			DialogUtils.logOffDialog(SystemSettingsActivity.this, new SimpleClickListener() {
				
				@Override
				public void ok() {
					// Reset order: the present position goes to 0, the stored login is logged out,
					// and then the current user and helper on BaseApplication are cleared before
					// any navigation.
					baseApplication.setPresent_position(0);
					LastLoginUtils lastLoginUtils = new LastLoginUtils(SystemSettingsActivity.this);
					lastLoginUtils.logout();
					BaseApplication.setCurrentUser(null);
					BaseApplication.setBaseHelper(null);
                    Intent intent=new Intent(SystemSettingsActivity.this, HomePageActivity.class);
                    // HomeActivity.mActivity is static and null when no such screen is held;
                    // otherwise it is finished so it does not remain beneath the new
                    // HomePageActivity.
                    if (HomeActivity.mActivity!=null){
                        HomeActivity.mActivity.finish();
                    }
					startActivity(intent);
					// Closing this screen too means that pressing back from HomePageActivity
					// cannot return to settings of the logged-out user.
					finish();
				}
				
				@Override
				public void cancle() {
					L.e("cancel");
				}
			});
			
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
		// Hands the activity to Butter Knife, which nulls the bound view fields through the view
		// binder's unbind.
		ButterKnife.unbind(this);
	}

	private void getQuestionListFormNetwork() {
		if (isDestroy) {	
		}
	}

}
