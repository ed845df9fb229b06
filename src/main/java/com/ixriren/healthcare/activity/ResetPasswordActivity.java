/*
 * Resets a password from a phone number and a new password. The phone field is prefilled with the
 * last login phone from LastLoginUtils. Both inputs are validated, then the phone as user_name and
 * the MD5 of the new password are posted to resetPassword.do. On success a toast asks the user to
 * log in again and the screen closes. A server failure shows the server's message as is.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.Md5Util;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码：手机号 + 新密码，成功后回到登录页
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etResetPhone;
    private EditText etResetPwd;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        loadingDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.tv_middle)).setText("重置密码");
        findViewById(R.id.iv_left).setOnClickListener(this);
        etResetPhone = (EditText) findViewById(R.id.et_reset_phone);
        // The field is prefilled with the last logged-in phone but can still be edited before
        // submitting.
        etResetPhone.setText(new LastLoginUtils(this).getPhone());
        etResetPwd = (EditText) findViewById(R.id.et_reset_pwd);
        findViewById(R.id.btn_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            Finish();
            return;
        }
        // The phone is trimmed, but the password is taken exactly as typed.
        String phone = etResetPhone.getText().toString().trim();
        String pwd = etResetPwd.getText().toString();
        // The phone is checked first, so when both inputs are invalid only the phone message is
        // shown.
        if (!CMethod.isPhoneNumber(phone)) {
            T.s("请正确输入手机号码");
            return;
        }
        if (!CMethod.isEffectivePassword(pwd)) {
            T.s("密码至少6位");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", phone);
            // Only the MD5 of the password is put into the request body.
            jsonObject.put("password", Md5Util.string2MD5(pwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.show();
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "appUserControl/resetPassword.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                T.s("密码已重置，请重新登录");
                // Closing returns to the screen that started this one, where the user logs in with
                // the new password.
                Finish();
            }

            @Override
            public void onError() {
                // On network error or server failure the page stays open with both fields intact,
                // so the user can retry.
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
}
