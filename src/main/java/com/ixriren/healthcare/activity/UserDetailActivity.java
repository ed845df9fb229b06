/*
 * Shows a user's profile screen: a title bar with a back button, fixed profile values, and
 * medical-history and allergy sections that expand and collapse. onCreate sets the layout, binds
 * the views through ButterKnife, fills the fixed text, then attaches this activity as the click
 * listener. onClick routes each click by view id, and onDestroy unbinds the views. The two open
 * flags are the only state changed after start-up, and each tracks whether its section currently
 * shows the long text.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.cviews.RoundedImageView;
import com.ixriren.healthcare.utils.CMethod;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.nriv_userhead)
    RoundedImageView nrivUserhead;
    @Bind(R.id.tv_detail_user_name)
    TextView tvDetailUserName;
    @Bind(R.id.tv_detail_user_sex)
    TextView tvDetailUserSex;
    @Bind(R.id.tv_detail_user_birthday)
    TextView tvDetailUserBirthday;
    @Bind(R.id.tv_detail_user_room)
    TextView tvDetailUserRoom;
    @Bind(R.id.tv_detail_user_bed)
    TextView tvDetailUserBed;
    @Bind(R.id.tv_detail_user_phone)
    TextView tvDetailUserPhone;
    @Bind(R.id.tv_detail_user_imei)
    TextView tvDetailUserImei;
    @Bind(R.id.tv_detail_user_medical)
    TextView tvDetailUserMedical;
    @Bind(R.id.tv_detail_user_allergy)
    TextView tvDetailUserAllergy;
    @Bind(R.id.tv_medical_more)
    TextView tvMedicalMore;
    @Bind(R.id.tv_allergy_more)
    TextView tvAllergyMore;

    /**
     * Long text shown when the medical section is expanded. On collapse, str_medical_short
     * replaces it.
     */
    private String str_medical = "病史详情病史详情病史详情病史详情病史详情病史详情" +
            "病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情" +
            "病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情" +
            "病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情病史详情";
    private String str_allergy = "过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史" +
            "过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史" +
            "过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史过敏史" +
            "过敏史过敏史过敏史过敏史";
    private String str_medical_short = "病史详情病史详情病史详情";
    private String str_allergy_short = "过敏史过敏史过敏史过敏史";
    /**
     * Both flags start false, so the first accepted click on a section expands it. Each flag flips
     * after every handled click on its section.
     */
    private boolean openMedical = false;
    private boolean openAllergy = false;
    private boolean showMoreMedical = false;
    private boolean showMoreAllergy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. ButterKnife.bind searches the content view, so it must follow
        // setContentView, and initView and bindListener read bound fields that are null before
        // bind.
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        initView();
        bindListener();
    }

    /**
     * Each section's text and its label share one handler, so clicking either one toggles the same
     * state.
     */
    private void bindListener() {
        tvDetailUserMedical.setOnClickListener(this);
        tvDetailUserAllergy.setOnClickListener(this);
        tvAllergyMore.setOnClickListener(this);
        tvMedicalMore.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
    }

    /**
     * Name, medical and allergy texts are not set here, so they keep whatever the layout gives
     * until a click fills the sections.
     */
    private void initView() {
        tvMiddle.setText("个人资料");
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        //个人资料
        tvDetailUserSex.setText("男");
        tvDetailUserBirthday.setText("1959-07-10");
        tvDetailUserRoom.setText("001");
        tvDetailUserBed.setText("2");
        tvDetailUserPhone.setText("13800000000");
        tvDetailUserImei.setText("123456789012345");
    }


    @Override
    public void onClick(View v) {
        // Clicks for which CMethod.isFastDoubleClick returns true are dropped before any routing,
        // so a section toggles once per accepted click.
        if (!CMethod.isFastDoubleClick()) {
            switch (v.getId()){
                case R.id.iv_left:
                    Finish();
                    break;
                case R.id.tv_detail_user_medical:
                case R.id.tv_medical_more:
                    //设置病史
                    if (openMedical){
                        tvDetailUserMedical.setText(str_medical_short);
                        tvMedicalMore.setText("更多");
                    }else {
                        tvDetailUserMedical.setText(str_medical);
                        tvMedicalMore.setText("收起");
                    }
                    openMedical = !openMedical;
                    break;
                case R.id.tv_detail_user_allergy:
                case R.id.tv_allergy_more:
                    //设置过敏史
                    if (openAllergy){
                        tvDetailUserAllergy.setText(str_allergy_short);
                        tvAllergyMore.setText("更多");
                    }else {
                        tvDetailUserAllergy.setText(str_allergy);
                        tvAllergyMore.setText("收起");
                    }
                    openAllergy = !openAllergy;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears every bound view field through the generated
        // binder.
        ButterKnife.unbind(this);
    }
}
