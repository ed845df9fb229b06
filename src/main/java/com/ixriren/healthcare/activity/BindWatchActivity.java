/*
 * Offers the two ways to bind a watch, scanning a QR code or entering an IMEI, and handles leaving
 * the screen. The key_class_name and key_bind_old_id extras from the launching intent are read
 * once and forwarded to whichever binding screen is opened. key_class_name also decides the title
 * bar and where back, skip and the left arrow lead: for MyFragment or LocationFragment the screen
 * just closes, and otherwise HomeActivity is opened. The exit text in the title bar is shown
 * unless the caller is MyFragment. After confirmation it logs the user out and returns to
 * HomePageActivity.
 */
package com.ixriren.healthcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.manager.BaseActivityManager;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.LastLoginUtils;

/**
 * BindWatchActivity
 *         绑定手表
 *
 */
@SuppressWarnings("deprecation")
public class BindWatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the current instance in onCreate so code elsewhere can reach it, and cleared when that
     * instance is destroyed.
     */
    public static Activity bindWatchActivity;

    private RelativeLayout bindwatch_btn_qrcode;
    private Button btn_skip;

    /**
     * Both defaults are overwritten in onCreate by the intent extras and become null when those
     * extras are absent. The later checks use CMethod.isEmpty or constant-first equals so that
     * null is tolerated.
     */
    private String fromTag = "";
    private String old_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bindwatch_v2);
        bindWatchActivity = this;
        this.fromTag = this.getIntent().getStringExtra("key_class_name");
        this.old_id = getIntent().getStringExtra("key_bind_old_id");

        this.initTitleView();

        bindwatch_btn_qrcode = (RelativeLayout) this.findViewById(R.id.bindwatch_btn_qrcode);
        bindwatch_btn_qrcode.setOnClickListener(this);

        this.findViewById(R.id.bindwatch_btn_imei).setOnClickListener(this);

        btn_skip = (Button) findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(this);

    }

    private void initTitleView() {
        View title = this.findViewById(R.id.title);
        TextView midTitle = (TextView) title.findViewById(R.id.tv_middle);
        midTitle.setText(this.getResources().getString(R.string.bindwatch_title_text));
        ImageView iv_left = (ImageView) title.findViewById(R.id.iv_left);
        iv_left.setImageResource(R.drawable.title_goback_selector);
        iv_left.setOnClickListener(this);

        TextView tvRight = (TextView) title.findViewById(R.id.tv_right);

        String className = this.getIntent().getStringExtra("key_class_name");

        // A MyFragment caller keeps only the back arrow, which is already set above. Any other
        // caller, or a missing extra, also gets a white exit text on the right.
        if (!CMethod.isEmpty(className)) {
            if (className.equals("MyFragment")) {
                iv_left.setImageResource(R.drawable.title_goback_selector);
                iv_left.setOnClickListener(this);
            } else {
                tvRight.setText("退出");
                tvRight.setOnClickListener(this);
                tvRight.setTextColor(this.getResources().getColor(R.color.white));
            }
        } else {
            tvRight.setText("退出");
            tvRight.setOnClickListener(this);
            tvRight.setTextColor(this.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points at this instance, so a newer
        // instance's reference is kept.
        if (bindWatchActivity == this) {
            bindWatchActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the QR button that was disabled when the scanner was started, once this
        // screen is back in front.
        bindwatch_btn_qrcode.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (CMethod.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bindwatch_btn_qrcode:
                {
                    Intent openCameraIntent = new Intent(BindWatchActivity.this, ScannerActivity.class);
                    openCameraIntent.putExtra("from_tag", "bind");
                    openCameraIntent.putExtra("key_bind_old_id", this.old_id);
                    openCameraIntent.putExtra("key_class_name", this.fromTag);
                    startActivity(openCameraIntent);
                    BaseActivityManager.getInstance().addActivity(this);
                    // Disabled until onResume, so a second tap cannot open a second scanner while
                    // the first is starting.
                    bindwatch_btn_qrcode.setEnabled(false);
                }
                break;
            case R.id.bindwatch_btn_imei:
                {
                    Intent bind_watch_imei_Intent = new Intent(BindWatchActivity.this, BindWatchOfIMEIActivity.class);
                    bind_watch_imei_Intent.putExtra("from_tag", "bind");
                    bind_watch_imei_Intent.putExtra("key_bind_old_id", this.old_id);
                    bind_watch_imei_Intent.putExtra("key_class_name", this.fromTag);
                    BaseActivityManager.getInstance().addActivity(this);
                    startActivity(bind_watch_imei_Intent);
                }
                break;
            case R.id.iv_left:
            case R.id.btn_skip:
                // Uses the same routing as onBackPressed: close for MyFragment or
                // LocationFragment, and open home for any other or missing caller.
                if (!CMethod.isEmpty(this.fromTag) && (this.fromTag.equals("MyFragment") || this.fromTag.equals("LocationFragment"))) {
                    Finish();
                } else {
                    this.openHome();
                }
                break;
            case R.id.tv_right:
                {
                    // After confirmation, the saved password is cleared before logout. The user
                    // and helper held by BaseApplication are reset, and a live HomeActivity is
                    // finished before HomePageActivity is opened and this screen closes.
                    DialogUtils.logOffDialog(BindWatchActivity.this, new SimpleClickListener() {
                        @Override
                        public void ok() {
                            LastLoginUtils lastLoginUtils = new LastLoginUtils(BindWatchActivity.this);
                            lastLoginUtils.setPassword("");
                            lastLoginUtils.logout();
                            BaseApplication.setCurrentUser(null);
                            BaseApplication.setBaseHelper(null);
                            Intent intent = new Intent(BindWatchActivity.this, HomePageActivity.class);
                            if (HomeActivity.mActivity != null) {
                                HomeActivity.mActivity.finish();
                            }
                            BindWatchActivity.this.startActivity(intent);
                            BindWatchActivity.this.finish();
                        }

                        @Override
                        public void cancle() {
                        }
                    });
                }
                break;

        }

    }


    /**
     * 系统退出键监听
     *
     * @see Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The constant-first equals calls keep this null-safe when the key_class_name extra was
        // absent.
        if (!"MyFragment".equals(this.fromTag) && !"LocationFragment".equals(this.fromTag)) {
            this.openHome();
        } else {
            Finish();
        }
    }

    //打开首页
    private void openHome() {
        Intent intent = new Intent();
        intent.setClass(BindWatchActivity.this, HomeActivity.class);
        // Marks HomeActivity as opened from this screen. This screen is then closed through
        // Finish.
        intent.putExtra("open_home_from", "bind_watch");
        startActivity(intent);
        Finish();
    }

}
