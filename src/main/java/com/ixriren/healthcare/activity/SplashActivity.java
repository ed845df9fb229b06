/*
 * Shows a full-screen splash with three images, then waits two seconds on a background thread and
 * routes by the saved login state. A logged-in user with a stored user id gets a per-user
 * SqliteHelper and an AppUser registered in BaseApplication, then goes to HomeActivity. Other
 * logged-in users, and non-logged-in users whose isFirstEnter is true, go to HomePageActivity, and
 * the rest go to GuideActivity. The shared intent field carries the optional tab extra, and
 * onDestroy nulls it so the worker can skip navigation.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.AppUser;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity{

	private ImageView iv_top;
	private ImageView iv_name;
	private ImageView iv_bottom;
	
	//跳转时传递给下一个页面的标签
	private String openTag = "";
	/**
	 * Shared with the worker thread; it is set to null in onDestroy, which the worker reads as
	 * "page destroyed".
	 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏并全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//判断当前Activity是否是任务的根
		if(!isTaskRoot()){
			// A launcher MAIN start while the task already has activities closes this splash
			// instead of stacking a second copy.
			intent = getIntent();
			String action = intent.getAction();
			if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)){
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_splash_v2);
		L.i("splash activity oncreate !!");

		ButterKnife.bind(this);

		// Forwarded to the next page only when non-empty.
		openTag = getIntent().getStringExtra("open_splash_tab");

		//创建快捷方式前,先判断一下是否已经存在了快捷方式
		if(!CMethod.isExistShortCut(this)){
			CMethod.createShortcut(this);
		}

		//umeng performance
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		
		iv_top = (ImageView)findViewById(R.id.iv_splash_top_intro);
		iv_name = (ImageView)findViewById(R.id.iv_splash_company_name);
		iv_bottom = (ImageView)findViewById(R.id.iv_splash_older);
		
		iv_top.setImageResource(R.mipmap.icon_splash_top_intro);
		iv_name.setImageResource(R.mipmap.icon_splash_company_name);
		iv_bottom.setImageResource(R.mipmap.icon_splash_older);
		delayToHomePage();
	}
	
	public void delayToHomePage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupt is only logged, and routing still proceeds.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//页面已销毁时不再跳转
				if(intent == null){
					return;
				}
				LastLoginUtils lastLoginUtils = new LastLoginUtils(SplashActivity.this);

				//手机号码为空或未登录时,认为是没有登录的
				if(!CMethod.isEmpty(lastLoginUtils.getPhone()) && lastLoginUtils.isLogin()){
					//当userid为空说明是没有保存id的
					String userID = lastLoginUtils.getUserId();
					// Logged in but no saved id, so no per-user database is set up.
					if(CMethod.isEmpty(userID)){
						openHomePageActivity();
					}else{
						// The database helper and user object are installed app-wide before
						// HomeActivity starts, keyed by the saved id.
						SqliteHelper sqliteHelper = new SqliteHelper(userID);
						BaseApplication.setBaseHelper(sqliteHelper);

						AppUser user = new AppUser();
						user.userID = userID;
						BaseApplication.setUserInfo(user);
						intent.setClass(SplashActivity.this, HomeActivity.class);

						if(!CMethod.isEmpty(openTag)){
							intent.putExtra("open_splash_tab", openTag);
						}
						startActivity(intent);
						finish();
					}
				}else{
					// A false isFirstEnter leads to the guide; true leads to the home page.
					if(!lastLoginUtils.isFirstEnter()){  //第一次进入app
						intent.setClass(SplashActivity.this, GuideActivity.class);
						startActivity(intent);
						finish();
					}else{  //已经进入程序
						openHomePageActivity();
					}
				}
			}
		}).start();
	}

	/**
	 * Runs on the worker thread and reuses the shared intent, so any extras already on it are
	 * kept.
	 */
	private void openHomePageActivity(){
		intent.setClass(SplashActivity.this, HomePageActivity.class);
		if(!CMethod.isEmpty(openTag)){
			intent.putExtra("open_splash_tab", openTag);
		}
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消注解视图绑定
		ButterKnife.unbind(this);
		iv_top = null;
		iv_name = null;
		iv_bottom = null;
		// The worker checks this only once, right after its sleep.
		intent = null;
	}
}
