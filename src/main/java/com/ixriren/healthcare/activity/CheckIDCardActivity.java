/*
 * Lets the user enter an elder's ID card number and check it, then routes to the profile editor, a
 * follow request or back out. The launching screen's name, read once into from_tag, sets the title
 * and skip link in initView and decides where openHomePageActivity returns to. onClick checks the
 * number's length before calling checkUserID, and the checker's callbacks choose the next step.
 * Each path that leaves this screen calls finish.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.BindOldEntity;
import com.ixriren.healthcare.entity.CheckIdData;
import com.ixriren.healthcare.listener.CheckUerIDListener;
import com.ixriren.healthcare.listener.JoinGroupListener;
import com.ixriren.healthcare.listener.SingleStringListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.CheckUserIDUtils;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.JoinGroupUtils;
import com.ixriren.healthcare.utils.T;

/**
 * 输入老人的身份证号，检查后去完善老人信息或申请关注老人；也可以跳过
 */
public class CheckIDCardActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.checkid_edit_num)
    EditText checkidEditNum;
    @Bind(R.id.checkid_iv_deletephone)
    ImageView checkidIvDeletephone;
    @Bind(R.id.rl_checkid_num)
    RelativeLayout rlCheckidNum;
    @Bind(R.id.homepage_btn_add_ixriren)
    Button btnAddIxriren;
    @Bind(R.id.tv_check_id_skip)
    TextView tvCheckIdSkip;
    private String from_tag = "";

    private static final String TAG = "CheckIDCardActivity";
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left_2)
    TextView tvLeft2;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.iv_right)
    ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_idcard);
        // Binding must follow setContentView, because ButterKnife looks the ids up in the inflated
        // layout. initView and bindListener then rely on the bound fields.
        ButterKnife.bind(this);
        // Replaces the empty default with the caller's key_class_name extra, which initView and
        // openHomePageActivity compare against fragment names.
        from_tag = getIntent().getStringExtra("key_class_name");
        initView();
        bindListener();
    }

    private void bindListener() {
        btnAddIxriren.setOnClickListener(this);
        checkidIvDeletephone.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        tvCheckIdSkip.setOnClickListener(this);
        // The watcher only shows or hides the clear icon. The entered number is read later, when
        // the add button is clicked.
        checkidEditNum.addTextChangedListener(idcard_watcher);
    }

    private void initView() {
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        // Opened from MyFragment, the screen adds another elder, so the skip link is hidden.
        // Otherwise the skip link is shown underlined through the <u> markup.
        if (from_tag.equals("MyFragment")) {
            tvCheckIdSkip.setVisibility(View.GONE);
            tvMiddle.setText("添加老人");
        } else {
            tvCheckIdSkip.setText(Html.fromHtml("<u>不填了，先去看看</u>"));
            tvMiddle.setText("完善老人信息");
        }
    }

    private TextWatcher idcard_watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                checkidIvDeletephone.setVisibility(View.INVISIBLE);
            } else {
                checkidIvDeletephone.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkid_iv_deletephone:
                checkidEditNum.setText("");
                break;
            case R.id.homepage_btn_add_ixriren:
                // The trimmed input goes to checkUserID only at exactly 15 or 18 characters. For
                // example, a 16-character entry gets the same toast as an empty one.
                String result = checkidEditNum.getText().toString().trim();
                if (CMethod.isEmpty(result)) {
                    T.s("请正确填写身份证信息");
                } else if (result.length() == 18 | result.length() == 15) {
                    checkUserID(result);
                } else {
                    T.s("请正确填写身份证信息");
                }
                break;
            case R.id.tv_check_id_skip:
                openHomePageActivity();
                break;
            // Skip and the back arrow both leave through openHomePageActivity.
            case R.id.iv_left:
                openHomePageActivity();
                break;
        }
    }
    private void checkUserID(String id_num){
        // The checker answers through one of three callbacks. onFailure only shows the returned
        // message, which keeps the user here to correct the number.
        CheckUserIDUtils.getInstance().checkUserId(id_num, new CheckUerIDListener() {
            @Override
            public void toPerfectInfo(CheckIdData data) {
                // Packs the check result and the typed number into a BindOldEntity for
                // UpdateOlderProfileActivity. from_tag is forwarded so the next screen knows where
                // the flow began.
                BindOldEntity entity=new BindOldEntity();
                entity.setData_type(data.data_type);
                entity.setId_number(id_num);
                entity.setAgedUserId(data.getAged_user_id());
                Intent intent=new Intent();
                intent.setClass(CheckIDCardActivity.this,UpdateOlderProfileActivity.class);
                intent.putExtra("checket_bind_data",entity);
                intent.putExtra("key_class_name",from_tag);
                startActivity(intent);
                finish();
            }

            @Override
            public void toFollowOlder(final CheckIdData data) {
                // The string the dialog hands back becomes the join request's second argument,
                // next to the current user's ID and the elder's aged_user_id.
                DialogUtils.followOldRequest(CheckIDCardActivity.this, new SingleStringListener() {
                    @Override
                    public void choiced(String result) {
                        /**提交关注老人请求*/
                        JoinGroupUtils.getInstance().joinGroup(BaseApplication.getUserInfo().userID, result,
                                data.getAged_user_id(), new JoinGroupListener() {
                            @Override
                            public void onSuccess() {
                                // Only a successful request leaves the screen. On failure the user
                                // stays here and can try again.
                                T.s("申请已提交，请等待管理员批准");
                                openHomePageActivity();
                            }

                            @Override
                            public void onFailure(String result) {
                                T.s("请重试");

                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
               T.s(msg);
            }
        });
    }

    private void openHomePageActivity() {
        // When launched from one of these three fragments, finishing returns to it. From anywhere
        // else, a HomeActivity is started, with open_splash_tab naming this screen, before
        // finishing.
        if (from_tag.equals("MyFragment")
                || from_tag.equals("LocationFragment")
                || from_tag.equals("DiscoverFragment")) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("open_splash_tab", "CheckIDCardActivity");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key goes through openHomePageActivity
        // instead of the default handling.
        openHomePageActivity();
    }
}
