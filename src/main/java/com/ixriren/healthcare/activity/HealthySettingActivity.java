/*
 * Lets the user edit an aged user's height, weight, medical history and allergy history, then
 * saves them to the server. The AgedUser comes in as the serializable extra aged_user_key, and
 * initValue copies its non-empty values into the fields. The commit icon checks the input, decides
 * whether height or weight changed, and posts everything through updateOlderHealth. On success the
 * same object is updated, written to the local store and mirrored into the current user when the
 * IDs match. The screen then finishes with ResultCode.UPDATE_AGED_HEALTH_OK.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.constant.ResultCode;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthySettingActivity extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.et_healthy_user_height)
    EditText etHealthyUserHeight;
    @Bind(R.id.et_healthy_user_weight)
    EditText etHealthyUserWeight;
    @Bind(R.id.et_healthy_user_medical)
    EditText etHealthyUserMedical;
    @Bind(R.id.et_healthy_user_allergy)
    EditText etHealthyUserAllergy;
    /**
     * Taken from the intent in onCreate. When it is null the fields stay empty and the commit icon
     * does nothing.
     */
    private AgedUser agedUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_healthy_setting);
        ButterKnife.bind(this);
        agedUser = (AgedUser) getIntent().getSerializableExtra("aged_user_key");
        initView();
        bindListener();
        // initValue reads agedUser directly, so it only runs when the extra was present.
        if (agedUser != null) {
            initValue();
        }
    }

    private void initValue() {
        // Each field is filled only when CMethod.isEmpty rejects the stored value; otherwise the
        // field keeps whatever the layout gives it.
        if (!CMethod.isEmpty(agedUser.getUser_weight())) {
            etHealthyUserWeight.setText(agedUser.getUser_weight());
        }
        if (!CMethod.isEmpty(agedUser.getUser_height())) {
            etHealthyUserHeight.setText(agedUser.getUser_height());
        }
        if (!CMethod.isEmpty(agedUser.getAllergic_history())) {
            etHealthyUserAllergy.setText(agedUser.getAllergic_history());
        }
        if (!CMethod.isEmpty(agedUser.getMedical_history())) {
            etHealthyUserMedical.setText(agedUser.getMedical_history());
        }
    }

    private void initView() {
        tvMiddle.setText("健康设置");
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        ivRight.setImageResource(R.mipmap.icon_edit_profile_commit);
    }

    private void bindListener() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                Finish();
                break;
            case R.id.iv_right:
                if (agedUser != null) {
                    final String user_weight = etHealthyUserWeight.getText().toString().trim();
                    final String user_height = etHealthyUserHeight.getText().toString().trim();
                    String user_medical = etHealthyUserMedical.getText().toString().trim();
                    String user_allergy = etHealthyUserAllergy.getText().toString().trim();
                    // Nothing is sent only when all four inputs count as empty: weight and height
                    // via CMethod.isEmptyOrZero, and the two history texts via CMethod.isEmpty.
                    // One filled field is enough to save.
                    if (CMethod.isEmptyOrZero(user_weight) && CMethod.isEmptyOrZero(user_height) &&
                            CMethod.isEmpty(user_medical) && CMethod.isEmpty(user_allergy)) {
                        T.s("请先完善用户资料");
                    } else {
                        //判断身高体重是否修改
                        String is_notify_device = "2";
                        if (CMethod.isEmpty(agedUser.getUser_weight()) && user_weight.length() > 0) {
                            is_notify_device = "1";
                        } else if (CMethod.isEmpty(agedUser.getUser_height()) && user_height.length() > 0) {
                            is_notify_device = "1";
                        } else if (agedUser.getUser_weight() != null && !agedUser.getUser_weight().equals(user_weight)) {
                            is_notify_device = "1";
                        } else if (agedUser.getUser_height() != null && !agedUser.getUser_height().equals(user_height)) {
                            is_notify_device = "1";
                        }
                        // The IDs come from BaseApplication.getUserInfo() and agedUser. The
                        // trimmed strings are sent even when some of them are empty.
                        updateOlderHealth(BaseApplication.getUserInfo().getUserID(), agedUser.getAged_user_id(),
                                user_height, user_weight, user_medical, user_allergy, is_notify_device);
                    }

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
     * 修改老人健康信息
     *
     * @param is_notify_device 是否通知设备，"1"为身高或体重有修改，"2"为没有修改
     */
    private void updateOlderHealth(String user_id, String aged_user_id, String user_height, String user_weight,
                                   String medical_history, String allergic_history, String is_notify_device) {
        // Builds one JSON body from the seven values and posts it. A JSONException while building
        // is printed, and since it is thrown before PostDataToWeb, nothing is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("aged_user_id", aged_user_id);
            jsonObject.put("user_height", user_height);
            jsonObject.put("user_weight", user_weight);
            jsonObject.put("medical_history", medical_history);
            jsonObject.put("allergic_history", allergic_history);
            jsonObject.put("is_notify_device", is_notify_device);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/updateAgedUserHealthData.do", jsonObject,
                    new HttpClientListener() {
                        @Override
                        public void onSuccess(String result) {
                            //更新相关数据
                            agedUser.setUser_height(user_height);
                            agedUser.setUser_weight(user_weight);
                            agedUser.setAllergic_history(allergic_history);
                            agedUser.setMedical_history(medical_history);
                            // The local copy is changed only after the server accepts the update,
                            // and the same object is then saved with AgedUserUtils.updateAgedDB. A
                            // failed request leaves both the object and the store as they were.
                            AgedUserUtils.updateAgedDB(agedUser);
                            //如果是当前用户更新当前用户数据
                            if (agedUser.getAged_user_id().equals(BaseApplication.getCurrentUser().getAged_user_id())) {
                                // The shared current-user object is updated field by field, so
                                // later reads of BaseApplication.getCurrentUser() return the new
                                // values without a reload. getCurrentUser() must be non-null
                                // whenever this callback runs, since the check above dereferences
                                // it.
                                BaseApplication.getCurrentUser().setUser_height(user_height);
                                BaseApplication.getCurrentUser().setUser_weight(user_weight);
                                BaseApplication.getCurrentUser().setAllergic_history(allergic_history);
                                BaseApplication.getCurrentUser().setMedical_history(medical_history);
                            }
                            T.s("更新成功");
                            // This result tells the caller the health data changed.
                            setResult(ResultCode.UPDATE_AGED_HEALTH_OK);
                            Finish();
                        }

                        @Override
                        public void onFailure(String result) {
                            // The failure string is shown unchanged; the screen stays open and no
                            // local data changes.
                            T.s(result);
                        }

                        @Override
                        public void onError() {
                            T.s("更新失败");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
