/*
 * Shows one aged user's profile and health cards and keeps them current. onCreateView binds the
 * views, sets backgrounds, fills the index maps of card views, wires clicks and registers a
 * receiver for user-switch broadcasts. onResume, that broadcast and refreshWatchList all call
 * querryHealthResult, which chooses the user, fills the profile and card visibility, then asks
 * HealthMeasureUtils for blood pressure, heart rate, steps and sleep. Each reply callback writes
 * only its own card and returns early once the view is gone. The agedUser field is shared by
 * querryHealthResult and onClick, and onClick refuses every action until a user is set.
 */
package com.ixriren.healthcare.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.activity.HealthySettingActivity;
import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.cviews.RoundedImageView;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.HealthRecord;
import com.ixriren.healthcare.listener.BaseResponseListener;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.HealthMeasureUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.T;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as its own click listener: every registered click reaches onClick and is told apart there
 * by view id.
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "DiscoverFragment";


    /**
     * These view fields have no access modifier so DiscoverFragment$$ViewBinder can assign them.
     * They are non-null only between ButterKnife.bind in onCreateView and ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.nriv_userhead)
    RoundedImageView nrivUserhead;
    @Bind(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @Bind(R.id.tv_user_device_name)
    TextView tvUserDeviceName;
    @Bind(R.id.tv_user_device_imei)
    TextView tvUserDeviceImei;
    @Bind(R.id.tv_user_detail_sex)
    TextView tvUserDetailSex;
    @Bind(R.id.tv_user_detail_age)
    TextView tvUserDetailAge;
    @Bind(R.id.tv_user_detail_height)
    TextView tvUserDetailHeight;
    @Bind(R.id.tv_user_detail_weight)
    TextView tvUserDetailWeight;
    @Bind(R.id.iv_user_healthy_setting)
    ImageView ivUserHealthySetting;
    @Bind(R.id.tv_user_item_card_title_index_1)
    TextView tvUserItemCardTitleIndex1;
    @Bind(R.id.iv_card_intro_index_1)
    ImageView ivCardIntroIndex1;
    @Bind(R.id.tv_update_time_card_index_1)
    TextView tvUpdateTimeCardIndex1;
    @Bind(R.id.tv_user_item_card_title_index_2)
    TextView tvUserItemCardTitleIndex2;
    @Bind(R.id.iv_card_intro_index_2)
    ImageView ivCardIntroIndex2;
    @Bind(R.id.tv_update_time_card_index_2)
    TextView tvUpdateTimeCardIndex2;
    @Bind(R.id.btn_user_card_measure_index_2)
    Button btnUserCardMeasureIndex2;
    @Bind(R.id.tv_user_item_card_title_index_3)
    TextView tvUserItemCardTitleIndex3;
    @Bind(R.id.iv_card_intro_index_3)
    ImageView ivCardIntroIndex3;
    @Bind(R.id.tv_update_time_card_index_3)
    TextView tvUpdateTimeCardIndex3;
    @Bind(R.id.btn_user_card_measure_index_3)
    Button btnUserCardMeasureIndex3;
    @Bind(R.id.tv_user_item_card_title_index_4)
    TextView tvUserItemCardTitleIndex4;
    @Bind(R.id.iv_card_intro_index_4)
    ImageView ivCardIntroIndex4;
    @Bind(R.id.tv_update_time_card_index_4)
    TextView tvUpdateTimeCardIndex4;
    @Bind(R.id.btn_user_card_measure_index_4)
    Button btnUserCardMeasureIndex4;
    @Bind(R.id.tv_user_item_card_title_index_5)
    TextView tvUserItemCardTitleIndex5;
    @Bind(R.id.iv_card_intro_index_5)
    ImageView ivCardIntroIndex5;
    @Bind(R.id.tv_update_time_card_index_5)
    TextView tvUpdateTimeCardIndex5;
    @Bind(R.id.btn_user_card_measure_index_5)
    Button btnUserCardMeasureIndex5;
    @Bind(R.id.tv_user_item_card_title_index_6)
    TextView tvUserItemCardTitleIndex6;
    @Bind(R.id.iv_card_intro_index_6)
    ImageView ivCardIntroIndex6;
    @Bind(R.id.tv_update_time_card_index_6)
    TextView tvUpdateTimeCardIndex6;
    @Bind(R.id.btn_user_card_measure_index_6)
    Button btnUserCardMeasureIndex6;
    @Bind(R.id.tv_user_item_card_title_index_7)
    TextView tvUserItemCardTitleIndex7;
    @Bind(R.id.iv_card_intro_index_7)
    ImageView ivCardIntroIndex7;
    @Bind(R.id.tv_update_time_card_index_7)
    TextView tvUpdateTimeCardIndex7;
    @Bind(R.id.btn_user_card_measure_index_7)
    Button btnUserCardMeasureIndex7;
    @Bind(R.id.fragment_discover)
    RelativeLayout fragmentDiscover;
    @Bind(R.id.ll_top_root)
    LinearLayout llTopRoot;
    @Bind(R.id.rl_top_info_card_root)
    RelativeLayout rlTopInfoCardRoot;
    @Bind(R.id.rl_card_index_1_root)
    RelativeLayout rlCardIndex1Root;
    @Bind(R.id.rl_card_index_2_root)
    RelativeLayout rlCardIndex2Root;
    @Bind(R.id.rl_card_index_3_root)
    RelativeLayout rlCardIndex3Root;
    @Bind(R.id.rl_card_index_4_root)
    RelativeLayout rlCardIndex4Root;
    @Bind(R.id.rl_card_index_5_root)
    RelativeLayout rlCardIndex5Root;
    @Bind(R.id.rl_card_index_6_root)
    RelativeLayout rlCardIndex6Root;
    @Bind(R.id.rl_card_index_7_root)
    RelativeLayout rlCardIndex7Root;
    @Bind(R.id.rl_card_index_8_root)
    RelativeLayout rlCardIndex8Root;
    @Bind(R.id.rl_form_card_root_1)
    RelativeLayout rlFormCardRoot1;
    @Bind(R.id.rl_form_card_root_1_right)
    RelativeLayout rlFormCardRoot1Right;
    @Bind(R.id.rl_form_card_root_2)
    RelativeLayout rlFormCardRoot2;
    @Bind(R.id.rl_form_card_root_3)
    RelativeLayout rlFormCardRoot3;
    @Bind(R.id.rl_form_card_root_4)
    RelativeLayout rlFormCardRoot4;
    @Bind(R.id.rl_form_card_root_5)
    RelativeLayout rlFormCardRoot5;
    @Bind(R.id.rl_form_card_root_6)
    RelativeLayout rlFormCardRoot6;
    @Bind(R.id.rl_form_card_root_7)
    RelativeLayout rlFormCardRoot7;
    @Bind(R.id.rl_form_card_root_8)
    RelativeLayout rlFormCardRoot8;
    @Bind(R.id.iv_card_index_1_top)
    ImageView ivCardIndex1Top;
    @Bind(R.id.iv_card_index_2_top)
    ImageView ivCardIndex2Top;
    @Bind(R.id.iv_card_index_3_top)
    ImageView ivCardIndex3Top;
    @Bind(R.id.iv_card_index_4_top)
    ImageView ivCardIndex4Top;
    @Bind(R.id.iv_card_index_5_top)
    ImageView ivCardIndex5Top;
    @Bind(R.id.iv_card_index_6_top)
    ImageView ivCardIndex6Top;
    @Bind(R.id.iv_card_index_7_top)
    ImageView ivCardIndex7Top;
    @Bind(R.id.iv_card_index_8_top)
    ImageView ivCardIndex8Top;
    @Bind(R.id.tv_form_card_1_value)
    TextView tv_form_card_1_value;
    @Bind(R.id.tv_form_card_1_value_right)
    TextView tv_form_card_1_value_right;
    @Bind(R.id.tv_form_card_7_value)
    TextView tv_form_card_7_value;
    @Bind(R.id.tv_form_card_6_value)
    TextView tv_form_card_6_value;
    @Bind(R.id.tv_form_card_5_value)
    TextView tv_form_card_5_value;
    /**
     * The user currently on screen, set by querryHealthResult and refreshWatchList. onClick reads
     * its id for measurement commands and refuses to act while it is null.
     */
    private AgedUser agedUser;

    /**
     * Maps a card index from health_items to that card's root layout, keys 1 to 8, filled in
     * initView. It is a raw SparseArray, so readers cast each value back to RelativeLayout.
     */
    private SparseArray dic = new SparseArray();
    /**
     * Holds the top image of each card under the same keys as dic. initCardVisiable walks dic's
     * keys and looks each one up here, so both maps must keep the same key set.
     */
    private SparseArray dic_img = new SparseArray();
    /**
     * Reset to 0 in onCreateView and passed to initCardValue as its position argument.
     */
    private int current_position = 0;

    /**
     * Refreshes the screen when a ixriren.intent.action.SWITCH_USER broadcast arrives. It is
     * registered in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver switchUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty extra makes the broadcast a no-op, so nothing is refreshed.
            String userId = intent.getStringExtra("key_switch_position_user_id");
            if (!CMethod.isEmpty(userId)) {
                switch_user_id=userId;
                try {
                    // querryHealthResult takes the user from BaseApplication.getCurrentUser(), not
                    // from userId, so the refresh shows whichever user is current when this runs.
                    // The receiver stays registered after onDestroyView, when the bound views are
                    // null, so exceptions from a refresh at that time are caught and only printed.
                    querryHealthResult();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
    private String switch_user_id;

    /**
     * Sets no arguments, so the getArguments() check in onCreate finds null.
     */
    public static DiscoverFragment getInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("DiscoverFragment---onCreate");
        if (getArguments() != null) {
        }
    }

    @Override
    public void homeOnResume() {
        super.homeOnResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);

        try {
            L.e("DiscoverFragment---onCreateView");
            // Binding must come first, because initView and bindListener dereference the bound
            // fields and initView fills dic and dic_img, which querryHealthResult relies on from
            // onResume. If any step throws, the rest are skipped, the error is printed and the
            // inflated layout is still returned.
            ButterKnife.bind(this, rootView);
            current_position = 0;
            initView();
            bindListener();
            registerReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Only sets static backgrounds and images and fills the two card maps. No user data is touched
     * here; that comes from querryHealthResult.
     */
    private void initView() {
        llTopRoot.setBackgroundResource(R.mipmap.bg_healthy_top_info);
        rlTopInfoCardRoot.setBackgroundResource(R.mipmap.bg_healthy_card_laoren);
        rlCardIndex1Root.setBackgroundResource(R.mipmap.bg_user_healthy_card_1);
        rlCardIndex2Root.setBackgroundResource(R.mipmap.bg_user_healthy_card_2);
        rlCardIndex3Root.setBackgroundResource(R.mipmap.healthy_card_intro_index_3);
        rlCardIndex4Root.setBackgroundResource(R.mipmap.healthy_card_intro_index_4);
        rlCardIndex5Root.setBackgroundResource(R.mipmap.healthy_card_intro_index_5);
        rlCardIndex6Root.setBackgroundResource(R.mipmap.healthy_card_intro_index_4);
        rlCardIndex7Root.setBackgroundResource(R.mipmap.healthy_card_intro_index_7);
        rlFormCardRoot1.setBackgroundResource(R.mipmap.bg_user_form_card_1);
        rlFormCardRoot1Right.setBackgroundResource(R.mipmap.bg_user_form_card_1);
        rlFormCardRoot2.setBackgroundResource(R.mipmap.bg_user_form_card_2);
        rlFormCardRoot3.setBackgroundResource(R.mipmap.bg_user_form_card_3);
        rlFormCardRoot4.setBackgroundResource(R.mipmap.bg_user_form_card_4);
        rlFormCardRoot5.setBackgroundResource(R.mipmap.bg_user_form_card_5);
        rlFormCardRoot6.setBackgroundResource(R.mipmap.bg_user_form_card_4);
        rlFormCardRoot7.setBackgroundResource(R.mipmap.bg_user_form_card_7);
        btnUserCardMeasureIndex2.setBackgroundResource(R.mipmap.bg_healthy_card_btn_pink);
        btnUserCardMeasureIndex3.setBackgroundResource(R.mipmap.bg_healthy_card_btn_blue);
        btnUserCardMeasureIndex4.setBackgroundResource(R.mipmap.bg_healthy_card_btn_orign);
        btnUserCardMeasureIndex5.setBackgroundResource(R.mipmap.bg_healthy_card_btn_red);
        btnUserCardMeasureIndex6.setBackgroundResource(R.mipmap.bg_healthy_card_btn_green);
        btnUserCardMeasureIndex7.setBackgroundResource(R.mipmap.bg_healthy_card_btn_nsvy);
        // Keys match the numbers stored in a user's health_items string; for example, "5" selects
        // rlCardIndex5Root.
        dic.put(1, rlCardIndex1Root);
        dic.put(2, rlCardIndex2Root);
        dic.put(3, rlCardIndex3Root);
        dic.put(4, rlCardIndex4Root);
        dic.put(5, rlCardIndex5Root);
        dic.put(6, rlCardIndex6Root);
        dic.put(7, rlCardIndex7Root);
        dic.put(8, rlCardIndex8Root);
        dic_img.put(1, ivCardIndex1Top);
        dic_img.put(2, ivCardIndex2Top);
        dic_img.put(3, ivCardIndex3Top);
        dic_img.put(4, ivCardIndex4Top);
        dic_img.put(5, ivCardIndex5Top);
        dic_img.put(6, ivCardIndex6Top);
        dic_img.put(7, ivCardIndex7Top);
        dic_img.put(8, ivCardIndex8Top);

        ivCardIntroIndex1.setImageResource(R.mipmap.healthy_card_intro_index_yellow);
        ivCardIntroIndex2.setImageResource(R.mipmap.healthy_card_intro_index_pink);
        ivCardIntroIndex3.setImageResource(R.mipmap.healthy_card_intro_index_blue);
        ivCardIntroIndex4.setImageResource(R.mipmap.healthy_card_intro_index_orign);
        ivCardIntroIndex5.setImageResource(R.mipmap.healthy_card_intro_index_red);
        ivCardIntroIndex6.setImageResource(R.mipmap.healthy_card_intro_index_green);
        ivCardIntroIndex7.setImageResource(R.mipmap.healthy_card_intro_index_nsvy);

        //set default head
        nrivUserhead.setImageResource(R.mipmap.img_user_default_head);
    }


    /**
     * Registers the settings icon, the intro images of cards 1 to 7 and the measure buttons of
     * cards 2 to 7, all on onClick. Card 1 has an intro image but no measure button.
     */
    private void bindListener() {
        ivUserHealthySetting.setOnClickListener(this);
        ivCardIntroIndex1.setOnClickListener(this);

        ivCardIntroIndex2.setOnClickListener(this);
        btnUserCardMeasureIndex2.setOnClickListener(this);

        ivCardIntroIndex3.setOnClickListener(this);
        btnUserCardMeasureIndex3.setOnClickListener(this);

        ivCardIntroIndex4.setOnClickListener(this);
        btnUserCardMeasureIndex4.setOnClickListener(this);

        ivCardIntroIndex5.setOnClickListener(this);
        btnUserCardMeasureIndex5.setOnClickListener(this);

        ivCardIntroIndex6.setOnClickListener(this);
        btnUserCardMeasureIndex6.setOnClickListener(this);

        ivCardIntroIndex7.setOnClickListener(this);
        btnUserCardMeasureIndex7.setOnClickListener(this);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call overwrites agedUser with the current user, replacing any value refreshWatchList
     * stored. The profile and card visibility are filled before the four reading requests start,
     * so the header updates even if a request never replies. With no current user and an empty
     * database the profile falls back to placeholders and agedUser stays null, which blocks
     * onClick.
     */
    private void querryHealthResult() {
        agedUser = BaseApplication.getCurrentUser();
        if (agedUser == null) {
            // no current user: fall back to the first one stored in the database
            List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
            if (agedUsers != null && agedUsers.size() > 0) {
                agedUser = agedUsers.get(0);
                // Storing the fallback as current lets later calls get it straight from
                // BaseApplication instead of reading the database again.
                BaseApplication.setCurrentUser(agedUser);
            } else {
                initAgedCard();
            }
        }
        if (agedUser != null) {
            initCardValue(agedUser, current_position);
            // Readings are fetched only for a user with a bound watch IMEI; otherwise the cards
            // show no reading, not the previous user's. showTost is false here, so background
            // refreshes never toast.
            if (!CMethod.isEmpty(agedUser.getWatch_imei())) {
                // The four requests are independent. Each callback writes only its own card's
                // text, so the replies may arrive in any order.
                querryHeartRate(agedUser.getAged_user_id(), false);

                querrySleep(agedUser.getAged_user_id(), false);

                querryStep(agedUser.getAged_user_id(), false);

                querrybloodPressure(agedUser.getAged_user_id(), false);
            } else {
                tv_form_card_1_value.setText("---");
                tv_form_card_1_value_right.setText("---");
                tvUpdateTimeCardIndex1.setText("更新于：" + "---");
                tv_form_card_5_value.setText("---");
                tvUpdateTimeCardIndex5.setText("暂无更新数据");
                tv_form_card_6_value.setText("---");
                tvUpdateTimeCardIndex6.setText("暂无更新数据");
                tv_form_card_7_value.setText("---");
                tvUpdateTimeCardIndex7.setText("暂无更新数据");
            }
        } else {
            initAgedCard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so returning from HealthySettingActivity or another screen
            // reloads the user and readings. Failures are only printed.
            querryHealthResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.e("DiscoverFragment---onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("DiscoverFragment---onPause");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("DiscoverFragment---onDestroy");
        // Pairs with registerReceiver in onCreateView. getActivity() is still attached at
        // onDestroy, so this reaches the same context the receiver was registered on.
        getActivity().unregisterReceiver(switchUserReceiver);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field. Once onDestroyView has finished, getView() returns null, and
        // the reply callbacks test that before touching these fields.
        ButterKnife.unbind(this);
    }

    /**
     * Results from HealthySettingActivity, started with RequestCode.UPDATE_DATA, are passed
     * unchanged to BaseFragment. The cards are refreshed by onResume when this screen returns.
     */
    @Override
    public boolean fragmentOnActivityResult(int requestCode, int resultCode, Intent data) {
        return super.fragmentOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills form card 1 with the high value on the left, the low value on the right, and the
     * update time. showTost is not read here; a failure leaves the card unchanged and shows
     * nothing.
     */
    private void querrybloodPressure(String aged_user_id, boolean showTost) {

        HealthMeasureUtils.getBloodPresure(BaseApplication.getUserInfo().getUserID(), aged_user_id, new BaseResponseListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the views were unbound has nowhere to go.
                if (getView() == null) {
                    return;
                }
                // One Gson instance is created on first use and kept in BaseApplication so later
                // replies reuse it. The same pattern repeats in each reply callback.
                Gson gson = BaseApplication.getGson();
                if (gson == null) {
                    gson = new Gson();
                    BaseApplication.setGson(gson);
                }
                HealthRecord entity = gson.fromJson(result, HealthRecord.class);
                //显示高压
                if (!CMethod.isEmpty(entity.getH_pressure())) {
                    tv_form_card_1_value.setText(entity.getH_pressure());
                } else {
                    tv_form_card_1_value.setText("---");
                }
                //显示低压
                if (!CMethod.isEmpty(entity.getL_pressure())) {
                    tv_form_card_1_value_right.setText(entity.getL_pressure());
                } else {
                    tv_form_card_1_value_right.setText("---");
                }

                // An empty time shows "更新于：---" rather than clearing the label, so the prefix is
                // present once any reply is parsed.
                if (!CMethod.isEmpty(entity.getTime())) {
                    tvUpdateTimeCardIndex1.setText("更新于：" + CMethod.getDisplayTime(entity.getTime()));
                } else {
                    tvUpdateTimeCardIndex1.setText("更新于：" + "---");
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
    }

    /**
     * Fills form card 5 from the latest stored heart-rate reading. showTost makes both callbacks
     * toast, but the shown caller passes false. The card 5 measure button only sends a command;
     * see onClick.
     */
    private void querryHeartRate(String aged_user_id, boolean showTost) {

        HealthMeasureUtils.getHeartRate(BaseApplication.getUserInfo().getUserID(), aged_user_id, new BaseResponseListener() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                Gson gson = BaseApplication.getGson();
                if (gson == null) {
                    gson = new Gson();
                    BaseApplication.setGson(gson);
                }
                HealthRecord entity = gson.fromJson(result, HealthRecord.class);
                try {
                    if (CMethod.isEmpty(entity.getHeart_rate())) {
                        tv_form_card_5_value.setText("---");
                        tvUpdateTimeCardIndex5.setText("暂无更新数据");
                    } else {
                        // The value must parse as an int: "72" shows 72, while "72.5" throws
                        // NumberFormatException. That exception is caught below and leaves card 5
                        // and its time as they were.
                        int total = Integer.parseInt(entity.getHeart_rate());
                        tv_form_card_5_value.setText("" + total);
                        if (!CMethod.isEmpty(entity.getTime())) {
                            tvUpdateTimeCardIndex5.setText("更新于：" + CMethod.getDisplayTime(entity.getTime()));
                        } else {
                            tvUpdateTimeCardIndex5.setText("更新于：" + "---");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the button is re-enabled even when parsing failed.
                btnUserCardMeasureIndex5.setEnabled(true);
                if (showTost) {
                    T.s("测量完成");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // The toast comes before the view check, so it shows even when the fragment's view
                // is gone; the button is only touched while the view exists.
                if (showTost) {
                    T.s(errMsg);
                }
                if (getView() == null) {
                    return;
                }
                btnUserCardMeasureIndex5.setEnabled(true);
            }
        });
    }

    /**
     * Fills form card 7 with total sleep. querryHealthResult calls it with showTost false. The
     * card 7 measure button calls it with true after disabling itself, and either callback
     * re-enables the button.
     */
    private void querrySleep(String aged_user_id, boolean showTost) {
        HealthMeasureUtils.sendOrderOfQuerrySleep(BaseApplication.getUserInfo().getUserID(), aged_user_id, new BaseResponseListener() {//查询睡眠
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                Gson gson = BaseApplication.getGson();
                if (gson == null) {
                    gson = new Gson();
                    BaseApplication.setGson(gson);
                }
                HealthRecord entity = gson.fromJson(result, HealthRecord.class);
                try {
                    // Placeholders appear only when both parts are empty; with one part present,
                    // the sum below still runs.
                    if (CMethod.isEmpty(entity.getShallow_sleep()) && CMethod.isEmpty(entity.getDeep_sleep())) {
                        tv_form_card_7_value.setText("---");
                        tvUpdateTimeCardIndex7.setText("暂无更新数据");
                    } else {
                        try {
                            // BigDecimal keeps decimal places, so deep "2.5" plus shallow "5.25"
                            // shows "7.75". An empty part counts as 0. If either part is not a
                            // decimal number, the card shows 0.00 instead of the sum.
                            BigDecimal b1 = new BigDecimal(CMethod.isEmpty(entity.getDeep_sleep()) ? "0" : entity.getDeep_sleep());
                            BigDecimal b2 = new BigDecimal(CMethod.isEmpty(entity.getShallow_sleep()) ? "0" : entity.getShallow_sleep());
                            BigDecimal b3 = b1.add(b2);
                            tv_form_card_7_value.setText(b3.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_form_card_7_value.setText("0.00");
                        }
                        // The update time is set even when the sum fell back to 0.00.
                        if (!CMethod.isEmpty(entity.getTime())) {
                            tvUpdateTimeCardIndex7.setText("更新于：" + CMethod.getDisplayTime(entity.getTime()));
                        } else {
                            tvUpdateTimeCardIndex7.setText("更新于：" + "---");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached whether parsing succeeded or threw, so the button does not stay disabled
                // after a reply while the view exists.
                btnUserCardMeasureIndex7.setEnabled(true);
                if (showTost) {
                    T.s("测量完成");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (showTost) {
                    T.s(errMsg);
                }
                if (getView() == null) {
                    return;
                }
                btnUserCardMeasureIndex7.setEnabled(true);
            }
        });
    }

    /**
     * Fills form card 6 with the step count. The card 6 measure button calls it with showTost true
     * after disabling itself; querryHealthResult calls it with false.
     */
    private void querryStep(String aged_user_id, boolean showTost) {
        HealthMeasureUtils.sendOrderOfQuerryStep(BaseApplication.getUserInfo().getUserID(), aged_user_id, new BaseResponseListener() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                Gson gson = BaseApplication.getGson();
                if (gson == null) {
                    gson = new Gson();
                    BaseApplication.setGson(gson);
                }
                HealthRecord entity = gson.fromJson(result, HealthRecord.class);
                try {
                    if (CMethod.isEmpty(entity.getStep())) {
                        tv_form_card_6_value.setText("---");
                        tvUpdateTimeCardIndex6.setText("暂无更新数据");
                    } else {
                        // The count must parse as an int: "3500" shows 3500, while "3500.0" or a
                        // value above Integer.MAX_VALUE throws. That exception is caught below and
                        // leaves the card as it was.
                        int step = Integer.parseInt(entity.getStep());//步数
                        tv_form_card_6_value.setText(step + "");//运动步数


                        if (!CMethod.isEmpty(entity.getTime())) {
                            tvUpdateTimeCardIndex6.setText("更新于：" + CMethod.getDisplayTime(entity.getTime()));
                        } else {
                            tvUpdateTimeCardIndex6.setText("更新于：" + "---");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As in the other callbacks, re-enabling sits after the try so a bad value cannot
                // leave the button disabled.
                btnUserCardMeasureIndex6.setEnabled(true);
                if (showTost) {
                    T.s("测量完成");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (showTost) {
                    T.s(errMsg);
                }
                if (getView() == null) {
                    return;
                }
                btnUserCardMeasureIndex6.setEnabled(true);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every action requires a user, including the intro dialogs and the settings icon. Without
        // one, a toast is shown and nothing else happens.
        if (agedUser == null) {
            T.s("请先关照老人");
            return;
        }
        // The intent is used only by the settings case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_card_intro_index_1://血压信息介绍
                L.e("intro-----pressure");
                String content1 = getActivity().getResources().getString(R.string.str_blood_presure_intro_heart_step);
                // The intro text comes from a string resource. Both dialog callbacks are empty, so
                // closing the dialog does nothing further.
                DialogUtils.healthIntroDialog(getActivity(), "血  压", content1, new SimpleClickListener() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;

            case R.id.iv_card_intro_index_5://心率信息介绍
                L.e("intro-----rate");
                String content2 = getActivity().getResources().getString(R.string.str_health_intro_heart_reat);
                DialogUtils.healthIntroDialog(getActivity(), "心  率", content2, new SimpleClickListener() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;

            case R.id.btn_user_card_measure_index_5://点击开始测量心率信息
                // Disabled until a reply arrives, so the command is not sent twice. Both callbacks
                // re-enable it, but only while the view exists. This only sends a measure command;
                // card 5 is refreshed later by querryHeartRate, for example on the next onResume.
                btnUserCardMeasureIndex5.setEnabled(false);
                HealthMeasureUtils.sendOrderOfHeartRate(BaseApplication.getUserInfo().getUserID(), agedUser.getAged_user_id(), new BaseResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        T.s("指令发送成功");
                        if (getView() == null) {
                            return;
                        }
                        btnUserCardMeasureIndex5.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        T.s(errMsg);
                        if (getView() == null) {
                            return;
                        }
                        btnUserCardMeasureIndex5.setEnabled(true);
                    }
                });
                break;
            case R.id.iv_card_intro_index_6://计步信息介绍
                L.e("intro-----step");
                String content3 = getActivity().getResources().getString(R.string.str_health_intro_heart_step);
                DialogUtils.healthIntroDialog(getActivity(), "计  步", content3, new SimpleClickListener() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.btn_user_card_measure_index_6://点击开始测量计步信息
                // Unlike heart rate, this reads stored steps at once. querryStep re-enables the
                // button and toasts the outcome because showTost is true.
                btnUserCardMeasureIndex6.setEnabled(false);
                querryStep(agedUser.getAged_user_id(), true);
                break;
            case R.id.iv_card_intro_index_7://睡眠信息介绍
                L.e("intro-----sleep");
                String content4 = getActivity().getResources().getString(R.string.str_health_intro_heart_sleep);
                DialogUtils.healthIntroDialog(getActivity(), "睡  眠", content4, new SimpleClickListener() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.btn_user_card_measure_index_7://点击开始测量睡眠信息
                // Same pattern as steps: querrySleep re-enables the button and toasts because
                // showTost is true.
                btnUserCardMeasureIndex7.setEnabled(false);
                querrySleep(agedUser.getAged_user_id(), true);
                break;
            case R.id.iv_user_healthy_setting:

                intent.setClass(getActivity(), HealthySettingActivity.class);
                Bundle bundle = new Bundle();
                // The aged user travels as a Serializable under "aged_user_key".
                bundle.putSerializable("aged_user_key", agedUser);
                intent.putExtras(bundle);

                // The request code comes back to fragmentOnActivityResult; the bundle carries the
                // current agedUser.
                startActivityForResult(intent, RequestCode.UPDATE_DATA);
                break;
            // Reached by the intro images and measure buttons of cards 2 to 4, which bindListener
            // registers but which have no case here, so their clicks do nothing after the user
            // check.
            default:
                break;
        }
    }


    /**
     * Registered on the hosting activity, so onDestroy must unregister through getActivity() as
     * well. The action string must match the one the sender broadcasts.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ixriren.intent.action.SWITCH_USER");
        getActivity().registerReceiver(switchUserReceiver, intentFilter);
    }

    /**
     * Resets only the profile header to placeholders; card visibility and readings are left as
     * they are. The IMEI text is cleared to an empty string rather than "---".
     */
    private void initAgedCard() {
        nrivUserhead.setImageResource(R.mipmap.img_user_default_head);
        tvUserNickname.setText("---");
        tvUserDeviceName.setText("---");
        tvUserDeviceImei.setText("");
        tvUserDetailSex.setText("性别：-");
        tvUserDetailAge.setText("年龄：---");
        tvUserDetailHeight.setText("身高：--- CM");
        tvUserDetailWeight.setText("体重：--KG");
    }

    /**
     * Hides every card root and its top image. initCardValue calls this before showing a user's
     * cards, so cards from the previous user do not stay visible. Null entries are skipped.
     */
    private void initCardVisiable() {
        for (int i = 0; i < dic.size(); i++) {
            int key = dic.keyAt(i);
            RelativeLayout target = (RelativeLayout) dic.get(key);
            ImageView target_iv = (ImageView) dic_img.get(key);
            if (target != null)
                target.setVisibility(View.GONE);
            if (target_iv != null)
                target_iv.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the profile header from temp, then shows only the cards listed in its health_items. A
     * sex of 1 picks the boy head and 男; any other value, including 0, picks the girl head and 女.
     */
    private void initCardValue(AgedUser temp, int position) {

        int head_res_id;
        String sex_title = "性别：";
        if (temp.getSex() == 1) {
            head_res_id = R.mipmap.head_image_boy;
        } else {
            head_res_id = R.mipmap.head_image_girl;
        }

        if (temp.getSex() == 1) {
            sex_title = sex_title + "男";
        } else {
            sex_title = sex_title + "女";
        }

        nrivUserhead.setImageResource(head_res_id);
        tvUserDetailSex.setText(sex_title);
        if (!CMethod.isEmpty(temp.getReal_name())) {
            tvUserNickname.setText(temp.getReal_name());
        } else {
            tvUserNickname.setText("---");
        }


        if (!CMethod.isEmpty(temp.getWatch_imei())) {
            tvUserDeviceImei.setText(temp.getWatch_imei());
        } else {
            tvUserDeviceImei.setText("---");
        }

        if (!CMethod.isEmpty(temp.getBirthday())) {
            // Age is worked out by CMethod from the current time string and the stored birthday,
            // and shown as returned.
            String age = CMethod.getAgeByBirthday(CMethod.getcurrentTimeStr(), temp.getBirthday());
            tvUserDetailAge.setText("年龄：" + age);
        } else {
            tvUserDetailAge.setText("年龄：--");
        }

        if (!CMethod.isEmpty(temp.getUser_height())) {
            tvUserDetailHeight.setText("身高:" + temp.getUser_height() + "CM");
        } else {
            tvUserDetailHeight.setText("身高: ---CM");
        }

        if (!CMethod.isEmpty(temp.getUser_weight())) {
            tvUserDetailWeight.setText("体重:" + temp.getUser_weight() + "KG");
        } else {
            tvUserDetailWeight.setText("体重: ---KG");
        }
        // The device-name text is a fixed label; the IMEI itself was written to tvUserDeviceImei
        // above.
        tvUserDeviceName.setText("手表串号：");
        initCardVisiable();
        // An empty health_items leaves every card hidden, since initCardVisiable has already run.
        if (CMethod.isEmpty(temp.getHealth_items())) {
            return;
        }
        try {
            if (!CMethod.isEmpty(temp.getHealth_items())) {
                // health items are '#'-separated card indices to show
                String[] arr = temp.getHealth_items().split("#");
                for (String id : arr) {
                    try {
                        // Each piece must be an integer with an entry in dic. For "1#5#9", cards 1
                        // and 5 become visible and 9 is skipped because both lookups return null.
                        // A piece like "a", or the empty piece from "1##5", throws here, is
                        // caught, and only that piece is skipped.
                        int index = Integer.parseInt(id);
                        RelativeLayout target = (RelativeLayout) dic.get(index);
                        ImageView target_iv = (ImageView) dic_img.get(index);
                        if (target != null)
                            target.setVisibility(View.VISIBLE);
                        if (target_iv != null)
                            target_iv.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes after the user list changes. A null list reloads from the current user or the
     * database, a non-empty list refreshes for the current user, and an empty list changes
     * nothing.
     */
    @Override
    public void refreshWatchList(List<AgedUser> agedUsers) {
        super.refreshWatchList(agedUsers);
        try {
            if (agedUsers == null) {
                AgedUser user = BaseApplication.getCurrentUser();
                if (user == null) {
                    List<AgedUser> ages = AgedUserUtils.getAgedListFromDB();
                    if (ages.size() > 0) {
                        // querryHealthResult replaces this with BaseApplication.getCurrentUser().
                        // Since that is null, it falls back to the first stored user itself and
                        // makes it current.
                        agedUser = ages.get(0);
                        querryHealthResult();
                    } else {
                        initAgedCard();
                    }
                } else {
                    // The header is reset before querryHealthResult refills it for the current
                    // user.
                    initAgedCard();
                    querryHealthResult();
                }
            } else {
                if (agedUsers.size() > 0) {
                    // querryHealthResult picks the user first (the first stored one when none is
                    // current), so the card is filled for that user.
                    querryHealthResult();
                    // Re-reads the current user that querryHealthResult may just have set and
                    // fills the header again. initCardValue also hides and re-shows the cards.
                    agedUser = BaseApplication.getCurrentUser();
                    initCardValue(agedUser, current_position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
