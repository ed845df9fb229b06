/*
 * Registers the phone number passed in "intent_extra_phone" with a password, then logs in with the
 * same credentials. The password is checked by CMethod.isEffectivePassword, hashed with
 * Md5Util.string2MD5 and posted with the phone as user_name to register.do. On success the loading
 * dialog stays up, and login() reuses the hash through UserLoginUtils.LoginUser. The login result
 * opens either HomeActivity or CheckIDCardActivity.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.LoginResultEntity;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.LoginResultListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.Md5Util;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;
import com.ixriren.healthcare.utils.UserLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：给 HomePageActivity 传来的手机号设置密码，注册后直接登录
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private String phone;
    private EditText etRegisterPwd;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phone = getIntent().getStringExtra("intent_extra_phone");
        loadingDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.tv_middle)).setText("注册");
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_register_phone)).setText(phone);
        etRegisterPwd = (EditText) findViewById(R.id.et_register_pwd);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            Finish();
            return;
        }
        // The password is taken as typed, without trim, so leading and trailing spaces are part of
        // what gets checked and hashed.
        final String pwd = etRegisterPwd.getText().toString();
        if (!CMethod.isEffectivePassword(pwd)) {
            T.s("密码至少6位");
            return;
        }
        // This one hash is posted to register and later handed to login, so both requests carry
        // identical credentials.
        final String md5 = Md5Util.string2MD5(pwd);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", phone);
            jsonObject.put("password", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This dialog is dismissed by the error and failure callbacks or by login's callbacks.
        // onSuccess leaves it showing across the second request.
        loadingDialog.show("正在注册,请稍后...");
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "appUserControl/register.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String data) {
                // Registration success does not close this screen. Closing happens only after
                // login picks a destination or fails.
                login(md5);
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                T.s("网络不给力");
            }

            @Override
            public void onFailure(String info) {
                loadingDialog.dismiss();
                T.s(info);
            }
        });
    }

    /**
     * Logs in with the registered phone and the already-hashed password, passing a LastLoginUtils
     * built on this activity and null as the fourth argument. Every listener branch dismisses the
     * loading dialog before it acts.
     */
    private void login(String md5) {
        UserLoginUtils.LoginUser(phone, md5, new LastLoginUtils(this), null, new LoginResultListener() {
            @Override
            public void onError(String str) {
                loadingDialog.dismiss();
                // An empty or null error message falls back to the fixed text 登陆失败.
                T.s(CMethod.isEmpty(str) ? "登陆失败" : str);
            }

            @Override
            public void toAgedList(String token) {
                loadingDialog.dismiss();
                Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                // The "open_home_from" extra is set to "login" for HomeActivity, the same value
                // used when the home page is opened after a normal login.
                intent.putExtra("open_home_from", "login");
                startActivity(intent);
                Finish();
            }

            @Override
            public void toCheckID(LoginResultEntity data) {
                loadingDialog.dismiss();
                Intent intent = new Intent(RegisterActivity.this, CheckIDCardActivity.class);
                // CheckIDCardActivity receives the user id from the login result and "login" as
                // the caller key.
                intent.putExtra("key_user_id", data.getUser_id());
                intent.putExtra("key_class_name", "login");
                startActivity(intent);
                finish();
            }
        });
    }
}
