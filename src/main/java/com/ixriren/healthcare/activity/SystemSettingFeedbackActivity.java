/*
 * Sends user feedback. The trimmed text must be non-empty, then the current user_id and the
 * content are posted to appUserControl/feedback.do. On success the screen thanks the user and
 * closes. On network error or server failure it shows a toast and stays open with the text kept
 * for a retry.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SystemSettingFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText etFeedbackContent;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting_feedback);
        loadingDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.tv_middle)).setText("意见反馈");
        findViewById(R.id.iv_left).setOnClickListener(this);
        etFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            // Returns right after closing so the back arrow never reaches the submit path.
            Finish();
            return;
        }
        // Trimming makes whitespace-only input count as empty.
        String content = etFeedbackContent.getText().toString().trim();
        if (CMethod.isEmpty(content)) {
            T.s("请输入反馈内容");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("content", content);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with the fields put so
            // far.
            e.printStackTrace();
        }
        // The dialog is dismissed in each of the three callbacks below, whichever one the request
        // ends in.
        loadingDialog.show();
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "appUserControl/feedback.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                T.s("感谢您的反馈");
                Finish();
            }

            @Override
            public void onError() {
                // Network errors and server failures leave the page open with the typed content
                // untouched.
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
