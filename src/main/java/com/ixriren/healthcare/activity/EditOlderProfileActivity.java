/*
 * Screen for editing an elderly user's profile. It receives an AgedUser through the launching
 * intent, fills the form from it, and on commit sends the values to the server through
 * AgedUserUtils. The is_manage flag decides what can be edited: with a value of 1 the name,
 * birthday and watch phone are editable, and otherwise read-only labels are shown and only the
 * remark can change. After the server confirms, updateUserDetail writes the values into the
 * entity, the local database and the in-memory current user when it is the same person, then sets
 * the result code and closes.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.ixriren.healthcare.listener.BaseResponseListener;
import com.ixriren.healthcare.listener.SingleStringListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.T;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class EditOlderProfileActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_left) ImageView ivLeft;
    @Bind(R.id.tv_left_2) TextView tvLeft2;
    @Bind(R.id.tv_middle) TextView tvMiddle;
    @Bind(R.id.tv_right) TextView tvRight;
    @Bind(R.id.iv_right) ImageView ivRight;
    @Bind(R.id.layout_title) RelativeLayout layoutTitle;
    @Bind(R.id.et_older_name) EditText etOlderName;
    @Bind(R.id.et_older_remark) EditText etOlderRemark;
    @Bind(R.id.et_older_birthday) TextView tvOlderBirthday;
    @Bind(R.id.et_older_phone) EditText etOlderPhone;
    @Bind(R.id.tv_older_imei) TextView tvOlderImei;
    @Bind(R.id.tv_older_battery) TextView tvOlderBattery;
    @Bind(R.id.tv_older_name) TextView tv_older_name;
    @Bind(R.id.tv_older_phone) TextView tv_older_phone;

    /**
     * The profile being edited, taken from the intent in onCreate. initView and onClick read it,
     * and updateUserDetail changes it in place.
     */
    private AgedUser aged_user;
    /**
     * Holds the dialog's starting date string, then the date picked in the birthday dialog
     * callback.
     */
    private String currentDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_older_profile);
        ButterKnife.bind(this);
        // The extra must be present, because initView and onClick dereference aged_user without a
        // null check.
        aged_user = (AgedUser) getIntent().getSerializableExtra("send_aged_entity");
        // Views are filled before listeners are attached, and both depend on the bind call above
        // having set the fields.
        initView();
        bindListener();
    }

    private void initView() {
        //初始化头布局
        tvMiddle.setText("编辑老人资料");
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        ivRight.setImageResource(R.mipmap.icon_edit_profile_commit);
        //填充数据
        if (!CMethod.isEmpty(aged_user.getReal_name())) {
            etOlderName.setText(aged_user.getReal_name());
            tv_older_name.setText(aged_user.getReal_name());
        }
        if (!CMethod.isEmpty(aged_user.getRemark_name())) {
            etOlderRemark.setText(aged_user.getRemark_name());
        }
        if (!CMethod.isEmpty(aged_user.getBirthday())) {
            tvOlderBirthday.setText(CMethod.formatDay(aged_user.getBirthday()));
        }
        if (!CMethod.isEmpty(aged_user.getPhone())) {
            etOlderPhone.setText(aged_user.getPhone());
            tv_older_phone.setText(aged_user.getPhone());
        }
        if (!CMethod.isEmpty(aged_user.getWatch_imei())) {
            tvOlderImei.setText(aged_user.getWatch_imei());
        } else {
            // Without a watch IMEI the phone box is disabled, so no watch phone can be typed.
            etOlderPhone.setEnabled(false);
        }
        if (!CMethod.isEmpty(aged_user.getWatch_electricy())) {
            // The battery value is shown with a percent sign appended, so a stored 80 is displayed
            // as 80%.
            tvOlderBattery.setText(aged_user.getWatch_electricy() + "%");
        }

        //非管理员不能编辑老人姓名和手表电话
        if (aged_user.is_manage != 1){
            // For non-managers the name and phone edit boxes are hidden and replaced by labels
            // whose taps only show the admin-only message. The birthday text also changes colour.
            tv_older_name.setOnClickListener(this);

            tv_older_phone.setOnClickListener(this);

            tv_older_name.setVisibility(View.VISIBLE);
            tv_older_phone.setVisibility(View.VISIBLE);
            etOlderName.setVisibility(View.GONE);
            etOlderPhone.setVisibility(View.GONE);
            tvOlderBirthday.setTextColor(getResources().getColor(R.color.edit_profile_edit_value_text_color));
        }

    }


    private void bindListener() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvOlderBirthday.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps that CMethod.isFastDoubleClick reports as too quick return early, so a quick double
        // tap on commit does not send a second update.
        if (CMethod.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_left:
                Finish();
                break;
            case R.id.iv_right:
                // For non-managers, the name, birthday and phone come from the stored entity, so
                // only the remark typed here can differ from what was saved.
                String userName = "";
                if (aged_user.is_manage == 1) {//管理员才能改姓名
                    userName = etOlderName.getText().toString().trim();
                } else {
                    userName = aged_user.getReal_name();
                }
                final String userRemark = etOlderRemark.getText().toString().trim();
                String userBirth = "";
                if (aged_user.is_manage == 1) {//管理员才能改生日
                    // The label holds the display form produced by formatDay, so it is passed
                    // through formatRequestDay before sending.
                    userBirth = CMethod.formatRequestDay(tvOlderBirthday.getText().toString().trim());
                } else {
                    userBirth = aged_user.getBirthday();
                }
                String userPhone = "";
                if (aged_user.is_manage == 1) {//管理员才能改手表电话
                    userPhone = etOlderPhone.getText().toString().trim();
                } else {
                    userPhone = aged_user.getPhone();
                }
                // Submitting with all four values empty is refused. A non-manager must also give a
                // remark, since that is the only field they can set.
                if (CMethod.isEmpty(userName) && CMethod.isEmpty(userRemark)
                        && CMethod.isEmpty(userBirth) && CMethod.isEmpty(userPhone)) {
                    T.s("请填写用户资料后提交");
                    return;
                } else {
                    if (aged_user.is_manage != 1 && CMethod.isEmpty(userRemark)) {
                        T.s("请填写老人昵称后提交");
                        return;
                    }
                }
                // These final copies let the anonymous listener pass exactly the values that were
                // sent to updateUserDetail.
                final String name = userName;
                final String birth = userBirth;
                final String phone = userPhone;
                // Local data changes only in onSuccess. On failure a toast is shown, nothing is
                // saved and the screen stays open.
                AgedUserUtils.updateAgedBaseData(BaseApplication.getUserInfo().getUserID()
                        , aged_user.getAged_user_id(), userName
                        , userRemark, userBirth
                        , aged_user.getDevice_id(), userPhone, new BaseResponseListener() {
                    @Override
                    public void onSuccess(String str) {
                        updateUserDetail(name,userRemark,birth,phone);
                    }

                    @Override
                    public void onFailure(String errmsg) {
                        T.s("设置失败");
                    }
                });

                break;
            case R.id.et_older_birthday:
                if (aged_user.is_manage == 1) {//管理员才能改  用户信息
                    // The dialog starts at today. The first ten characters of a yyyy-MM-dd
                    // HH:mm:ss string are its yyyy-MM-dd part.
                    SimpleDateFormat hmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    currentDay = CMethod.getCurrentDay(hmt);
                    DialogUtils.birthdayDialog(EditOlderProfileActivity.this, "绑定人生日"
                            , currentDay.substring(0, 10), 90, new SingleStringListener() {
                                @Override
                                public void choiced(String time) {
                                    L.d("时间--->" + time);
                                    currentDay = time;
                                    SimpleDateFormat hmt = new SimpleDateFormat("yyyy-MM-dd");
                                    String cuday = CMethod.getCurrentDay(hmt);
                                    // Both dates are turned into ints for comparison. A -1 result,
                                    // or a picked date later than today, makes the field show
                                    // today's date instead.
                                    int changeTime = CMethod.changeTimeStr2Int(currentDay);
                                    int curTime = CMethod.changeTimeStr2Int(cuday);
                                    if (changeTime != -1 && (curTime - changeTime) >= 0) {
                                        tvOlderBirthday.setText(CMethod.formatDay(currentDay));
                                    } else {//否则重置生日
                                        tvOlderBirthday.setText(CMethod.formatDay(cuday));
                                    }
                                }
                            });
                } else {
                    T.s("只有管理员才可编辑");
                }
                break;
            // Only non-managers reach these two cases, because only they get listeners on these
            // labels.
            case R.id.tv_older_name:
                etOlderName.setEnabled(false);
                T.s("只有管理员才可编辑");
                break;
            case R.id.tv_older_phone:
                etOlderPhone.setEnabled(false);
                T.s("只有管理员才可编辑");
                break;
            default:
                break;
        }
    }

    /**
     * Applies the saved values to the entity and the local database, and to the in-memory current
     * user when the ids match. It then returns UPDATE_AGED_BASE_OK and closes.
     */
    public void updateUserDetail(String userName,String userRemark,String birth,String userPhone){

        aged_user.setReal_name(userName);
        aged_user.setRemark_name(userRemark);
        aged_user.setBirthday(birth);
        aged_user.setPhone(userPhone);

        //更新本地数据库
        AgedUserUtils.updateAgedDB(aged_user);
        // The app-wide current user is also patched when it is the profile just edited, so it
        // reflects the new values.
        if (aged_user.getAged_user_id().equals(BaseApplication.getCurrentUser().getAged_user_id())){
            BaseApplication.getCurrentUser().setReal_name(userName);
            BaseApplication.getCurrentUser().setRemark_name(userRemark);
            BaseApplication.getCurrentUser().setBirthday(birth);
            // aged_user.getPhone() equals userPhone at this point, since it was set above.
            BaseApplication.getCurrentUser().setPhone(aged_user.getPhone());

        }
        T.s("设置成功");
        // The calling screen can check for UPDATE_AGED_BASE_OK to know that the profile changed.
        setResult(ResultCode.UPDATE_AGED_BASE_OK);
        Finish();
    }



    @Override
    public void Finish() {
        // The soft keyboard is hidden using the decor view's window token before the activity
        // finishes.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 300);
        finish();
    }
}
