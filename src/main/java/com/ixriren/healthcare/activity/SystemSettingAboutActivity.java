/*
 * Shows the app name from R.string.app_name and the installed versionName from PackageManager as
 * "版本 " followed by the version. Any click on the back arrow closes the screen.
 */
package com.ixriren.healthcare.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;

/**
 * 关于：应用名称和版本
 */
public class SystemSettingAboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting_about);
        ((TextView) findViewById(R.id.tv_middle)).setText("关于");
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        String version = "";
        try {
            // Flag 0 asks only for basic package info, which is enough for versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, version stays "" and the label reads just "版本 ".
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + version);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener, so any click here closes the screen.
        Finish();
    }
}
