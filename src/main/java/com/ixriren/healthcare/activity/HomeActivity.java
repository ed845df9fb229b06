/*
 * Hosts the app's main four-tab screen (location, messages, discover, my) through
 * FragmentTabAdapter, and is the point that data from login, the network, the socket and
 * broadcasts is pushed into those tabs. On creation it checks the saved login: without a phone
 * number, the login flag or a user id it redirects to HomePageActivity and finishes. Otherwise it
 * runs the version check, then a background login, then loads the aged-user list from the network,
 * or from the database on failure, and hands it to the location and my tabs. Socket codes and a
 * "watch_list_refresh_receiver" broadcast trigger the same refreshes later. The unread count on
 * the message tab's badge is refreshed on resume and 800 ms after each successful list fetch. A
 * switch-user overlay lists aged users; picking one sets BaseApplication's current user and
 * broadcasts the change.
 */
package com.ixriren.healthcare.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.PublicSwitch;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.adapter.FragmentTabAdapter;
import com.ixriren.healthcare.adapter.SwitchUserAdapter;
import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.constant.ResultCode;
import com.ixriren.healthcare.constant.SocketCodeConstants;
import com.ixriren.healthcare.cviews.BadgeView;
import com.ixriren.healthcare.dialog.DownLoadDialog;
import com.ixriren.healthcare.dialog.WhiteLoadingDialog;
import com.ixriren.healthcare.entity.LoginResultEntity;
import com.ixriren.healthcare.entity.ReturnMessageData;
import com.ixriren.healthcare.entity.ReturnMessageListData;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.entityno.MessageContentType;
import com.ixriren.healthcare.entityno.MessageType;
import com.ixriren.healthcare.fragment.DiscoverFragment;
import com.ixriren.healthcare.fragment.LocationFragment;
import com.ixriren.healthcare.fragment.MsgFragmentV2;
import com.ixriren.healthcare.fragment.MyFragment;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.ListListener;
import com.ixriren.healthcare.listener.LoginResultListener;
import com.ixriren.healthcare.listener.SwitchResultListener;
import com.ixriren.healthcare.listener.VersionUpdateListener;
import com.ixriren.healthcare.listener.VoiceDownloadListener;
import com.ixriren.healthcare.manager.BaseActivityManager;
import com.ixriren.healthcare.message.MySocketUtils;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.MessageUtils;
import com.ixriren.healthcare.utils.NotificationUtils;
import com.ixriren.healthcare.utils.PhoneSPUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;
import com.ixriren.healthcare.utils.UserLoginUtils;
import com.ixriren.healthcare.utils.VersionUpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseWatchOrderActivity implements
        View.OnClickListener {
    public static boolean enterBackground = true;
    /**
     * Value of the "open_splash_tab" extra; it chooses the starting tab and is passed on to
     * HomePageActivity when this screen redirects there.
     */
    private String openTab;

    /**
     * Index of the selected tab, 0 to 3, matching the order of the fragment list built in
     * initView; set before initView and again on every tab change.
     */
    private int tab_index = 0;
    public FragmentTabAdapter tabAdapter;

    private LoadingDialog loadingDialog;
    private DownLoadDialog downLoadDialog;
    private WhiteLoadingDialog whiteLoadingDialog;

    private PhoneSPUtils phoneSPUtils;

    /**
     * Each badge is anchored to one tab's dot view; only badge1, on the message tab, is changed in
     * this class, by updateHomeDot.
     */
    private BadgeView badge0, badge1, badge2, badge3;
    public boolean watchDataHasChanged = false;

    public boolean isbackgroundLogin = false;

    /**
     * Overlay holding the switch-user list; the switch button, the overlay itself, the back key
     * and onActivityResult all toggle or hide it.
     */
    private RelativeLayout view_background;
    private ListView lv_user_switch;
    private SwitchUserAdapter switchAdapter;
    private Button btn_switch_user;
    /**
     * Set to true when pushing a list to the location fragment throws, so the refresh that failed
     * is recorded in a static flag readable elsewhere.
     */
    public static boolean refreshLocation = false;

    /**
     * Static reference to the most recently created HomeActivity, assigned in onCreate.
     */
    public static Activity mActivity;

    private RadioGroup rgs;
    /**
     * Value of the "open_home_from" extra; may be null, which the check below allows for before
     * comparing with "bind_imei".
     */
    private String open_home = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // 注册一个广播
        registerReceiver();
        openTab = getIntent().getStringExtra("open_splash_tab");
        open_home = getIntent().getStringExtra("open_home_from");
        mActivity = this;
        phoneSPUtils = new PhoneSPUtils(this);
        loadingDialog = new LoadingDialog(this);
        whiteLoadingDialog = new WhiteLoadingDialog(this);
        // Maps the extra to a tab: "notification" gives 1, "DHBMessage" or "reporter" give 2, any
        // other value or a missing one gives 0. This must run before initView, which passes
        // tab_index to the adapter as the initial tab.
        if (!CMethod.isEmpty(openTab)) {
            if (openTab.equals("notification")) {
                tab_index = 1;
            } else if (openTab.equals("DHBMessage")) {
                tab_index = 2;
            } else if (openTab.equals("reporter")) {
                tab_index = 2;
            } else {
                tab_index = 0;
            }
        } else {
            tab_index = 0;
        }

        // The tabs must exist before allMoveUserData, because the login and list callbacks it
        // starts call the refresh methods, which read tabAdapter.
        initView();
        BaseActivityManager.getInstance().killExceptItem(this);
        BaseApplication.setHomeActivity(this);
        NotificationUtils.cancelAll(this);
        // Either redirects away and finishes, or starts the version check that leads to the
        // background login.
        allMoveUserData();
        // After a watch is bound, the aged list is fetched at once, on top of the fetch that the
        // login flow makes.
        if (open_home != null && open_home.equals("bind_imei")) {
            LastLoginUtils lastLoginUtils = new LastLoginUtils(HomeActivity.this);
            if (!CMethod.isEmpty(lastLoginUtils.getPhone()) && lastLoginUtils.isLogin()) {
                L.e("123=====VersionUpdate");
                refreshNetWorkWatchToFragment();
            }
        }
    }

    /**
     * 类似于界面启动的检测相关
     */
    private void initCheckData() {
        // Repeats the login check made in allMoveUserData and adds one more condition: a stored
        // user id must also be present, otherwise the user is sent to HomePageActivity.
        LastLoginUtils lastLoginUtils = new LastLoginUtils(this);
        if (!CMethod.isEmpty(lastLoginUtils.getPhone()) && lastLoginUtils.isLogin()) {
            String userID = lastLoginUtils.getUserId();
            if (CMethod.isEmpty(userID)) {
                openHomePageActivity();
            } else {
                VersionUpdate();
            }
        } else {
            openHomePageActivity();
        }
    }

    /*
     * 从云端获取关注列表 然后刷新地图和我的页面
     */
    public void refreshNetWorkWatchToFragment() {
        // Does nothing when no user id is known. The current aged user's id is sent if there is a
        // current user, and "" if there is none.
        String user_id = BaseApplication.getUserInfo().userID;
        if (!CMethod.isEmpty(user_id)) {
            String aged_user_id = "";
            if (BaseApplication.getCurrentUser() != null) {
                aged_user_id = BaseApplication.getCurrentUser()
                        .getAged_user_id();
            }
            AgedUserUtils.getAgedListFromNetWork(user_id, aged_user_id,
                    new ListListener<AgedUser>() {
                        // On a network error the location tab receives null, and the my tab is
                        // left unchanged.
                        @Override
                        public void onError(String e) {
                            refreshLocationFragment(null);
                        }

                        @Override
                        public void onSuccess(List<AgedUser> agedUsers) {
                            // On success the badge refresh runs 800 ms later, and the my and
                            // location tabs receive the fresh list.
                            new updateHomeDotTask().execute();
                            refreshDearDetailFragment(agedUsers);
                            refreshLocationFragment(agedUsers);
                        }
                    });
        }
    }

    /**
     * 注册广播
     **/
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("watch_list_refresh_receiver");
        registerReceiver(updateWatchListReceiver, intentFilter);
    }

    /*
     * 收到广播后从云端重新获取关注列表并刷新
     */
    private BroadcastReceiver updateWatchListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the action test of the filter registered above; only this action triggers a
            // fresh fetch from the network.
            if (intent.getAction().equals("watch_list_refresh_receiver")) {
                refreshNetWorkWatchToFragment();
            }
        }
    };

    private void initView() {
        // The order of this list defines the indices 0 to 3 used by getCurrentFragment,
        // onTabChecked and getCurrentIndex; reordering it changes which fragment each refresh
        // method reaches.
        LocationFragment locationFragment = LocationFragment.getInstance();
        MsgFragmentV2 msgFragment = MsgFragmentV2.getInstance();
        DiscoverFragment discoverFragment = DiscoverFragment.getInstance();
        MyFragment dearDetailFragment = MyFragment.getInstance();

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(locationFragment);
        fragments.add(msgFragment);
        fragments.add(discoverFragment);
        fragments.add(dearDetailFragment);

        rgs = (RadioGroup) findViewById(R.id.tabs_rg);

        L.e("123====tab_index====" + tab_index);

        tabAdapter = new FragmentTabAdapter(this, tab_index, fragments,
                R.id.tab_content, rgs);

        badge0 = new BadgeView(this, findViewById(R.id.dot_one));
        badge1 = new BadgeView(this, findViewById(R.id.dot_two));
        badge2 = new BadgeView(this, findViewById(R.id.dot_three));
        badge3 = new BadgeView(this, findViewById(R.id.dot_four));

        // Every tab change is routed to onTabChecked, which keeps tab_index in step with the
        // adapter's selection.
        tabAdapter
                .setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
                    @Override
                    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                                                         int checkedId, int index) {
                        L.e("ExtraCheckedChanged" + index);
                        onTabChecked(index);
                    }
                });

        view_background = (RelativeLayout) findViewById(R.id.view_background);
        lv_user_switch = (ListView) findViewById(R.id.lv_switch_user_content);
        btn_switch_user = (Button) findViewById(R.id.btn_switch_user);
        // Both callbacks read the tapped AgedUser from the adapter by position and close the
        // overlay if it is visible.
        switchAdapter = new SwitchUserAdapter(HomeActivity.this,
                new SwitchResultListener() {

                    @Override
                    public void onSwitch(int position) {
                        AgedUser choice = (AgedUser) switchAdapter
                                .getItem(position);
                        switchUser(choice);
                        if (view_background.getVisibility() == View.VISIBLE) {
                            view_background.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onUpdateInfo(int position) {
                        // Opens the profile editor only when the user has no phone but does have a
                        // watch IMEI; every other case, such as a user who has a phone, switches
                        // to that user instead.
                        AgedUser choice = (AgedUser) switchAdapter
                                .getItem(position);
                        if (CMethod.isEmpty(choice.getPhone())) {
                            if (CMethod.isEmpty(choice.getWatch_imei())) {
                                switchUser(choice);
                                if (view_background.getVisibility() == View.VISIBLE) {
                                    view_background.setVisibility(View.GONE);
                                }
                            } else {
                                openEditProfile(choice);
                                if (view_background.getVisibility() == View.VISIBLE) {
                                    view_background.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            switchUser(choice);
                            if (view_background.getVisibility() == View.VISIBLE) {
                                view_background.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        // Tapping the dimmed overlay and the switch button both go to onClick.
        view_background.setOnClickListener(this);
        lv_user_switch.setAdapter(switchAdapter);
        btn_switch_user.setOnClickListener(this);

    }


    /**
     * 某个标题被点击
     */
    private void onTabChecked(int click_index) {
        // Tab 0 shows the switch button and reloads the location tab from the database. Tab 1
        // hides the button and fetches messages from the server. Tabs 2 and 3 only show the
        // button.
        tab_index = click_index;
        if (click_index == 0) {

            showSwitchBtn(click_index);
            //更新之前获取一次数据
            List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();

            refreshLocationFragment(agedUsers);
        } else if (click_index == 1) {
            //更新之前去云端获取一次数据更新数据库然后再刷新
            L.e("refreshListView---------click_index=========>>>" + click_index);
            closeSwitchBtn(click_index);
            // The argument is only logged by uplateNewMsgMessagelist.
            uplateNewMsgMessagelist(1);
        } else if (click_index == 2) {
            showSwitchBtn(click_index);
        } else if (click_index == 3) {
            showSwitchBtn(click_index);
        }
    }

    //点击切换用户 更新自己的资料
    private void openEditProfile(AgedUser aged) {
        // The chosen AgedUser travels to EditOlderProfileActivity as a Serializable under
        // "send_aged_entity".
        Intent i = new Intent(this, EditOlderProfileActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("send_aged_entity", aged);
        i.putExtras(b);
        // onActivityResult looks only at the result code.
        startActivityForResult(i, RequestCode.UPDATE_DATA);
    }

    private void openHomePageActivity() {
        // getUserIntent comes from the base activity. finish() removes this screen, so back from
        // HomePageActivity does not return here.
        Intent intent = getUserIntent(this, HomePageActivity.class);
        if (!CMethod.isEmpty(openTab)) intent.putExtra("open_splash_tab", openTab);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    private void VersionUpdate() {
        L.e("123===home  ===版本更新");
        // The dialog stays up until one of the three callbacks below dismisses it; only next()
        // goes on toward login.
        loadingDialog.show("请稍后...");
        isbackgroundLogin = false;
        VersionUpdateUtils.update(this, new VersionUpdateListener() {

            @Override
            public void next() {
                // Re-reads the saved login, because the update check ran asynchronously; a cleared
                // login sends the user to HomePageActivity.
                LastLoginUtils lastLoginUtils = new LastLoginUtils(HomeActivity.this);
                if (!CMethod.isEmpty(lastLoginUtils.getPhone()) && lastLoginUtils.isLogin()) {
                    L.e("123=====VersionUpdate");
                    backgroundLogin(lastLoginUtils);
                } else {
                    openHomePageActivity();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void showToast(String message) {
                // Only the dialog is closed here; no login follows, so the tabs are not filled by
                // this path.
                loadingDialog.dismiss();
            }

            @Override
            public void downLoad(String url) {
                loadingDialog.dismiss();
                // Shows the download dialog for the given URL; the background login is not started
                // on this path.
                downLoadDialog = new DownLoadDialog(HomeActivity.this, url);
                downLoadDialog.show();
            }
        });
    }

    private void backgroundLogin(final LastLoginUtils lastLoginUtils) {
        // Logs in with the saved phone and password; the socket helper is handed to the login
        // utility along with the saved-login store.
        MySocketUtils mySocketUtils = new MySocketUtils(this);
        UserLoginUtils.LoginUser(lastLoginUtils.getPhone(),
                lastLoginUtils.getPassword(), lastLoginUtils, mySocketUtils,
                new LoginResultListener() {

                    @Override
                    public void toCheckID(LoginResultEntity entity) {
                    }

                    @Override
                    public void toAgedList(String userID) {
                        // Uses the stored user id and an empty aged id, ignoring the userID
                        // argument, so the server picks the list without a preferred current user.
                        AgedUserUtils.getAgedListFromNetWork(lastLoginUtils.getUserId(), "", new ListListener<AgedUser>() {
                            @Override
                            public void onError(String e) {

                                // Fallback to the local database. The first stored user becomes
                                // current, and an empty database leaves the tabs untouched.
                                List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();

                                if (agedUsers != null && agedUsers.size() > 0) {
                                    BaseApplication.setCurrentUser(agedUsers.get(0));
                                    refreshDearDetailFragment(agedUsers);
                                    refreshLocationFragment(agedUsers);
                                }
                            }

                            @Override
                            public void onSuccess(List<AgedUser> agedUsers) {
                                new updateHomeDotTask().execute();
                                refreshDearDetailFragment(agedUsers);
                                refreshLocationFragment(agedUsers);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failed login takes the same database fallback as a failed list fetch.
                        List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
                        if (agedUsers != null && agedUsers.size() > 0) {
                            BaseApplication.setCurrentUser(agedUsers.get(0));
                            refreshDearDetailFragment(agedUsers);
                            refreshLocationFragment(agedUsers);
                        }
                    }
                });
    }

    /**
     * 每一个fargment 对外的更新方法
     *
     * @param agedUsers
     */
    public void refreshLocationFragment(List<AgedUser> agedUsers) {
        // The fragment at index 0 is fetched twice. Any exception is caught and recorded in
        // refreshLocation instead of reaching the caller. A null list is passed through to
        // refreshWatchList as is.
        try {
            if (tabAdapter.getCurrentFragment(0) != null) {
                tabAdapter.getCurrentFragment(0).refreshWatchList(agedUsers);
            } else {
                L.e("123====locationFragment == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            refreshLocation = true;
            L.e("123====locationFragment == Exception");
        }
    }

    /**
     * 每一个fargment 对外的更新方法
     *
     * @param agedUsers
     */
    public void refreshDiscoverFragment(List<AgedUser> agedUsers) {
        // Exceptions from the discover fragment are swallowed without logging.
        try {
            if (tabAdapter.getCurrentFragment(2) != null) {
                tabAdapter.getCurrentFragment(2).refreshWatchList(agedUsers);
            }
        } catch (Exception e) {
        }
    }

    public void refreshDearDetailFragment(List<AgedUser> agedUser) {
        // Index 3 is the my tab; exceptions are swallowed without logging.
        try {
            if (tabAdapter.getCurrentFragment(3) != null) {
                tabAdapter.getCurrentFragment(3).refreshWatchList(agedUser);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 刷新MsgRecord数据
     *
     * @param agedUser
     */
    public void refreshMsgFragment(List<AgedUser> agedUser) {
        // Index 1 is the message tab; exceptions are only printed.
        try {
            if (tabAdapter.getCurrentFragment(1) != null) {
                L.e("refreshListView---------refreshMsgFragment=========>>>");
                tabAdapter.getCurrentFragment(1).refreshWatchList(agedUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.e("onNewIntent");
        // Whatever its action, every new intent ends in updateNewMessageCount(0).
        fromUnkonw(intent);
    }

    private void fromUnkonw(Intent intent) {
        if ("get_sys_msg_ok".equals(intent.getAction())) {
        }
        updateNewMessageCount(0);
    }


    public void updateNewMessageCount(int tag) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.e("234===homeSecActivity==onResume()");
        // Badge refresh runs on each resume; location updates, stopped in onPause and onStop,
        // restart here if the map client exists.
        updateHomeDot();
        if (BaseApplication.mapClient != null)
            BaseApplication.mapClient.startLocation();
    }

    public int getCurrentIndex() {
        return tab_index;
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e("onPause()");
        // Each stop of location updates also sets PublicSwitch.isPositionFirst back to true;
        // onStop repeats the same steps.
        if (BaseApplication.mapClient != null) {
            BaseApplication.mapClient.stopLocation();
            PublicSwitch.isPositionFirst = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.e("__homeactvity___onStop()");
        if (BaseApplication.mapClient != null) {
            BaseApplication.mapClient.stopLocation();
            PublicSwitch.isPositionFirst = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.e("__location___onRestart()");
        if (BaseApplication.mapClient != null) {
            // Starts location again when coming back from stopped; onResume calls startLocation as
            // well.
            BaseApplication.mapClient.startLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e("__location___onDestroy()");
        // Pairs with the registration in onCreate; the receiver stays active until the activity is
        // destroyed.
        unregisterReceiver(updateWatchListReceiver);
    }

    /**
     * Time of the last back press that showed the exit prompt. Starting at 0 makes the first press
     * always show the prompt.
     */
    long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the overlay. Otherwise a second press within 2000 ms exits: a press at
        // 10000 ms shows the toast and stores 10000, a press at 11500 ms (1500 later) exits, but a
        // press at 12500 ms (2500 later) shows the toast again and stores 12500. Returning true
        // consumes the key, so the activity is never finished by the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (view_background.getVisibility() == View.VISIBLE) {
                view_background.setVisibility(View.GONE);
            } else {
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                } else {
                    CMethod.ExitApp(this);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from onClick only after it has checked that a current user with an id exists, so
     * getCurrentUser() is not null here.
     */
    private void switchUser() {
        String user_id = BaseApplication.getUserInfo().userID;
        if (!CMethod.isEmpty(user_id)) {
            AgedUserUtils.getAgedListFromNetWork(user_id, BaseApplication.getCurrentUser().getAged_user_id(), new ListListener<AgedUser>() {
                @Override
                public void onError(String e) {
                    List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
                    // Both callbacks share the same logic: an empty list shows a prompt, otherwise
                    // the overlay toggles, and the adapter is refreshed only when the overlay
                    // opens.
                    if (agedUsers == null || agedUsers.size() == 0) {
                        T.s("请先关照老人");
                    } else {
                        if (view_background.getVisibility() == View.GONE) {
                            view_background.setVisibility(View.VISIBLE);
                            switchAdapter.refresh(agedUsers);
                        } else {
                            view_background.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onSuccess(List<AgedUser> agedUsers) {
                    new updateHomeDotTask().execute();
                    if (agedUsers == null || agedUsers.size() == 0) {
                        T.s("请先关照老人");
                    } else {
                        if (view_background.getVisibility() == View.GONE) {
                            view_background.setVisibility(View.VISIBLE);
                            switchAdapter.refresh(agedUsers);
                        } else {
                            view_background.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch_user:
                // The switch list opens only when a current aged user with a non-empty id is set;
                // otherwise the user is prompted.
                if (BaseApplication.getCurrentUser() != null
                        && !CMethod.isEmpty(BaseApplication.getCurrentUser()
                        .getAged_user_id())) {
                    switchUser();
                } else {
                    T.s("请先关照老人");
                }
                break;
            case R.id.view_background:
                if (view_background.getVisibility() == View.VISIBLE) {
                    view_background.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void updateHomeDot() {
        // The unread count is read on the calling thread and the badge is changed on the UI
        // thread: 3 shows "3", while 0 or less hides the badge.
        final int unreadCount = MessageUtils.getAllUnreadCount();
        L.e("123====unreadCount===" + unreadCount);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (unreadCount > 0) {
                    badge1.showNumber("" + unreadCount);
                } else {
                    badge1.hide();
                }
            }
        });
    }

    //刷新
    public void queryHeartResult() {
        // Passes null to the discover tab, which is left to reload its own data.
        refreshDiscoverFragment(null);
    }

    @Override
    public void onReceiveCode(String code, String type) {
        super.onReceiveCode(code, type);
        // Only type "2" is handled. A code that is not an integer throws inside the try and is
        // ignored, like any other exception here.
        boolean equals = type.equals("2");
        try {
            if (equals) {
                int receive = Integer.parseInt(code);
                switch (receive) {
                    // A pull-message code fetches the message list; finished heart-rate or
                    // pressure tests both refresh the discover tab.
                    case SocketCodeConstants.CODE_PULL_MSG:
                        uplateNewMsgMessagelist(0);
                        break;
                    case SocketCodeConstants.CODE_OPEN_HEART_RATE_SUCCESS:
                        T.s("开启心率测试成功");
                        break;
                    case SocketCodeConstants.CODE_OPEN_HEART_RATE_FAILURE:
                        T.s("开启心率测试失败");
                        break;
                    case SocketCodeConstants.CODE_HEART_RATE_COMPLETE:
                        queryHeartResult();
                        break;
                    case SocketCodeConstants.CODE_PRESSURE_COMPLETE:
                        queryHeartResult();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 当有推送消息的时候或者需要及时更新的时候去刷新消息列表 同时请求最后一条数据 MessageController/getMsgList.do
     *
     * @param index
     */
    public void uplateNewMsgMessagelist(int index) {
        L.e("refreshListView---------uplateNewMsgMessagelist=========>>>" + index);
        // When CMethod.isFastRefresh() returns true, the whole request is skipped.
        if (!CMethod.isFastRefresh()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", BaseApplication.getUserInfo().userID);
                // Asks for rows from start 0 to end 10 for the logged-in user.
                jsonObject.put("start", 0);
                jsonObject.put("end", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_CENTER, "MessageController/getMsgList.do",
                    jsonObject, new HttpClientListener() {

                        @Override
                        public void onSuccess(String result) {
                            //加载数据显示最后一条 并且提示有新消息来
                            Gson gson = new Gson();
                            // Gson may return null for an empty body; the null check below covers
                            // that before the list is read.
                            final ReturnMessageListData returnMessageListData = gson.fromJson(result, ReturnMessageListData.class);
                            // Saves the messages locally; the listener's path says whether
                            // anything changed.
                            MessageUtils.addReturnMessageToDB(HomeActivity.this, returnMessageListData, new VoiceDownloadListener() {
                                @Override
                                public void onSuccess(String path) {
                                    // "update" means stored messages changed, so listeners get
                                    // ACTION_UPDATE_MESSAGE_DADA and the badge is refreshed 800 ms
                                    // later.
                                    if (path.equals("update")) {
                                        Intent intent = getUserIntent();
                                        intent.setAction("ixriren.intent.action.ACTION_UPDATE_MESSAGE_DADA");
                                        sendBroadcast(intent);
                                        new updateHomeDotTask().execute();
                                    }
                                    //这部分代码是 当有消息来临的时候
                                    if (returnMessageListData != null &&
                                            returnMessageListData.getMsgList() != null && returnMessageListData.getMsgList().size() > 0) {
                                        // Only the last message in the returned list decides which
                                        // notification is shown.
                                        ReturnMessageData returnMessageData = returnMessageListData.getMsgList().get(returnMessageListData.getMsgList().size() - 1);
                                        // User messages are looked up by group id, and the
                                        // notification text follows the content type: image, text,
                                        // and every other type treated as voice. Any other message
                                        // type notifies as a system message through member "000".
                                        // No notification is shown if the member lookup returns
                                        // null.
                                        if (returnMessageData.getMsg_type() == MessageType.USER_MSG) {
                                            L.e("msgList==语音消息");
                                            L.e("msgList==语音消息" + returnMessageData.getContent_type() + "0.0.0.0.0");
                                            MsgMember msgMember = MessageUtils.getMsgMemberByUserId(returnMessageData.getGroup_id());
                                            if (msgMember != null) {
                                                if (returnMessageData.getContentType() == MessageContentType.IMAGE) {
                                                    CMethod.showChildNotification(BaseApplication.getContext(), msgMember, msgMember.getNick_name() + "", "发来图片消息");
                                                } else if (returnMessageData.getContentType() == MessageContentType.TEXT) {
                                                    CMethod.showChildNotification(BaseApplication.getContext(), msgMember, msgMember.getNick_name() + "", "发来文字消息");
                                                } else {
                                                    CMethod.showChildNotification(BaseApplication.getContext(), msgMember, msgMember.getNick_name() + "", "发来语音消息");
                                                }
                                            }
                                        } else {
                                            MsgMember msgMember = MessageUtils.getMsgMemberByUserId("000");
                                            L.e("msgList==系统消息");
                                            if (msgMember != null)
                                                CMethod.showSystemNotification(HomeActivity.this, msgMember);
                                        }
                                    } else {
                                        L.e("msgList==无数据");
                                    }
                                    // The message tab refreshes after every successful save,
                                    // whether or not the list had entries.
                                    refreshMsgFragment(null);
                                }

                                @Override
                                public void onFailure() {
                                    // Failures of the save, the request and the connection are
                                    // only logged.
                                    L.e("failure");
                                }
                            });
                        }

                        @Override
                        public void onFailure(String result) {
                            L.e("failure");
                        }

                        @Override
                        public void onError() {
                            L.e("failure");
                        }
                    });
        }
    }

    private void allMoveUserData() {
        // Not logged in means redirect; logged in goes to initCheckData for the user-id check and
        // version update.
        LastLoginUtils lastLoginUtils = new LastLoginUtils(HomeActivity.this);
        if (!CMethod.isEmpty(lastLoginUtils.getPhone()) && lastLoginUtils.isLogin()) {
            initCheckData();
        } else {
            openHomePageActivity();
        }
    }

    public void showSwitchBtn(int index) {
        // The index is only logged; the button is shown for every tab but 1.
        L.e("showSwitchBtn --->" + index);
        btn_switch_user.setVisibility(View.VISIBLE);
    }

    public void closeSwitchBtn(int index) {
        // Hides the button only if it is not already gone, so the log line appears once per
        // change.
        if (btn_switch_user.getVisibility() != View.GONE) {
            L.e("closeSwitchBtn --->" + index);
            btn_switch_user.setVisibility(View.GONE);
        }
    }

    /**
     * The current user is set before the broadcast so receivers read the new one. A null user is
     * broadcast without the user id extra.
     */
    public void switchUser(AgedUser agedUser) {
        BaseApplication.setCurrentUser(agedUser);
        Intent intent = getUserIntent();
        intent.setAction("ixriren.intent.action.SWITCH_USER");
        if (agedUser != null) {
            intent.putExtra("key_switch_position_user_id", agedUser.getAged_user_id());
        }
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so every screen started from here that
        // returns one of these result codes triggers the matching refresh.
        if (resultCode == ResultCode.UPDATE_AGED_DATE_OK) {
            // 载入最新的数据
            List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
            // Like the switch button, this toggles the overlay: if hidden it opens with the
            // reloaded list, if shown it closes.
            if (view_background.getVisibility() == View.GONE) {
                view_background.setVisibility(View.VISIBLE);
                switchAdapter.refresh(agedUsers);
            } else {
                view_background.setVisibility(View.GONE);
            }
            // The my tab is refreshed only while it is the selected tab.
            if (getCurrentIndex() == 3) {
                refreshDearDetailFragment(agedUsers);
            }
        } else if (resultCode == ResultCode.UPDATE_AGED_BASE_OK) {
            List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
            if (getCurrentIndex() == 3) {
                refreshDearDetailFragment(agedUsers);
            }
        } else if (resultCode == ResultCode.UPDATE_AGED_HEALTH_OK) {
            List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
            // The discover tab is refreshed whichever tab is selected.
            refreshDiscoverFragment(agedUsers);
        } else if (resultCode == ResultCode.CREATE_GROUP_OK || resultCode == ResultCode.MSGMEMBER_UPDATE_OK) {
            // Creating a group or updating a member reloads the message tab.
            refreshMsgFragment(null);
        }
    }

    /**
     * 延迟一会后刷新未读消息角标
     */
    private class updateHomeDotTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // The 800 ms wait runs on a background thread; an interrupt just ends it early. The
            // null result is not used, and updateHomeDot then runs in onPostExecute on the UI
            // thread.
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result[]) {
            super.onPostExecute(result);
            updateHomeDot();
        }
    }
}
