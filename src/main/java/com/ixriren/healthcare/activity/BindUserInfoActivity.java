/*
 * Shows and edits the profile of the person bound to a watch, then saves it to the server. The
 * SmartWatch passed in the launching intent fills the form. The boy and girl radio buttons and
 * their surrounding rows are kept mutually exclusive, and the birthday and relation fields are
 * filled from dialogs. On confirm, the inputs are checked in a fixed order and converted to the
 * server's forms: the birthday with dashes, the relation as a numeric code and the sex as 1 or 2.
 * They are then posted, and only on success is the same SmartWatch object updated, handed to
 * SmartWatchUtils and the home screen opened.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.SmartWatchListData;
import com.ixriren.healthcare.entitydb.SmartWatch;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.SingleStringListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.SmartWatchUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * The annotated view fields are filled by ButterKnife.bind in onCreate and cleared in onDestroy.
 * They carry no access modifier so the binder in this package can assign them.
 */
public class BindUserInfoActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.et_bind_user_name)
    EditText etBindUserName;
    @Bind(R.id.radio_boy)
    RadioButton radioBoy;
    @Bind(R.id.radio_girl)
    RadioButton radioGirl;
    @Bind(R.id.ll_bind_user_sex)
    LinearLayout llBindUserSex;
    /**
     * Declared as a TextView. It holds the birthday text written by the date dialog, and its
     * content is what btn_ok sends, after getBirthdayStr, as the birthday.
     */
    @Bind(R.id.et_bind_user_age)
    TextView etBindUserAge;
    @Bind(R.id.et_bind_user_contact)
    EditText etBindUserContact;
    /**
     * Holds the relation label text, not its code. The code is derived from the label on save.
     */
    @Bind(R.id.et_bind_user_relation)
    TextView etBindUserRelation;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.rl_check_boy)
    RelativeLayout ll_boy_root;
    @Bind(R.id.rl_check_girl)
    RelativeLayout ll_girl_root;

    /**
     * Read from the intent in onCreate and dereferenced in initView without a null check, so the
     * launcher must pass a SmartWatch under SmartWatchListData.KEY. After a successful save this
     * same instance is changed in place.
     */
    private SmartWatch watch;
    /**
     * Holds first the dialog's start date, whose first ten characters are taken as yyyy-MM-dd, and
     * then the date picked in the dialog.
     */
    private String currentDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_user_info);
        ButterKnife.bind(this);

        watch = getIntent().getParcelableExtra(SmartWatchListData.KEY);

        initTitleView();
        initView();

        // Runs after initView has set the prefilled sex, so those initial setChecked calls do not
        // reach these listeners.
        bindListener();
    }

    private void bindListener() {
        // Each button's listener puts the other button into the opposite state, so unchecking one
        // checks the other. The nested setChecked calls re-enter the listeners, but CompoundButton
        // only notifies on a real state change, so the chain stops after one hop.
        radioBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //如果选中，显示已经选中的
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioGirl.setChecked(false);
                    radioBoy.setChecked(true);
                } else {
                    radioGirl.setChecked(true);
                    radioBoy.setChecked(false);
                }
            }
        });

        radioGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioGirl.setChecked(true);
                    radioBoy.setChecked(false);
                } else {
                    radioGirl.setChecked(false);
                    radioBoy.setChecked(true);
                }
            }
        });

        // Tapping anywhere on a row selects its sex through onClick, not only tapping the radio
        // button itself.
        ll_boy_root.setOnClickListener(this);
        ll_girl_root.setOnClickListener(this);

    }

    private void initView() {
        // A stored sex of 1 checks the boy button and any other value checks the girl button.
        if (!CMethod.isEmpty(watch.getSex() + "")) {
            if (watch.getSex() != 1) {
                radioGirl.setChecked(true);
                radioBoy.setChecked(false);
            } else {
                radioGirl.setChecked(false);
                radioBoy.setChecked(true);
            }
        }

        if (!CMethod.isEmpty(watch.getNick_name())) {
            etBindUserName.setText(watch.getNick_name());
        }

        if (!CMethod.isEmpty(watch.getBirthday())) {
            etBindUserAge.setText(watch.getBirthday());
        }

        if (!CMethod.isEmpty(watch.getPhone_num_binded())) {
            etBindUserContact.setText(watch.getPhone_num_binded());
        }

        if (!CMethod.isEmpty(watch.getRelation())) {
            // The stored relation is a numeric code. It is shown here as its label through
            // getRelationStr and turned back into a code by getRelationIndex on save.
            etBindUserRelation.setText(getRelationStr(watch.getRelation()));
        }

        ivLeft.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etBindUserAge.setOnClickListener(this);
        etBindUserRelation.setOnClickListener(this);

    }

    /**
     * Maps the codes 0 to 6 to relation labels; for example "3" gives "朋友". A code outside that
     * range, or text that is not an integer, yields the empty string, because the parse exception
     * is swallowed.
     */
    private String getRelationStr(String user_relation) {
        String str = "";
        try {
            int index = Integer.parseInt(user_relation);
            switch (index) {
                case 0:
                    str = "儿子";
                    break;
                case 1:
                    str = "女儿";
                    break;
                case 2:
                    str = "亲属";
                    break;
                case 3:
                    str = "朋友";
                    break;
                case 4:
                    str = "护工";
                    break;
                case 5:
                    str = "机构";
                    break;
                case 6:
                    str = "其它";
                    break;
            }
        } catch (Exception e) {

        }
        return str;
    }

    private void initTitleView() {
        tvMiddle.setText("绑定人信息");
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that CMethod reports as too soon after the previous one is ignored, so a quick
        // double tap cannot open two dialogs or post twice.
        if (CMethod.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_check_boy:
                radioGirl.setChecked(false);
                radioBoy.setChecked(true);
                break;
            case R.id.rl_check_girl:
                radioGirl.setChecked(true);
                radioBoy.setChecked(false);
                break;
            case R.id.iv_left:
            case R.id.btn_cancel:
                Finish();
                break;
            case R.id.et_bind_user_age:
                SimpleDateFormat hmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                currentDay = CMethod.getCurrentDay(hmt);
                // The dialog starts at today's date, the yyyy-MM-dd prefix of the timestamp
                // formatted above.
                DialogUtils.birthdayDialog(this, "绑定人生日", currentDay.substring(0, 10), 90, new SingleStringListener() {
                    @Override
                    public void choiced(String result) {
                        L.d("时间--->" + result);
                        currentDay = result;
                        SimpleDateFormat hmt = new SimpleDateFormat("yyyy-MM-dd");
                        String day = CMethod.getCurrentDay(hmt);
                        // If the picked value cannot be converted (-1), or converts to a larger
                        // number than today's date, today's date is shown instead. Otherwise the
                        // pick is shown. Both paths go through CMethod.formatDay.
                        int target = CMethod.changeTimeStr2Int(currentDay);
                        int now = CMethod.changeTimeStr2Int(day);
                        if (target == -1 || now - target < 0) {
                            etBindUserAge.setText(CMethod.formatDay(day));
                        } else {
                            etBindUserAge.setText(CMethod.formatDay(currentDay));
                        }
                    }
                });
                break;
            case R.id.et_bind_user_relation:
                DialogUtils.userRelation(this, new SingleStringListener() {
                    @Override
                    public void choiced(String result) {
                        // Stores the chosen label text as it is. getRelationIndex turns it into a
                        // code when the form is saved.
                        etBindUserRelation.setText(result);
                    }
                });
                break;
            case R.id.btn_ok://完善资料

                // The checks run in this order: network, name, birthday, phone present, phone
                // format, then relation. The first one that fails shows a toast and stops the
                // save.
                if (!CMethod.isNet(BindUserInfoActivity.this)) {
                    T.s("请检查网络连接");
                    return;
                }

                final String bind_name = etBindUserName.getText().toString();
                if (CMethod.isEmpty(bind_name)) {
                    T.s("请先填写绑定人姓名");
                    return;
                }

                final String user_birthday = etBindUserAge.getText().toString();
                if (CMethod.isEmpty(user_birthday)) {
                    T.s("请先选择绑定人生日");
                    return;
                }

                final String user_phone = etBindUserContact.getText().toString();
                if (CMethod.isEmpty(user_phone)) {
                    T.s("请先填写绑定人的手机号码");
                    return;
                }

                if (!CMethod.isPhoneNumber(user_phone)) {
                    T.s("请正确填写绑定人手机号码");
                    return;
                }

                final String user_relation = etBindUserRelation.getText().toString();
                if (CMethod.isEmpty(user_relation)) {
                    T.s("请先选择与绑定人关系");
                    return;
                }

                // Any state other than boy checked, including neither button checked, is sent as
                // "2".
                final String user_sex;
                if (radioBoy.isChecked()) {
                    user_sex = "1";
                } else {
                    user_sex = "2";
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", BaseApplication.getUserInfo().userID);
                    jsonObject.put("friend_id", watch.getUser_id());
                    jsonObject.put("nick_name", bind_name);
                    jsonObject.put("sex", user_sex);
                    jsonObject.put("phone_num_binded", user_phone);
                    // The birthday and relation are converted once and kept as finals, so
                    // onSuccess stores exactly the values that were posted.
                    final String user_bir = getBirthdayStr(user_birthday);
                    jsonObject.put("birthday", user_bir);
                    final String user_rela = "" + getRelationIndex(user_relation);
                    jsonObject.put("relation", user_rela);

                    // The local watch is changed only inside onSuccess, so a failed or erroring
                    // request leaves the local data as it was and only shows a toast.
                    HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "apiUserControl/update.do", jsonObject, new HttpClientListener() {
                        @Override
                        public void onSuccess(String result) {
                            watch.setNick_name(bind_name);
                            watch.setSex(user_sex);
                            watch.setPhone_num_binded(user_phone);
                            watch.setBirthday(user_bir);
                            watch.setRelation(user_rela);
                            SmartWatchUtils.updateWatch(watch);
                            Intent intent = new Intent();
                            intent.setClass(BindUserInfoActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(String result) {
                            T.s("完善资料失败，请稍后再试");
                        }

                        @Override
                        public void onError() {
                            T.s("完善资料失败，请稍后再试");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Replaces the year and month characters with "-" and drops the day character. For example,
     * "1950年03月08日" becomes "1950-03-08", and text that is already dashed passes through
     * unchanged.
     */
    public String getBirthdayStr(String birthday) {
        return birthday.replace("年", "-").replace("月", "-").replace("日", "");
    }

    //绑定人关系 0-儿子 1-女儿 2-亲属 3-朋友 4-护工 5-机构 6-其它
    public int getRelationIndex(String relation) {
        // Text that matches none of the labels leaves i at 0, the same code as the first label.
        int i = 0;
        if (relation.equals("儿子")) {
            i = 0;
        } else if (relation.equals("女儿")) {
            i = 1;
        } else if (relation.equals("亲属")) {
            i = 2;
        } else if (relation.equals("朋友")) {
            i = 3;
        } else if (relation.equals("护工")) {
            i = 4;
        } else if (relation.equals("机构")) {
            i = 5;
        } else if (relation.equals("其它")) {
            i = 6;
        }
        return i;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder after the base class has finished its
        // own teardown.
        ButterKnife.unbind(this);
    }
}
