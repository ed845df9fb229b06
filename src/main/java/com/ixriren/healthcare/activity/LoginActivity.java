/*
 * Password screen for the phone number passed in as "intent_extra_phone". The login button stays
 * unclickable until CMethod.isEffectivePassword accepts the typed text; a tap then sends the
 * number and an MD5 hash of the password through UserLoginUtils.LoginUser. The result listener
 * routes the user: an ID-check result opens CheckIDCardActivity, a list result fetches the
 * aged-user list and opens HomeActivity or CheckIDCardActivity depending on that list, and an
 * error shows a toast. The loading dialog is shown before the request and dismissed on each of
 * these routes.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.LoginResultEntity;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.ListListener;
import com.ixriren.healthcare.listener.LoginResultListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.InputMethodUtils;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.Md5Util;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UserLoginUtils;

import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private Button login_btn_login;
    private ImageView login_iv_deletepwd;
    private ImageView login_iv_showpwd;
    private TextView login_tv_forget;
    private EditText login_edit;
    private LastLoginUtils lastLoginUtils;
    private LoadingDialog loadingDialog;
    private String user_phone;
    /**
     * Starts false to match the hidden-password icon set in initView; onClick flips it on each
     * toggle.
     */
    private boolean isPWVisiable = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.loadingDialog = new LoadingDialog(this);
        user_phone = getIntent().getStringExtra("intent_extra_phone");
        lastLoginUtils = new LastLoginUtils(this);
        initTitleView();
        initView();
    }

    private void initTitleView() {
        View title = findViewById(R.id.title);
        TextView midTitle = title.findViewById(R.id.tv_middle);
        midTitle.setText(getResources().getString(R.string.login_button_text));
        ImageView iv_left = title.findViewById(R.id.iv_left);
        iv_left.setImageResource(R.drawable.title_goback_selector);
        iv_left.setOnClickListener(this);
    }

    private void initView() {
        login_btn_login = findViewById(R.id.login_btn_login);
        login_iv_deletepwd = findViewById(R.id.login_iv_deletepwd);
        login_iv_showpwd = findViewById(R.id.login_iv_showpwd);
        // The initial icon matches isPWVisiable being false.
        login_iv_showpwd.setBackgroundResource(R.mipmap.icon_pw_invisiable);
        login_tv_forget = findViewById(R.id.login_tv_forget);
        login_edit = findViewById(R.id.login_edit_pwd);
        login_edit.addTextChangedListener(this);
        login_iv_deletepwd.setOnClickListener(this);
        login_btn_login.setOnClickListener(this);
        login_iv_showpwd.setOnClickListener(this);
        login_tv_forget.setOnClickListener(this);
        // Starting unclickable keeps an empty field from being submitted; afterTextChanged turns
        // the button on once the text is accepted.
        login_btn_login.setClickable(false); //密码框有6位验证
        // The keyboard opens straight onto the password field.
        InputMethodUtils.openInputMethod(this, login_edit);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too fast after the previous one are ignored, so one press cannot send two
        // login requests.
        if (!CMethod.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.login_iv_deletepwd:
                    login_edit.setText("");
                    break;
                case R.id.iv_left://退出登录页
                    Finish();
                    break;
                case R.id.login_iv_showpwd:
                    // Swapping the transformation method moves the cursor, so the selection is set
                    // back to the end; with 8 characters it becomes 8.
                    if (isPWVisiable) {
                        login_iv_showpwd.setBackgroundResource(R.mipmap.icon_pw_invisiable);
                        login_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        login_edit.setSelection(login_edit.getText().length());
                    }
                    else {
                        login_iv_showpwd.setBackgroundResource(R.mipmap.icon_pw_visiable);
                        login_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        login_edit.setSelection(login_edit.getText().length());
                    }
                    isPWVisiable = ! isPWVisiable;
                    break;
                case R.id.login_btn_login://登录
                    InputMethodUtils.closeInputMethod(this, login_edit);
                    String pwd = login_edit.getText().toString();// 密码
                    String phone = getIntent().getStringExtra("intent_extra_phone");
                    // A login needs both a non-empty phone extra and a network connection; if
                    // either is missing, the network toast is shown and the screen closes.
                    if (!CMethod.isEmpty(phone) && CMethod.isNet(this)) {
                        // Any exception from showing the dialog is swallowed so the login request
                        // is still sent.
                        try {
                            loadingDialog.show("正在登录,请稍后...");
                        }
                        catch (Exception e) {
                        }
                        // Only the MD5 hash of the password is passed on; the plain text stays in
                        // the field.
                        userLoginFromWeb(phone, Md5Util.string2MD5(pwd));
                    }
                    else {
                        T.s("网络不给力");
                        Finish();
                    }
                    break;
                case R.id.login_tv_forget: //跳转重置密码页
                    Intent intent_reset_password = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                    startActivity(intent_reset_password);
                    break;
            }
        }
    }

    private void  userLoginFromWeb(String user_name, String password) {
        UserLoginUtils.LoginUser(user_name, password, lastLoginUtils, null, new LoginResultListener() {
            @Override
            public void toCheckID(LoginResultEntity entity) {
                loadingDialog.dismiss();
                Intent intent = new Intent(LoginActivity.this, CheckIDCardActivity.class);
                intent.putExtra("key_user_id", entity.getUser_id());
                intent.putExtra("key_class_name", "login");
                startActivity(intent);
                finish();
            }

            @Override
            public void toAgedList(final String userID) {
                // The aged-user callbacks hop onto the UI thread with runOnUiThread before
                // touching the dialog or starting activities.
                AgedUserUtils.getAgedListFromNetWork(userID, "", new ListListener<AgedUser>() {
                    @Override
                    public void onError(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the list cannot be loaded, the user still goes on to
                                // HomeActivity, the same target as a non-empty list.
                                loadingDialog.dismiss();
                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                intent.putExtra("open_home_from", "login");
                                startActivity(intent);
                                Finish();
                            }
                        });
                        T.s(message);
                    }

                    @Override
                    public void onSuccess(List<AgedUser> agedUsers) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toWatchActivity(userID, agedUsers);
                            }
                        });

                    }
                });
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                // An empty error message falls back to a generic login-failed toast.
                if (CMethod.isEmpty(error)) {
                    T.s("登陆失败");
                }
                else {
                    T.s(error);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon appears only from six characters on: with 5 characters it is hidden,
        // with 6 it shows.
        if (s.length() < 6) {
            login_iv_deletepwd.setVisibility(View.GONE);
        }
        else {
            login_iv_deletepwd.setVisibility(View.VISIBLE);
        }
        // Background, text colour and clickability all follow isEffectivePassword, so the button
        // looks enabled only when it can be tapped.
        if (!CMethod.isEffectivePassword(s.toString())) {
            login_btn_login.setBackgroundResource(R.drawable.shape_button_gray_normal);
            login_btn_login.setTextColor(getResources().getColor(R.color.common_button_middle_text_off_color));
            login_btn_login.setClickable(false);
        }
        else {
            login_btn_login.setBackgroundResource(R.drawable.selector_join_btn_bg);
            login_btn_login.setTextColor(getResources().getColor(R.color.common_button_middle_text_on_color));
            login_btn_login.setClickable(true);
        }
    }

    private void toWatchActivity(String userID, List<AgedUser> agedUsers) {
        loadingDialog.dismiss();
        // A non-empty list opens HomeActivity marked as coming from login; an empty list sends the
        // user to the ID check with their user id. Both branches close this screen.
        if (agedUsers.size() != 0) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            intent.putExtra("open_home_from", "login");
            startActivity(intent);
            Finish();
        }
        else {
            Intent intent = new Intent(LoginActivity.this, CheckIDCardActivity.class);
            intent.putExtra("key_user_id", userID);
            intent.putExtra("key_class_name", "login");
            startActivity(intent);
            Finish();
        }
    }
}
