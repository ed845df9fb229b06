/*
 * Lets the user view and edit up to three SOS contact phone numbers for one aged user. onCreate
 * binds the views, reads the aged user from the intent, fills the position map, then fetches the
 * stored list and puts the numbers into the fields by position. The commit icon collects the valid
 * numbers and posts them, and the screen closes on success; saving is allowed only for a manager
 * with a bound device. The back icon and the back key hide the keyboard and close the screen after
 * a short delay.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.SOSData;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSosSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The aged user whose contacts are edited, read from the intent extra "aged_user_key". Its ids
     * go into both requests, and its device id and manage flag decide whether saving is allowed.
     */
    private AgedUser currentWatch;
    private LoadingDialog loadingDialog;
    /**
     * Maps positions 0, 1 and 2 to the three contact fields and is filled in initView. Position i
     * takes entry i of the fetched list and is sent as number i + 1 on save.
     */
    private SparseArray arr = new SparseArray();
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left_2)
    TextView tvLeft2;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    @Bind(R.id.et_user_contact_num_1)
    EditText etUserContactNum1;
    @Bind(R.id.et_user_contact_num_2)
    EditText etUserContactNum2;
    @Bind(R.id.et_user_contact_num_3)
    EditText etUserContactNum3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sos_setting);
        ButterKnife.bind(this);
        currentWatch = (AgedUser) getIntent().getSerializableExtra("aged_user_key");
        // initView must run before getSosList, because the request callbacks use loadingDialog and
        // arr, and initView creates and fills both.
        initView();
        bindListener();
        loadingDialog.show("请稍后...", 5000);
        getSosList();
    }

    private void getSosList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().userID);
            jsonObject.put("aged_user_id", currentWatch.getAged_user_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every outcome dismisses the dialog; only a failure also shows the returned message.
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "deviceAndAgedConfigControl/sos_phone_get.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismissAndStopTimer();
                Gson gson = new Gson();
                try {
                    SOSData sosData = gson.fromJson(result, SOSData.class);
                    if (sosData != null) {
                        List<SOSData.SosListEntity> sosList = sosData.getSosList();
                        if (sosList != null) {
                            // Entries are matched to fields by position, so entry 1 fills the
                            // second field. A null entry or an empty phone leaves that field
                            // unchanged, and any exception while parsing or filling is caught and
                            // only printed.
                            for (int i = 0; i < sosList.size(); i++) {
                                if (sosList.get(i) != null && !CMethod.isEmpty(sosList.get(i).getPhone())) {
                                    ((EditText) arr.get(i)).setText(sosList.get(i).getPhone());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String result) {
                loadingDialog.dismissAndStopTimer();
                T.s(result);
            }

            @Override
            public void onError() {
                loadingDialog.dismissAndStopTimer();
            }
        });
    }

    private void saveSosList() {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("user_id", BaseApplication.getUserInfo().userID);
            dataObj.put("aged_user_id", currentWatch.getAged_user_id());

            JSONArray dataSosList = new JSONArray();
            // Keeps only non-empty text that CMethod.isPhoneNumber accepts. The number is the
            // field's position plus one, so with the first field blank and the second valid, the
            // array holds one entry with number "2".
            for (int i = 0; i < arr.size(); i++) {
                int key = arr.keyAt(i);
                String phone = ((EditText) arr.get(key)).getText().toString().trim();
                if (!CMethod.isEmpty(phone) && CMethod.isPhoneNumber(phone)) {
                    JSONObject data = new JSONObject();
                    data.put("phone", phone);
                    data.put("number", "" + (i + 1));
                    dataSosList.put(data);
                }
            }
            // An array with no entries prints as [], so when no field qualifies, the user is asked
            // for a valid number and no request is sent.
            if ((dataSosList.toString().trim()).equals("[]")) {
                T.s("请先填写有效的手机号码");
                return;
            } else {
                loadingDialog.show("设置SOS中，请稍后...", 5000);
                dataObj.put("sosList", dataSosList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the save is reported, logged as a MobclickAgent event and the screen closes.
        // On failure the server message is shown and the screen stays open.
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_CENTER, "deviceAndAgedConfigControl/sos_phone_set.do", dataObj, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismissAndStopTimer();
                T.s("SOS设置成功");
                MobclickAgent.onEvent(UserSosSettingActivity.this, "Sos_setting_number");
                finish();
            }

            @Override
            public void onFailure(String result) {
                loadingDialog.dismissAndStopTimer();
                T.s(result);
            }

            @Override
            public void onError() {
                loadingDialog.dismissAndStopTimer();
            }
        });
    }

    private void bindListener() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        tvMiddle.setText("SOS联系人");
        ivRight.setImageResource(R.mipmap.icon_edit_profile_commit);
        loadingDialog = new LoadingDialog(this);
        arr.put(0, etUserContactNum1);
        arr.put(1, etUserContactNum2);
        arr.put(2, etUserContactNum3);
    }

    /**
     * Hides the soft keyboard using the decor view's window token, then finishes 300 ms later from
     * a java.util.Timer thread, which gives the keyboard time to close.
     */
    @Override
    public void Finish() {
        // 隐藏键盘  
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // 点击完成之后退出  
        TimerTask task = new TimerTask() {
            public void run() {
                finish();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 300);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Finish();
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen; the commit icon saves only when isManager allows it.
        switch (view.getId()) {
            case R.id.iv_left:
                Finish();
                break;
            case R.id.iv_right:
                if (isManager()) {
                    saveSosList();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Returns true only when the device id is non-empty and is_manage equals 1. An empty device id
     * or an is_manage of 0 shows a toast, and any other is_manage value returns false with no
     * message.
     */
    private boolean isManager() {
        boolean result = false;
        if (CMethod.isEmpty(currentWatch.getDevice_id())) {
            T.s("您还未绑定设备");
            result = false;
        } else if (currentWatch.getIs_manage() == 0) {
            T.s("没有管理员权限");
            result = false;
        } else if (currentWatch.getIs_manage() == 1) {
            result = true;
        }
        return result;
    }
}
