/*
 * Shows the signed-in user's profile header and a card for the currently selected elder, and sends
 * the card's buttons to the screens or server calls that manage that elder. onCreateView binds the
 * widgets, reads the selected elder from BaseApplication, fills the header and the card, wires the
 * clicks and registers two broadcast receivers on the host activity. onDestroyView removes the
 * binding and both registrations. The selected elder is stored in BaseApplication and is read
 * again into agedUser on each click, switch broadcast and list refresh, while the release and
 * unbind callbacks send changes back through HomeActivity.switchUser. The host must be a
 * HomeActivity, because several paths cast getActivity() to it.
 */
package com.ixriren.healthcare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.activity.BindWatchActivity;
import com.ixriren.healthcare.activity.CheckIDCardActivity;
import com.ixriren.healthcare.activity.EditOlderProfileActivity;
import com.ixriren.healthcare.activity.FamilyMemberActivityV2;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.activity.MyProfileActivity;
import com.ixriren.healthcare.activity.SystemSettingsActivityV2;
import com.ixriren.healthcare.activity.UserContactActivity;
import com.ixriren.healthcare.activity.UserSosSettingActivity;
import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.cviews.RoundedImageView;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.CreateSuccessInterface;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.listener.unBindResultListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.MsgMemberUtils;
import com.ixriren.healthcare.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Public tag that names this fragment.
     */
    public static final String TAG = "MyFragment";
    private View rootView;
    /**
     * Cached in onCreateView and used only there to read the present position.
     */
    private BaseApplication baseApplication;

    /**
     * The bound widgets use default access so that MyFragment$$ViewBinder, in the same package,
     * can assign them directly. They are null before ButterKnife.bind and after unbind.
     */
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
    @Bind(R.id.iv_menu_btn_left)
    ImageView ivMenuBtnLeft;
    @Bind(R.id.rl_my_profile_root)
    RelativeLayout rlMyProfileRoot;
    @Bind(R.id.iv_menu_btn_right)
    ImageView ivMenuBtnRight;
    @Bind(R.id.rl_system_settign_root)
    RelativeLayout rlSystemSettignRoot;
    @Bind(R.id.nriv_userhead)
    RoundedImageView nrivUserhead;
    @Bind(R.id.tv_detail_user_name)
    TextView tvDetailUserName;

    @Bind(R.id.tv_watch_user_name)
    TextView tvWatchUserName;
    @Bind(R.id.tv_watch_user_remark)
    TextView tvWatchUserRemark;
    @Bind(R.id.tv_watch_add_time)
    TextView tvWatchAddTime;
    @Bind(R.id.tv_watch_bind_sim)
    TextView tvWatchBindSim;
    @Bind(R.id.tv_watch_bind_imei)
    TextView tvWatchBindImei;
    @Bind(R.id.tv_watch_bind_battery)
    TextView tvWatchBindBattery;
    @Bind(R.id.btn_user_profile)
    Button btnUserProfile;
    @Bind(R.id.btn_user_contact)
    Button btnUserContact;
    @Bind(R.id.btn_user_sos)
    Button btnUserSos;
    @Bind(R.id.btn_user_release)
    Button btnUserRelease;
    @Bind(R.id.btn_user_rebind)
    Button btnUserRebind;
    @Bind(R.id.btn_user_family)
    Button btnUserFamily;
    @Bind(R.id.rl_me_top_card_root)
    RelativeLayout rlMeTopCardRoot;

    /**
     * When it is non-null, it is notified in onCreateView after the views are bound but before the
     * card is filled.
     */
    private CreateSuccessInterface createSuccessInterface;

    /**
     * Holds the last non-empty user id received from a SWITCH_USER broadcast. It is emptied after
     * a device unbind succeeds.
     */
    private String switch_user_id;
    /**
     * A local copy of BaseApplication's current elder. It can be stale between reads, so onClick
     * reads it again before acting.
     */
    private AgedUser agedUser;
    private LoadingDialog loadingDialog;
    /**
     * Set from BaseApplication's present position when the view is created, reset to 0 after a
     * device unbind, and passed along to initCardValue.
     */
    private int current_position = 0;
    private LastLoginUtils lastLoginUtils;
    /**
     * Counter passed with each device-unbind request. It is incremented before the call, so the
     * first request sends 1, the next sends 2, and so on.
     */
    private int c_index = 0;

    /**
     * Returns a new fragment with no arguments each time, so all of its state comes from
     * BaseApplication at view creation.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        // Must come before any widget access below, because until this call every bound field is
        // null.
        ButterKnife.bind(this, rootView);
        // Assumes the application class is BaseApplication; any other class would throw
        // ClassCastException here.
        baseApplication = (BaseApplication) getActivity().getApplication();
        current_position = baseApplication.getPresent_position();
        if (createSuccessInterface!=null){
            createSuccessInterface.createSuccess();
        }
        loadingDialog = new LoadingDialog(getActivity());
        lastLoginUtils = new LastLoginUtils(getActivity());

        // The card background and the two menu icons are set in code instead of being left to the
        // layout.
        rlMeTopCardRoot.setBackgroundResource(R.mipmap.bg_my_detal_card);
        //我的资料按钮图标
        ivMenuBtnLeft.setImageResource(R.mipmap.icon_menu_btn_my_detail);
        //设置按钮图标
        ivMenuBtnRight.setImageResource(R.mipmap.icon_menu_btn_system_setting);

        // The card starts from the app-wide selection, which may be null when no elder is cared
        // for yet.
        agedUser = BaseApplication.getCurrentUser();
        setView(rootView);
        bindListener();
        // Both receivers go on the host activity, and onDestroyView unregisters both, so neither
        // outlives the views it draws on.
        registerReceiver();
        registerUpdateReceiver();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The nickname is refreshed only while the host reports index 3. If the nickname is empty,
        // the last login phone is shown, so the label is never left blank after an edit.
        if (((HomeActivity) getActivity()).getCurrentIndex() == 3) {
            if (CMethod.isEmpty(BaseApplication.getUserInfo().nick_name)) {
                tvDetailUserName.setText(lastLoginUtils.getPhone());
            } else {
                tvDetailUserName.setText(BaseApplication.getUserInfo().nick_name);
            }
        }
    }

    /**
     * Sets the fixed title, hides the left icon and gives the right icon the add-elder background
     * before drawing the header and the card.
     */
    private void setView(View view) {
        tvMiddle.setText("我的");
        ivLeft.setVisibility(View.GONE);
        ivRight.setBackgroundResource(R.drawable.selector_icon_add_older_bg);
        initMyProfile();
        initCardValue(agedUser, current_position);
    }

    /**
     * Picks the header avatar from the user's sex. "1" gives the male image and any other number
     * gives the female image, so "2" shows the female image. An empty value falls back to the male
     * image.
     */
    private void initMyProfile() {
        if (!CMethod.isEmpty(BaseApplication.getUserInfo().sex)) {
            if (Integer.parseInt(BaseApplication.getUserInfo().sex) == 1) {
                //男
                nrivUserhead.setBackgroundResource(R.mipmap.img_my_detail_head_icon_male);
            } else {
                //女
                nrivUserhead.setBackgroundResource(R.mipmap.img_my_detail_head_icon_female);
            }
        } else {
            nrivUserhead.setBackgroundResource(R.mipmap.img_my_detail_head_icon_male);
        }
    }

    /**
     * Fills the card from the elder, showing "---" for each empty field. A null elder draws the
     * placeholder card.
     */
    private void initCardValue(AgedUser aged, int current_position) {
        // The real name is written without an empty check, unlike the other fields below.
        if (aged != null) {
            tvWatchUserName.setText(aged.getReal_name());
            if (!CMethod.isEmpty(aged.getRemark_name())) {
                tvWatchUserRemark.setText(aged.getRemark_name());
            } else {
                tvWatchUserRemark.setText("---");
            }
            if (!CMethod.isEmpty(aged.getCreate_time())) {
                tvWatchAddTime.setText(CMethod.getDisplayFullDay(aged.getCreate_time()));
            } else {
                tvWatchAddTime.setText("---");
            }
            // The battery value gets a percent sign, so "80" is shown as "80%".
            if (!CMethod.isEmpty(aged.getWatch_electricy())) {
                tvWatchBindBattery.setText(aged.getWatch_electricy() + "%");
            } else {
                tvWatchBindBattery.setText("---");
            }
            if (!CMethod.isEmpty(aged.getWatch_imei())) {
                tvWatchBindImei.setText(aged.getWatch_imei());
            } else {
                tvWatchBindImei.setText("---");
            }

            if (!CMethod.isEmpty(aged.getPhone())) {
                tvWatchBindSim.setText(aged.getPhone());
            } else {
                tvWatchBindSim.setText("---");
            }
            // The label follows the same imei test that onClick uses for this button, so "绑定设备"
            // opens binding and "解绑设备" asks to unbind.
            if (CMethod.isEmpty(aged.getWatch_imei())) {
                btnUserRebind.setText("绑定设备");
            } else {
                btnUserRebind.setText("解绑设备");
            }
            // With an elder present, the release button offers to stop caring. initAgedCard
            // switches it back to "关照老人".
            btnUserRelease.setText("取消关照");
        } else {
            initAgedCard();
            btnUserRebind.setText("绑定设备");
        }
    }

    /**
     * Draws the empty card: six dashes and button labels that lead to caring for an elder and
     * binding a device. It is used whenever no elder is selected.
     */
    private void initAgedCard() {
        tvWatchUserName.setText("---");
        tvWatchUserRemark.setText("---");
        tvWatchAddTime.setText("---");
        tvWatchBindBattery.setText("---");
        tvWatchBindSim.setText("---");
        tvWatchBindImei.setText("---");
        btnUserRelease.setText("关照老人");
        btnUserRebind.setText("绑定设备");
    }

    /**
     * Routes nine widgets to onClick. ivLeft, which is hidden, and the text views get no listener.
     */
    private void bindListener() {
        rlMyProfileRoot.setOnClickListener(this);
        rlSystemSettignRoot.setOnClickListener(this);
        btnUserContact.setOnClickListener(this);
        btnUserRebind.setOnClickListener(this);
        btnUserSos.setOnClickListener(this);
        btnUserFamily.setOnClickListener(this);
        btnUserRelease.setOnClickListener(this);
        btnUserProfile.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A quick repeated tap is dropped before any intent is built.
        if (CMethod.isFastDoubleClick()) return;
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // Reads the selection again so that every branch below acts on the elder chosen elsewhere
        // in the app, not on a copy cached at creation.
        agedUser = BaseApplication.getCurrentUser();
        switch (v.getId()) {
            case R.id.rl_my_profile_root:
                intent.setClass(getActivity(), MyProfileActivity.class);
                intent.putExtra("key_class_name", "MyFragment");
                getActivity().startActivity(intent);
                break;
            case R.id.rl_system_settign_root:
                intent.setClass(getActivity(), SystemSettingsActivityV2.class);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_user_profile:
                // Each elder-specific branch stops with a toast while no elder is selected.
                if (agedUser==null){
                    T.s("请先关照老人");
                    return;
                }
                intent.setClass(getActivity(), EditOlderProfileActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("send_aged_entity", agedUser);
                intent.putExtras(b);
                // Uses the fragment's startActivityForResult, so this request returns to this
                // fragment. The TAKE_BIND_OLDER requests below go through the activity and return
                // to the host instead.
                startActivityForResult(intent, RequestCode.UPDATE_DATA);
                break;
            case R.id.btn_user_contact:
                if (agedUser==null){
                    T.s("请先关照老人");
                    return;
                }
                intent.setClass(getActivity(), UserContactActivity.class);
                // The contact and SOS screens get the same elder key and are told apart only by
                // "key_class_name".
                mBundle.putSerializable("aged_user_key", agedUser);
                mBundle.putString("key_class_name", "contact");
                intent.putExtras(mBundle);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_user_sos:
                if (agedUser==null){
                    T.s("请先关照老人");
                    return;
                }
                intent.setClass(getActivity(), UserSosSettingActivity.class);
                mBundle.putSerializable("aged_user_key", agedUser);
                mBundle.putString("key_class_name", "sos");
                intent.putExtras(mBundle);
                getActivity().startActivity(intent);
                break;
            // The release button works in two ways: with no elder it starts the ID-card check to
            // add one, and with an elder it confirms and stops caring for that elder.
            case R.id.btn_user_release:
                if (agedUser == null) {
                    intent.setClass(getActivity(), CheckIDCardActivity.class);
                    intent.putExtra("key_user_id", BaseApplication.getUserInfo().userID);
                    intent.putExtra("key_class_name", "MyFragment");
                    // Started through the activity, so the TAKE_BIND_OLDER result goes to
                    // HomeActivity and not to this fragment.
                    getActivity().startActivityForResult(intent, RequestCode.TAKE_BIND_OLDER);
                } else {
                    DialogUtils.reBindOlder(getActivity(), new SimpleClickListener() {
                        @Override
                        public void ok() {
                            // Runs only after the user confirms the dialog. The third argument is
                            // passed as an empty string.
                            AgedUserUtils.unBindAged(BaseApplication.getUserInfo().getUserID(), agedUser.getAged_user_id(), "", new unBindResultListener() {
                                @Override
                                public void onResp(String result) {
                                    try {
                                        // The server's "type" field picks the outcome: "1"
                                        // succeeded, "2" failed, "3" needs the device unbound
                                        // first and "4" needs admin rights transferred first. Any
                                        // other value shows nothing.
                                        String type = new JSONObject(result)
                                                .getString("type");
                                        if (type.equals("1")) {
                                            // Local cleanup runs in order: the elder's row is
                                            // deleted, then the chat records are deleted by group
                                            // id, and only then is the list reloaded, so the
                                            // removed elder cannot be picked again.
                                            AgedUserUtils.deleteAgedUserById(agedUser.getAged_user_id());
                                            //删除相关聊天记录
                                            MsgMemberUtils.deleteMsgMember(agedUser.getGroup_id());

                                            List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
                                            // The first remaining elder becomes the new selection.
                                            // An empty or null list leaves no elder.
                                            if (agedUsers != null && agedUsers.size() > 0) {
                                                agedUser = agedUsers.get(0);
                                                //更换头部界面老人
                                                ((HomeActivity) getActivity()).switchUser(agedUser);
                                            } else {
                                                agedUser = null;
                                                //更换头部界面老人
                                                ((HomeActivity) getActivity()).switchUser(null);
                                            }
                                            if (agedUser != null) {
                                                initCardValue(agedUser, current_position);
                                            } else {
                                                initAgedCard();
                                                // In this method, only the no-elder case clears
                                                // BaseApplication's current user directly.
                                                BaseApplication.setCurrentUser(null);
                                            }
                                            ((HomeActivity) getActivity()).refreshNetWorkWatchToFragment();
                                            T.s("取消关照成功");
                                        } else if (type.equals("2")) {
                                            T.s("取消关照失败");
                                        } else if (type.equals("3")) {
                                            T.s("请先解绑设备后再取消关照");
                                        } else if (type.equals("4")) {
                                            T.s("请先转移管理员权限后再取消关照");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String errMsg) {
                                    // Network or server errors show the message exactly as
                                    // received.
                                    T.s(errMsg);
                                }
                            });
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                break;
            case R.id.btn_user_rebind:
                if (agedUser==null){
                    T.s("请先关照老人");
                    return;
                }
                // With no imei the button opens binding, and otherwise it asks to confirm an
                // unbind.
                if (CMethod.isEmpty(agedUser.getWatch_imei())) {
                    Intent i = new Intent(getActivity(), BindWatchActivity.class);
                    i.putExtra("key_bind_old_id", agedUser.getAged_user_id());
                    i.putExtra("key_class_name", "MyFragment");
                    // Started from the fragment with no result expected, so the card is updated
                    // later by a switch broadcast or a list refresh.
                    startActivity(i);
                } else {
                    DialogUtils.reBindDialog(getActivity(), new SimpleClickListener() {
                        @Override
                        public void ok() {
                            // The dialog is given a 5 * 1000 = 5000 ms limit and is dismissed in
                            // both callbacks below.
                            loadingDialog.show("请稍后...", 5 * 1000);
                            c_index++;
                            AgedUserUtils.unBindAgedDevice(BaseApplication.getUserInfo().getUserID(), agedUser.getAged_user_id(),
                                    agedUser.getDevice_id(), c_index, new unBindResultListener() {
                                        @Override
                                        public void onResp(String result) {
                                            // The response body is not read here: any onResp
                                            // clears the device on the local record and then
                                            // reloads the list.
                                            AgedUserUtils.unBindDeviceOfAged(agedUser);

                                            List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
                                            //更新解绑之后的老人信息
                                            for (int i = 0; i < agedUsers.size(); i++) {
                                                if (agedUsers.get(i).getAged_user_id()
                                                        .equals(agedUser.getAged_user_id())) {
                                                    agedUser = agedUsers.get(i);
                                                    //更换头部界面老人
                                                    ((HomeActivity) getActivity()).switchUser(agedUser);
                                                }
                                            }

                                            // After an unbind, the position resets to 0 and the
                                            // switched user id is emptied.
                                            current_position = 0;
                                            switch_user_id = "";
                                            initCardValue(agedUser, current_position);

                                            loadingDialog.dismissAndStopTimer();
                                            T.s("解绑设备成功");
                                        }

                                        @Override
                                        public void onError(String errMsg) {
                                            loadingDialog.dismissAndStopTimer();
                                            T.s(errMsg);
                                        }
                                    });
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                break;

            // Opens the family screen with the same elder key; no "key_class_name" is sent.
            case R.id.btn_user_family:
                if (agedUser==null){
                    T.s("请先关照老人");
                    return;
                }
                intent.setClass(getActivity(), FamilyMemberActivityV2.class);
                mBundle.putSerializable("aged_user_key", agedUser);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            // Same flow as releasing with no elder selected: the ID-card check is started through
            // the activity, with the result sent to HomeActivity.
            case R.id.iv_right:
                //从次入口进入关心新的老人
                intent.setClass(getActivity(), CheckIDCardActivity.class);
                intent.putExtra("key_user_id", BaseApplication.getUserInfo().userID);
                intent.putExtra("key_class_name", "MyFragment");
                getActivity().startActivityForResult(intent, RequestCode.TAKE_BIND_OLDER);
                break;
        }
    }

    /**
     * Unbinds again at fragment destruction, after onDestroyView has already cleared the fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Handles SWITCH_USER. The extra is stored as switch_user_id, and an empty extra is ignored. The
     * card is drawn from BaseApplication's current user, not from the extra.
     */
    private BroadcastReceiver switchUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = intent.getStringExtra("key_switch_position_user_id");
            // A missing or empty extra leaves both the stored id and the card as they were.
            if (!CMethod.isEmpty(userId)) {
                switch_user_id = userId;
                agedUser = BaseApplication.getCurrentUser();
                // If the selection is null the empty card is drawn, so a switch that ends with no
                // elder still clears the old values.
                if (agedUser == null) {
                    initAgedCard();
                } else {
                    initCardValue(agedUser, current_position);
                }
            }
        }
    };

    /**
     * Registered on the host activity, so the receiver depends on the activity's context, not on
     * the view. onDestroyView must unregister it.
     */
    private void registerReceiver() {
        IntentFilter switchFilter = new IntentFilter();
        switchFilter.addAction("ixriren.intent.action.SWITCH_USER");
        getActivity().registerReceiver(switchUserReceiver, switchFilter);
    }

    /**
     * Redraws only the avatar, and only when the broadcast's tag equals "MyProfileActivity". The
     * card is left untouched.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("update_my_profile_tag");
            if (tag.equals("MyProfileActivity")) {
                initMyProfile();
            }
        }
    };

    private void refreshMsgMember(String watchID) {

    }

    /**
     * The action string "update_my_profile" must match what the senders broadcast, or the avatar
     * never refreshes.
     */
    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_my_profile");
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Each receiver is registered once per onCreateView and unregistered once here. Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered, so the two
     * calls must stay paired.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(switchUserReceiver);
        getActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * Called with a fresh elder list. When no elder is selected and the list is not empty, the
     * first one is adopted and published to BaseApplication. An empty or null list draws the empty
     * card.
     */
    @Override
    public void refreshWatchList(List<AgedUser> agedUsers) {
        super.refreshWatchList(agedUsers);
        agedUser = BaseApplication.getCurrentUser();
        if (agedUser==null){
            if (agedUsers!=null&&agedUsers.size()>0){
                agedUser = agedUsers.get(0);
                BaseApplication.setCurrentUser(agedUser);
                initMyProfile();
                initCardValue(agedUser, current_position);
            }else{
                initAgedCard();
            }
        }else{
            // With a selection already set, both the header and the card are redrawn from it, and
            // the passed list is ignored.
            initMyProfile();
            initCardValue(agedUser, current_position);
        }

    }
}
