/*
 * Shows the logged-in user's nickname and sex from BaseApplication.getUserInfo() and, on save,
 * posts user_id, nick_name and sex to appUserControl/updateUserData.do. The cached AppUser is
 * changed only after the server reports success. It is then written through DbHelper, and an
 * "update_my_profile" broadcast is sent before the page closes. The error and failure paths only
 * dismiss the loading dialog and show a toast, so local data stays as it was.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entitydb.AppUser;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料：昵称和性别，保存后通知“我的”页面刷新
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    private EditText etProfileNickname;
    private RadioButton radioBoy;
    private RadioButton radioGirl;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        loadingDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.tv_middle)).setText("我的资料");
        findViewById(R.id.iv_left).setOnClickListener(this);
        etProfileNickname = (EditText) findViewById(R.id.et_profile_nickname);
        radioBoy = (RadioButton) findViewById(R.id.radio_boy);
        radioGirl = (RadioButton) findViewById(R.id.radio_girl);
        findViewById(R.id.btn_profile_save).setOnClickListener(this);
        AppUser user = BaseApplication.getUserInfo();
        if (user != null) {
            etProfileNickname.setText(user.nick_name);
            // Sex "1", empty or null checks the boy button, and any other non-empty value checks
            // the girl button. For example, "2" gives girl and null gives boy. When there is no
            // user, neither button is checked.
            if (!CMethod.isEmpty(user.getSex()) && !"1".equals(user.getSex())) {
                radioGirl.setChecked(true);
            } else {
                radioBoy.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            Finish();
            return;
        }
        // Any click other than the back arrow is treated as the save button.
        final String nickName = etProfileNickname.getText().toString().trim();
        // Sex is sent as "2" only when girl is checked and "1" otherwise, so an unchecked pair
        // defaults to "1".
        final String sex = radioGirl.isChecked() ? "2" : "1";
        if (CMethod.isEmpty(nickName)) {
            T.s("请输入昵称");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("nick_name", nickName);
            jsonObject.put("sex", sex);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        loadingDialog.show();
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "appUserControl/updateUserData.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // The shared cached user is changed in place, so other screens that read
                // getUserInfo() see the new values even before the database write or the
                // broadcast.
                AppUser user = BaseApplication.getUserInfo();
                user.nick_name = nickName;
                user.sex = sex;
                new DbHelper<>(BaseApplication.getBaseHelper(), AppUser.class).update(user);
                // Receivers for the "update_my_profile" action also get a tag that names this
                // screen as the source of the change.
                Intent intent = new Intent("update_my_profile");
                intent.putExtra("update_my_profile_tag", "MyProfileActivity");
                sendBroadcast(intent);
                T.s("保存成功");
                Finish();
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
}
