/*
 * Page where the user types a watch's IMEI to bind it to the aged user whose id arrives in the
 * key_bind_old_id extra. onClick closes the page for the back icon, rejects an empty IMEI, and
 * otherwise calls bindDevice. bindDevice shows a loading dialog and posts the bind request for the
 * logged-in user; on success it opens the home page and finishes.
 */
package com.ixriren.healthcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.listener.BaseResponseListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UserDeviceUtils;

/**
 * 输入手表的 IMEI 绑定到老人（key_bind_old_id）
 */
public class BindWatchOfIMEIActivity extends BaseActivity implements View.OnClickListener {

    private EditText etBindImei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_watch_imei);
        ((TextView) findViewById(R.id.tv_middle)).setText("输入IMEI");
        findViewById(R.id.iv_left).setOnClickListener(this);
        etBindImei = (EditText) findViewById(R.id.et_bind_imei);
        findViewById(R.id.btn_bind_imei).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the back icon is treated as the bind button.
        if (v.getId() == R.id.iv_left) {
            Finish();
            return;
        }
        String imei = etBindImei.getText().toString().trim();
        if (CMethod.isEmpty(imei)) {
            T.s("请输入手表的IMEI");
            return;
        }
        bindDevice(this, imei);
    }

    /**
     * 绑定手表，成功后回到首页（open_home_from=bind_imei 让首页重新获取关注列表）
     */
    static void bindDevice(final Activity activity, String imei) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show("正在绑定...");
        // The aged user id is read from the given activity's own intent, so any caller must have
        // been started with key_bind_old_id.
        String agedUserId = activity.getIntent().getStringExtra("key_bind_old_id");
        UserDeviceUtils.UserBindDevice(imei, BaseApplication.getUserInfo().getUserID(), agedUserId, new BaseResponseListener() {
            @Override
            public void onSuccess(String data) {
                // The dialog is dismissed on both outcomes, before any toast or navigation.
                loadingDialog.dismiss();
                T.s("绑定成功");
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("open_home_from", "bind_imei");
                activity.startActivity(intent);
                // Finishing removes the bind page, so pressing back from home does not return to
                // it.
                activity.finish();
            }

            @Override
            public void onFailure(String str) {
                loadingDialog.dismiss();
                T.s(str);
            }
        });
    }
}
