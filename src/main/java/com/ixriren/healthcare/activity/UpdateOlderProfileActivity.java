/*
 * Collects an elderly person's name and sex and submits them, along with the logged-in user's id,
 * through BindOldUtils. onCreate reads the entity to send and a caller tag from the intent, then
 * bindListener wires the sex choice, the delete icon and the submit button. On submit, bindData is
 * filled and sent. On success it is refreshed from the response, and the screen either moves on to
 * BindWatchActivity when no device id comes back, or broadcasts a watch-list refresh and closes.
 * bindData is the one shared state along this path.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ixriren.healthcare.entity.BindOldEntity;
import com.ixriren.healthcare.entity.BindOlderResp;
import com.ixriren.healthcare.listener.BindOldResultListener;
import com.ixriren.healthcare.utils.BindOldUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.T;

/**
 * @ClassName: UpdateOlderProfileActivity
 * @Description: 完善老人信息
 */
public class UpdateOlderProfileActivity extends BaseActivity implements View.OnClickListener{

    private static final  String TAG = "UpdateOlderProfileActivity";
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
    @Bind(R.id.checkid_edit_num)
    EditText checkidEditNum;
    @Bind(R.id.checkid_iv_deletepid)
    ImageView checkidIvDelete;
    @Bind(R.id.rl_checkid_num)
    RelativeLayout rlCheckidNum;
    @Bind(R.id.radio_boy)
    RadioButton radioBoy;
    @Bind(R.id.rl_check_boy)
    RelativeLayout rlCheckBoy;
    @Bind(R.id.radio_girl)
    RadioButton radioGirl;
    @Bind(R.id.rl_check_girl)
    RelativeLayout rlCheckGirl;
    @Bind(R.id.ll_bind_user_sex)
    LinearLayout llBindUserSex;
    @Bind(R.id.btn_update_profile)
    Button btnUpdateProfile;
    /**
     * Entity received from the caller. onClick fills it before sending, the success callback
     * updates it, and openBind forwards its aged user id.
     */
    private BindOldEntity bindData;
    /**
     * Caller name read from "key_class_name". openBind checks it for "MyFragment" to decide which
     * name it passes on.
     */
    private String from_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_older_profile);
        ButterKnife.bind(this);
        // These extra keys must match the ones the starting screen uses.
        bindData = (BindOldEntity) getIntent().getSerializableExtra("checket_bind_data");
        from_tag = getIntent().getStringExtra("key_class_name");
        tvMiddle.setText("完善老人信息");
        bindListener();
    }

    private void bindListener() {
        // Keeps the two sex buttons mutually exclusive. If the user checks boy, girl is unchecked,
        // which fires girl's listener with false. That listener sets girl false and boy true, and
        // neither value changes, so the chain ends there.
        radioBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {@Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {if (isChecked) {
            radioGirl.setChecked(false);
            radioBoy.setChecked(true);
        } else {
            radioGirl.setChecked(true);
            radioBoy.setChecked(false);
        }
        }
        });
        // Mirror of the boy listener with the roles swapped. Unchecking one button always checks
        // the other.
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

        // Rows, button and icon all go through onClick. Tapping a row sets the sex just as tapping
        // its radio button does.
        rlCheckBoy.setOnClickListener(this);
        rlCheckGirl.setOnClickListener(this);
        btnUpdateProfile.setOnClickListener(this);
        checkidIvDelete.setOnClickListener(this);
        checkidEditNum.addTextChangedListener(idcard_watcher);
    }

    /**
     * Shows the delete icon only while the field has text. INVISIBLE hides it but keeps its space
     * in the layout.
     */
    private TextWatcher idcard_watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {if(s.toString().equals("")){
            checkidIvDelete.setVisibility(View.INVISIBLE);
        }else{
            checkidIvDelete.setVisibility(View.VISIBLE);
        }}
    };
    @Override
    public void onBackPressed() {
        // Back simply closes the screen without saving anything.
        Exit();

    }

    private void Exit() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastDoubleClick reports as too quick are dropped entirely. This keeps
        // repeated taps from sending the bind request twice.
        if(!CMethod.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.rl_check_boy:
                    radioGirl.setChecked(false);
                    radioBoy.setChecked(true);
                    break;
                case R.id.rl_check_girl:
                    radioGirl.setChecked(true);
                    radioBoy.setChecked(false);
                    break;
                case R.id.checkid_iv_deletepid:
                    // Emptying the field makes the text watcher hide this icon.
                    checkidEditNum.setText("");
                    break;
                case R.id.btn_update_profile:
                    // Trimming makes a name of only spaces count as empty. The break then leaves
                    // without sending anything.
                    final String name = checkidEditNum.getText().toString().trim();
                    if (CMethod.isEmpty(name)) {
                        T.s("请先填写老人姓名！");
                        break;
                    }

                    // The name field's text is sent as the nick name.
                    bindData.setNick_name(name);

                    //绑定按钮
                    if (radioGirl.isChecked()) {
                        // Girl checked sends "0". In every other case, including when neither
                        // option is checked, "1" is sent.
                        bindData.setSex("0");
                    } else {
                        bindData.setSex("1");
                    }
                    // The bind is made on behalf of the currently logged-in user.
                    bindData.setUser_id(BaseApplication.getUserInfo().userID);
                    BindOldUtils.getInstance().bindOld(bindData, new BindOldResultListener() {
                        @Override
                        public void onSuccess(BindOlderResp resp) {
                            // Server values replace the local ones. The aged user id is needed by
                            // openBind, and the response's real_name is stored as the relation.
                            bindData.setAgedUserId(resp.getAged_user_id());
                            bindData.setSex(resp.getSex());
                            bindData.setRelation(resp.getReal_name());
                            // An empty device id means no watch is linked yet, so the flow
                            // continues to BindWatchActivity. Otherwise the list is refreshed and
                            // this screen closes.
                            if (CMethod.isEmpty(resp.getDevice_id())) {
                                openBind();
                            } else {
                                Intent intent_send = new Intent();
                                intent_send.setAction("watch_list_refresh_receiver");
                                sendBroadcast(intent_send);
                                finish();

                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            // On failure the screen stays open with the entered data, so the user
                            // can tap submit again.
                            T.s("绑定失败请重试");
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens HomeActivity with a tab extra naming this screen, then closes this one.
     */
    private void openHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        intent.putExtra("open_splash_tab", "UpdateOlderProfileActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Opens the watch-binding screen with the aged user id from the server response.
     */
    private void openBind() {
        Intent i = new Intent();
        i.setClass(this, BindWatchActivity.class);
        i.putExtra("key_bind_old_id",bindData.getAgedUserId());
        // "MyFragment" is passed on unchanged. Any other caller is replaced with this activity's
        // name.
        if(from_tag.equals("MyFragment")){
            i.putExtra("key_class_name","MyFragment");

        }else {
            i.putExtra("key_class_name", "UpdateOlderProfileActivity");
        }
        // The refresh is broadcast here too, so both success branches update the watch list.
        Intent intent_send = new Intent();
        intent_send.setAction("watch_list_refresh_receiver");
        sendBroadcast(intent_send);
        startActivity(i);
        finish();
    }
}
