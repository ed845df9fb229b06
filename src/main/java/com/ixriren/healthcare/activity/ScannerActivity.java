/*
 * Has no layout of its own. It starts an external barcode scanner through the
 * "com.google.zxing.client.android.SCAN" action with request code TAKE_BIND_DEVICE. A non-empty
 * "SCAN_RESULT" string is handed to BindWatchOfIMEIActivity.bindDevice, and every other outcome
 * closes the activity.
 */
package com.ixriren.healthcare.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.T;

/**
 * 扫描手表上的二维码：交给系统的扫码程序，扫到的 IMEI 直接绑定
 */
public class ScannerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan is started only on first creation, so recreating the activity, for example
        // after rotation, does not launch a second scanner over the first.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), RequestCode.TAKE_BIND_DEVICE);
            } catch (ActivityNotFoundException e) {
                T.s("请先安装扫码程序，或输入IMEI绑定");
                // When no installed app handles the scan action, the user is told to install one
                // or bind by IMEI, and this screen closes.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imei = data == null ? null : data.getStringExtra("SCAN_RESULT");
        // A cancel, another request code, or an empty or missing result all finish here. After a
        // successful bind request this activity is not finished by this method.
        if (requestCode == RequestCode.TAKE_BIND_DEVICE && resultCode == RESULT_OK && !CMethod.isEmpty(imei)) {
            BindWatchOfIMEIActivity.bindDevice(this, imei);
        } else {
            finish();
        }
    }
}
