/*
 * Shows where the selected cared-for user (an AgedUser from BaseApplication.getCurrentUser()) was
 * last reported, or the phone owner's own position, on an AMap MapView with an info card, a marker
 * with an accuracy circle and a pop-up action menu. querryLocation and activeLocation post to the
 * server, copy the parsed QuerryPositionEntity into the AgedUser, save it, and pass it to
 * setLocationView. setLocationView then chooses between the empty-user card, the empty-device card
 * and the full card with marker. Fields such as ageUser, present_center, present_order,
 * showMyPosition and flag are shared by the click handler, the switch-user receiver and the
 * network callbacks. The receiver is registered in onCreate and unregistered in onDestroy, and
 * each MapView lifecycle call is forwarded from the matching fragment callback.
 */
package com.ixriren.healthcare.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.activity.BindWatchActivity;
import com.ixriren.healthcare.activity.CheckIDCardActivity;
import com.ixriren.healthcare.activity.ChildMsgActivity;
import com.ixriren.healthcare.activity.HistoryTrackActivity;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.activity.SafeFenceListActivity;
import com.ixriren.healthcare.dao.AMapGeocodeHelper;
import com.ixriren.healthcare.entity.BDPosition;
import com.ixriren.healthcare.entity.CityListEntity;
import com.ixriren.healthcare.entity.QuerryPositionEntity;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.AppInfo;
import com.ixriren.healthcare.entitydb.AppUser;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.interfaces.GeocodeEventHandler;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.MessageUtils;
import com.ixriren.healthcare.utils.MsgMemberUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves every button through onClick's switch on the view id, and the fragment also
 * receives the reverse-geocode callbacks of the GeocodeSearch created in setListener.
 */
public class LocationFragment extends BaseFragment implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    public static final String TAG = "LocationFragment";
    private View rootView;
    private AMap mMap;
    private MapView mMapView;
    //poi地址缓存
    private ArrayMap<String, HashMap<LatLng, String>> addressHashMaps = new ArrayMap<>();

    private String parentID = "0001";
    /**
     * The user whose card is shown and whom the monitor and chat actions act on. querryLocation
     * resets it from BaseApplication.getCurrentUser(), and setLocationView and activeLocation fall
     * back to the first stored user when it is null.
     */
    private AgedUser ageUser;
    private boolean mIsManager = true;
    private ImageView map_bottom_head, card_empty_head;
    private TextView tv_empty_device_user_name, tv_empty_older_content, tv_empty_device_content, user_name, user_address, update_time, user_barrier, tv_user_location_type, tv_user_accuracy;
    private RelativeLayout rl_top_user_empty, rl_top_user_profile;
    private Button map_navigation_btn, map_call_phone_btn, map_monitor_btn, btn_my_position, menu_chat, history_track, save_fence, change_map_type, menu_more;
    private Button btn_location_empty_to_bind;
    private ImageButton btn_location_empty_intro;

    /**
     * True while the pop-up menu is open. startAnimation sets it and endAnimation clears it, and
     * the more button reads it to decide which of the two to run.
     */
    private boolean flag;
    private GeocodeSearch geoCoderSearch;
    /**
     * Camera zoom level read by addMapMarker and moveMap. It starts at 15, countMapOrderV2 and
     * countMapOrder derive it from distances, and a marker tap sets it to 16.
     */
    private int present_order = 15;
    private LastLoginUtils lastLoginUtils;
    private LoadingDialog loadingDialog;
    private boolean isSatelite = false;//是否在卫星地图
    private List<Button> buttonList = new ArrayList<>();
    //菜单动画
    private List<ObjectAnimator> up_anims = new ArrayList<>();
    private List<ObjectAnimator> down_anims = new ArrayList<>();
    /**
     * True while the map shows the phone owner's own position, wrapped in an AgedUser with id
     * "000", instead of the cared-for user. The my-position button toggles it and the switch-user
     * receiver resets it to false.
     */
    private boolean showMyPosition = false;
    private int receive_count = 0;
    /**
     * Last user id accepted by switchUserReceiver, compared with each new broadcast so that a
     * repeated id does not start another server query.
     */
    private String switch_user_id = "empty";
    private String TYPE_ONCLICK = "TYPE_ONCLICK";
    private String TYPE_RECEIVER = "TYPE_RECEIVER";
    private String TYPE_ONRESUME = "TYPE_ALL";
    private String TYPE_ALL = "TYPE_ALL";
    //设置显示级别
    private static final int[] SCALES = {10, 25, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 30000, 50000, 100000, 200000, 500000, 1000000};
    /**
     * countMapOrder turns a SCALES index i into zoom MAX_LEVEL - i, so SCALES[0] (10) pairs with
     * zoom 19 and SCALES[16] (1000000) with zoom 3.
     */
    private static final int MAX_LEVEL = 19;

    /**
     * Written by refreshWatchList(String) just before it broadcasts the refresh request.
     */
    private String refresh_type = TYPE_ALL;

    /**
     * Each call builds a new fragment with no arguments bundle; the shown user is read later from
     * BaseApplication and the local database.
     */
    public static LocationFragment getInstance() {
        return new LocationFragment();
    }

    /**
     * The switch-user receiver is registered here and unregistered in onDestroy, and both calls go
     * through getActivity(), so the fragment must be attached at both points.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG + "===life==" + "onCreate");
        registerReceiver();
        lastLoginUtils = new LastLoginUtils(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * A rootView kept from an earlier view is first detached from its old parent, because a view
     * can belong to only one parent. The layout is then inflated afresh. If inflation throws, the
     * method returns whatever rootView already held, which is null on first creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.e(TAG + "===life==" + "onCreateView");
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            rootView = inflater.inflate(R.layout.fragment_position_v2, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Order matters here. The MapView needs onCreate with the saved state before getMap is used,
     * initView must find the buttons before setListener attaches listeners to them, and
     * setListener needs mMap for the marker click listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.e(TAG + "===life==" + "onViewCreated");
        try {
            mMapView = (MapView) view.findViewById(R.id.map);
            mMapView.onCreate(savedInstanceState);// 此方法必须重写
            initMapView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView(view, savedInstanceState);
        setListener();
    }

    /**
     * The work runs only when HomeActivity's getCurrentIndex() returns 0. It resumes the MapView
     * and then either queries the current user's location or shows the empty-user card. If the
     * host is not a HomeActivity, the cast throws and the outer catch swallows it.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.e(TAG + "===life==" + "homeOnResume");
        try {
            if (((HomeActivity) getActivity()).getCurrentIndex() == 0) {
                try {
                    mMapView.onResume();// 此方法必须重写
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ageUser = BaseApplication.getCurrentUser();
                if (ageUser != null) {
                    querryLocation(ageUser);
                } else {
                    rl_top_user_empty.setVisibility(View.GONE);
                    rl_top_user_profile.setVisibility(View.GONE);
                    showEmptyOlderCard();
                }
                // This reads the stored list from the database twice. When the list is null or
                // empty, the empty-user card is shown, which also clears the map, even if a query
                // was started above.
                if (AgedUserUtils.getAgedListFromDB() == null || AgedUserUtils.getAgedListFromDB().size() == 0) {
                    showEmptyOlderCard();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the pause to the MapView. The null check covers the case where onViewCreated failed
     * to find the map view.
     */
    @Override
    public void onPause() {
        super.onPause();
        L.e(TAG + "===life==" + "onPause");
        if (mMapView != null) {
            mMapView.onPause();// 此方法必须重写
        }
    }

    /**
     * The MapView writes its own state into the same bundle that onViewCreated later passes back
     * to mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);// 此方法必须重写
        }
    }

    /**
     * The MapView is destroyed before the receiver is unregistered. getActivity() must still be
     * non-null here for the unregister call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e(TAG + "===life==" + "onDestroy");
        if (mMapView != null) {
            mMapView.onDestroy();// 此方法必须重写
        }
        unregisterReceiver();
    }

    /**
     * 初始化动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initAnimator() {
        // The animators are built here, on the calling thread, so up_anims and down_anims are
        // full before startAnimation and endAnimation index them by button position. buttonList
        // must be fully populated before this runs, because its size is read here.
        float step = getActivity().getResources().getDimension(R.dimen.pop_menu_step);
        for (int i = 0; i < buttonList.size(); i++) {
            // A copy of i that the listener below captures; the loop variable itself changes and
            // cannot be used inside the anonymous class.
            int posi = i;
            // Button i rises by 2 * (i + 1) * step. With step = 10 px, button 0 ends at -20 and
            // button 4 at -100, so the buttons stack above the more button without overlapping.
            ObjectAnimator animator_ = ObjectAnimator.ofFloat(buttonList.get(i), "translationY", 0f, -2.0f * (i + 1) * step);
            // The duration grows with the index. Button 0 gets 0 ms and jumps into place at once,
            // while button 4 takes 400 ms, so the menu fans out nearest first.
            animator_.setDuration(i * 100);
            animator_.setInterpolator(new LinearInterpolator());
            up_anims.add(animator_);

            // The return animators run from where the rise ends, -2 * (i + 1) * step, back
            // to 0, over the same i * 100 ms as the rise.
            animator_ = ObjectAnimator.ofFloat(buttonList.get(i), "translationY", -2.0f * (i + 1) * step, 0f);
            animator_.setDuration(i * 100);
            // Only the rise gets a linear interpolator; the return keeps ObjectAnimator's default
            // easing.
            animator_.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                // Hides the button once it is back at rest, so a collapsed button takes no clicks.
                // startAnimation makes it visible again before the next rise.
                @Override
                public void onAnimationEnd(Animator animation) {
                    buttonList.get(posi).setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            down_anims.add(animator_);
        }
    }


    /**
     * 初始化界面
     */
    private void initView(View view, final Bundle savedInstanceState) {
        // Every lookup sits in one try block, so an exception stops the remaining lookups and
        // leaves the later fields null.
        try {
            rl_top_user_profile = (RelativeLayout) view.findViewById(R.id.view_older_profile_root);
            rl_top_user_empty = (RelativeLayout) view.findViewById(R.id.view_older_empty_root);

            // Both cards start hidden. Later, one of setLocationView, showEmptyDeviceCard or
            // showEmptyOlderCard reveals exactly one of them.
            rl_top_user_profile.setVisibility(View.GONE);
            rl_top_user_empty.setVisibility(View.GONE);

            user_address = (TextView) view.findViewById(R.id.tv_location_position_detail);
            user_name = (TextView) view.findViewById(R.id.tv_location_user_name);// 老人名称
            map_bottom_head = (ImageView) view.findViewById(R.id.nriv_userhead);//头像
            card_empty_head = (ImageView) view.findViewById(R.id.nriv_empty_userhead);//空卡头图
            tv_empty_device_user_name = (TextView) view.findViewById(R.id.tv_location_empty_user_name);//空卡老人名

            btn_location_empty_to_bind = (Button) view.findViewById(R.id.btn_location_empty_to_bind);
            btn_location_empty_intro = (ImageButton) view.findViewById(R.id.btn_location_empty_bind_intro);
            tv_empty_device_content = (TextView) view.findViewById(R.id.tv_location_position_empty_device_content);
            tv_empty_older_content = (TextView) view.findViewById(R.id.tv_empty_older_content);
            //拨打电话
            map_call_phone_btn = (Button) view.findViewById(R.id.map_call_phone_btn);
            map_call_phone_btn.setBackgroundResource(R.drawable.selector_location_menu_method_call_btn_bg);
            //语音监听
            map_monitor_btn = (Button) view.findViewById(R.id.map_monitor_btn);
            map_monitor_btn.setBackgroundResource(R.drawable.selector_location_menu_method_safe_btn_bg);
            //查看路线
            map_navigation_btn = (Button) view.findViewById(R.id.map_navigation_btn);
            update_time = (TextView) view.findViewById(R.id.tv_location_update_time);
            //查看自己位置
            btn_my_position = (Button) view.findViewById(R.id.btn_location_my_position);
            btn_my_position.setBackgroundResource(R.drawable.selector_my_place_btn_bg);
            //留言
            menu_chat = (Button) view.findViewById(R.id.btn_menu_chat);
            menu_chat.setBackgroundResource(R.drawable.selector_location_menu_method_chat_btn_bg);

            history_track = (Button) view.findViewById(R.id.iv_to_history_track);
            history_track.setBackgroundResource(R.drawable.selector_location_menu_method_line_btn_bg);

            save_fence = (Button) view.findViewById(R.id.iv_to_save_fence);
            save_fence.setBackgroundResource(R.drawable.selector_location_menu_method_barrier_btn_bg);

            user_barrier = (TextView) view.findViewById(R.id.tv_location_battery);
            tv_user_location_type = (TextView) view.findViewById(R.id.tv_location_type);
            tv_user_accuracy = (TextView) view.findViewById(R.id.tv_location_accuracy);
            // Insertion order fixes each button's index, and so how far it travels: call (index 0)
            // moves the least and monitor (index 4) the most. The same index selects its animators
            // in up_anims and down_anims. A view made again starts from empty lists.
            buttonList.clear();
            up_anims.clear();
            down_anims.clear();
            buttonList.add(map_call_phone_btn);
            buttonList.add(menu_chat);
            buttonList.add(history_track);
            buttonList.add(save_fence);
            buttonList.add(map_monitor_btn);

            initAnimator();

            //切换模式
            change_map_type = (Button) view.findViewById(R.id.btn_map_type);
            // The starting image matches isSatelite = false. The btn_map_type case in onClick
            // swaps the image each time it switches the map type.
            change_map_type.setBackgroundResource(R.mipmap.btn_map_2d_bg);
            //展开更多
            menu_more = (Button) view.findViewById(R.id.btn_menu_more);
            // Matches flag = false, the closed menu. onClick swaps this image between the more and
            // the close image.
            menu_more.setBackgroundResource(R.mipmap.btn_menu_more_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化高德的地图窗口
     */
    private void initMapView() {
        // getMap is called only while mMap is null, so later calls keep the first AMap reference
        // they obtained.
        try {
            if (mMap == null) {
                mMap = mMapView.getMap();
                try {
                    mMap.getUiSettings().setZoomControlsEnabled(false);//隐藏高德自带的放大缩小按钮
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加窗口监听
     */
    private void setListener() {
        //查看路线
        map_navigation_btn.setOnClickListener(this);
        //更新地址
        geoCoderSearch = new GeocodeSearch(getActivity());
        // Results of this search object arrive in onRegeocodeSearched and onGeocodeSearched below.
        geoCoderSearch.setOnGeocodeSearchListener(this);
        //切换地图模式
        change_map_type.setOnClickListener(this);
        //展开更多
        menu_more.setOnClickListener(this);
        map_call_phone_btn.setOnClickListener(this);
        menu_chat.setOnClickListener(this);
        history_track.setOnClickListener(this);
        save_fence.setOnClickListener(this);
        map_monitor_btn.setOnClickListener(this);
        btn_my_position.setOnClickListener(this);
        btn_location_empty_to_bind.setOnClickListener(this);
        btn_location_empty_intro.setOnClickListener(this);
        update_time.setOnClickListener(this);

        // A tap on a marker with non-zero latitude stores its position and zoom 16 in
        // present_center and present_order, which moveMap() reads. The camera itself is not moved
        // here. Returning true consumes the tap, so AMap does not run its default marker behavior.
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                try {
                    if (marker.getPosition().latitude != 0) {
                        present_center = marker.getPosition();
                        present_order = 16;
                        // getMarkerPosition reads the leading number of the snippet that
                        // addMapMarker writes, which is "0" there, and the result is only logged.
                        L.e("Integer.parseInt(marker.getSnippet())==" + getMarkerPosition(marker.getSnippet()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * 显示空设备图标
     */
    private void showEmptyDeviceCard() {
        // Used when a user exists but has no watch IMEI. It reads the field ageUser rather than
        // any caller's argument, so ageUser must be non-null. Sex 1 picks the boy image and any
        // other value the girl image. The name falls back to the phone number. The "device" tag
        // routes the bind button to BindWatchActivity in onClick, and the map is cleared of
        // overlays.
        rl_top_user_profile.setVisibility(View.GONE);
        tv_empty_older_content.setVisibility(View.GONE);
        tv_empty_device_content.setVisibility(View.VISIBLE);

        card_empty_head.setVisibility(View.VISIBLE);
        if (ageUser.getSex() == 1) {
            card_empty_head.setImageResource(R.mipmap.head_image_boy);
        } else {
            card_empty_head.setImageResource(R.mipmap.head_image_girl);
        }
        tv_empty_device_user_name.setVisibility(View.VISIBLE);
        if (CMethod.isEmpty(ageUser.getReal_name())) {
            tv_empty_device_user_name.setText(ageUser.getPhone());
        } else {
            tv_empty_device_user_name.setText(ageUser.getReal_name());
        }
        btn_location_empty_to_bind.setTag("device");
        rl_top_user_empty.setVisibility(View.VISIBLE);
        mMap.clear();
    }

    /**
     * 显示空老人图标
     */
    private void showEmptyOlderCard() {
        // Used when there is no cared-for user. It hides the device-specific views and tags the
        // bind button "older", so that onClick opens CheckIDCardActivity. The map is cleared of
        // overlays.
        rl_top_user_profile.setVisibility(View.GONE);

        tv_empty_device_content.setVisibility(View.GONE);
        card_empty_head.setVisibility(View.GONE);
        tv_empty_device_user_name.setVisibility(View.GONE);

        tv_empty_older_content.setVisibility(View.VISIBLE);
        tv_empty_older_content.setText(getResources().getString(R.string.user_empty_warning_text));
        rl_top_user_empty.setVisibility(View.VISIBLE);
        btn_location_empty_to_bind.setTag("older");
        mMap.clear();
    }


    /**
     * 刷新关联老人的数据
     */
    @Override
    public void refreshWatchList(List<AgedUser> agedUsers) {
        super.refreshWatchList(agedUsers);
        // A null or empty list changes nothing. Otherwise the current user is kept if one is set;
        // if not, the first list entry becomes current, and the location of the chosen user is
        // queried.
        if (agedUsers != null && agedUsers.size() > 0) {
            try {
                AgedUser temp = BaseApplication.getCurrentUser();
                if (temp == null) {
                    BaseApplication.setCurrentUser(agedUsers.get(0));
                    querryLocation(agedUsers.get(0));
                } else {
                    querryLocation(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求刷新关照用户列表
     */
    private void refreshWatchList(String type) {
        // Stores the type and then asks for a user list refresh by broadcasting action
        // "watch_list_refresh_receiver". The intent comes from HomeActivity.getUserIntent(), and
        // its action is set here before sending.
        refresh_type = type;

        //发送刷新用户队列广播
        Intent intent = ((HomeActivity) getActivity()).getUserIntent();
        intent.setAction("watch_list_refresh_receiver");
        getActivity().sendBroadcast(intent);
    }


    /**
     * 切换窗口属性
     */
    private void setLocationView(AgedUser currentWatch, boolean isCountOrder, boolean isMove, int from_position) {
        // Central redraw for one user. Both cards are hidden first, then one path runs: a null
        // user gives the empty-user card, a missing IMEI gives the empty-device card, and
        // otherwise the full card, zoom, marker and update time are drawn. from_position is only
        // logged, and each caller passes its own number, so the log shows which call site redrew.
        L.e("from_position-----------------------------------------------------" + from_position);
        rl_top_user_empty.setVisibility(View.GONE);
        rl_top_user_profile.setVisibility(View.GONE);
        try {
            // With no ageUser, the first stored user becomes both ageUser and the app-wide current
            // user. showEmptyDeviceCard reads ageUser, so it must be set before that path.
            if (ageUser == null) {
                List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
                if (agedUsers != null && agedUsers.size() > 0) {
                    ageUser = agedUsers.get(0);
                    BaseApplication.setCurrentUser(ageUser);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (currentWatch != null) {
                if (CMethod.isEmpty(currentWatch.getWatch_imei())) {//空设备
                    L.e("1111111111111111111111111111111111111");
                    try {
                        showEmptyDeviceCard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The order of these calls matters. setUserCard may start an address lookup.
                    // countMapOrderV2 must set present_order before addMapMarker, which clears the
                    // map, redraws it and animates the camera at that zoom.
                    setUserCard(currentWatch);
                    //设置等级和坐标
                    if (isCountOrder) {
                        countMapOrderV2(currentWatch);
                    }
                    addMapMarker(currentWatch);
                    // Replaces the update text that setUserCard wrote, using
                    // CMethod.getDisplayTime on the stored time, or the current time when none is
                    // stored.
                    setUpdateTime(currentWatch);

                    L.e("555555555555555555555555555=========" + currentWatch.getAged_user_id() + "name ===================" + currentWatch.getReal_name());

                    // With a missing or zero coordinate, the address text is replaced and the map
                    // cleared; in that case addMapMarker also skipped drawing.
                    if (currentWatch == null || CMethod.isEmptyOrZero(currentWatch.getLng()) || CMethod.isEmptyOrZero(currentWatch.getLat())) {
                        user_address.setText("未能获取定位数据");
                        mMap.clear();
                        L.e("444444444444444444444444444444");
                    }
                    L.e("222222222222222222222222222");
                }
            } else {
                showEmptyOlderCard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private LatLng present_center;

    /**
     * Splits the snippet on CUT_STR and parses the first part, so "0Ixriren42" yields 0. Any
     * failure, including a null snippet or a non-numeric first part, returns 0.
     */
    private int getMarkerPosition(String snippet) {
        int position = 0;
        try {
            position = Integer.parseInt(snippet.split(CUT_STR)[0]);
        } catch (Exception e) {

        }
        return position;
    }

    private void countMapOrderV2(AgedUser agedUser) {
        try {
            if (agedUser != null) {
                // Both coordinates must be non-zero to centre on the user; otherwise
                // CMethod.getLatAndLng() supplies the centre.
                if (agedUser.getLngDouble() != 0 && agedUser.getLatDouble() != 0) {
                    present_center = new LatLng(agedUser.getLatDouble(), agedUser.getLngDouble());
                } else {
                    present_center = CMethod.getLatAndLng();
                }
            }


            // The zoom steps down as the reported radius grows. A radius of 10 m or less gives 19,
            // 80 m gives 16, 700 m gives 14 and 3000 m gives 11. Above 5000 m, or with an empty
            // radius, present_order keeps its previous value.
            if (!CMethod.isEmpty(agedUser.getLocation_radius())) {
                if (agedUser.getLocationRadius() <= 10) {
                    present_order = 19;
                } else if (agedUser.getLocationRadius() <= 25) {
                    present_order = 18;
                } else if (agedUser.getLocationRadius() <= 50) {
                    present_order = 16;
                } else if (agedUser.getLocationRadius() <= 100) {
                    present_order = 16;
                } else if (agedUser.getLocationRadius() <= 200) {
                    present_order = 15;
                } else if (agedUser.getLocationRadius() <= 500) {
                    present_order = 15;
                } else if (agedUser.getLocationRadius() <= 1000) {
                    present_order = 14;
                } else if (agedUser.getLocationRadius() <= 2000) {
                    present_order = 12;
                } else if (agedUser.getLocationRadius() <= 5000) {
                    present_order = 11;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 计算,获取一个合适的缩放等级和位置
     */
    private void countMapOrder() {
        // Fits all stored users into one view. It collects every user with usable coordinates,
        // compares each point with the next one (the last wraps to the first) and keeps the
        // largest distance for the zoom. The mean of the counted points becomes the centre.
        List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
        if (agedUsers != null) {
            //采集老人的所有的位置信息
            List<LatLng> latlngs = new ArrayList<>();
            for (int i = 0; i < agedUsers.size(); i++) {
                if (!CMethod.isEmptyOrZero(agedUsers.get(i).getLat()) && !CMethod.isEmptyOrZero(agedUsers.get(i).getLng())) {
                    try {
                        double lat = Double.parseDouble(agedUsers.get(i).getLat());
                        double lng = Double.parseDouble(agedUsers.get(i).getLng());
                        latlngs.add(new LatLng(lat, lng));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //比较相邻两点的距离，取最大值
            if (latlngs.size() != 0) {
                double all_lng = 0;
                double all_lat = 0;
                double max_destance = 0;
                int num = 0;
                for (int i = 0; i < latlngs.size(); i++) {
                    LatLng from = latlngs.get(i);
                    int nextIndex = i;
                    // Wraparound: when i is the last index, nextIndex becomes -1, so to is element
                    // 0. With a single point the point is compared with itself and the distance is
                    // 0.
                    if (nextIndex + 1 == latlngs.size()) {
                        nextIndex = -1;
                    }
                    LatLng to = latlngs.get(nextIndex + 1);
                    // A pair counts only when both latitudes are non-zero. num and the sums
                    // include only the from point of each counted pair.
                    if (from.latitude != 0 && to.latitude != 0) {
                        double distance = AMapUtils.calculateLineDistance(from, to);
                        if (distance >= max_destance) {
                            max_destance = distance;
                        }
                        all_lng += latlngs.get(i).longitude;
                        all_lat += latlngs.get(i).latitude;
                        num++;
                    }
                }

                //根据最大距离确定缩放等级
                for (int i = 0; i < SCALES.length; i++) {
                    if (max_destance != 0 && (max_destance / 2.5) > SCALES[i]) {
                        present_order = MAX_LEVEL - i;
                    }
                }
                // When no pair passed the latitude check, the first collected point becomes the
                // centre; otherwise the centre is the mean of the counted points.
                if (num == 0 && latlngs.size() != 0) {
                    present_center = latlngs.get(0);
                } else if (num == 0) {
                    present_center = new LatLng(0, 0);
                } else {
                    present_center = new LatLng(all_lat / num, all_lng / num);
                }

            }
        }
    }

    /**
     * 移动地图到中心点，中心点根据定位数据计算
     */
    private void moveMap() {
        // Animates to present_center at present_order with tilt 0 and bearing 0. A null centre, or
        // one with a zero coordinate, leaves the camera where it is.
        if (present_center != null && present_center.latitude != 0 && present_center.longitude != 0) {

            CameraUpdate update = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(present_center, present_order, 0, 0));
            mMap.animateCamera(update);

        }
    }

    /**
     * Separator in marker snippets. addMapMarker writes index + CUT_STR + user id, and
     * getMarkerPosition splits on it and reads only the first part.
     */
    private String CUT_STR = "Ixriren";

    /**
     * 添加地图标记
     */
    private void addMapMarker(AgedUser tempEntity) {
        // All overlays are cleared first, so after each call the map shows just this user's marker
        // and circle, or nothing when the coordinates are missing.
        if (tempEntity != null) {
            try {
                if (mMap != null) {
                    mMap.clear();// 清除覆盖物
                }
                if (!CMethod.isEmptyOrZero(tempEntity.getLat()) && !CMethod.isEmptyOrZero(tempEntity.getLng())) {
                    LatLng tempLatLng = new LatLng(Double.parseDouble(tempEntity.getLat()), Double.parseDouble(tempEntity.getLng()));
                    View view_ = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_marker, null);
                    ImageView imageView = (ImageView) view_.findViewById(R.id.image_head);
                    // The head image defaults to the girl image. Id "000" marks the owner's own
                    // position from the my-position button and uses the profile icons chosen by
                    // getSex(). Other users are matched on the sex string, where "1" selects the
                    // boy image and any other non-empty value the girl image.
                    int head_res_id = R.mipmap.head_image_girl;
                    if (tempEntity.getAged_user_id().equals("000")) {
                        if (tempEntity.getSex() == 1) {
                            head_res_id = R.mipmap.img_my_detail_head_icon_male;
                        } else {
                            head_res_id = R.mipmap.img_my_detail_head_icon_female;
                        }
                    } else {
                        if (!CMethod.isEmpty(tempEntity.sex)) {
                            if (tempEntity.sex.equals("1")) {
                                head_res_id = R.mipmap.head_image_boy;
                            } else {
                                head_res_id = R.mipmap.head_image_girl;
                            }
                        }
                    }
                    imageView.setImageResource(head_res_id);
                    if (tempLatLng != null) {
                        MarkerOptions options = new MarkerOptions();
                        // For user id 42 the snippet becomes "0Ixriren42". The icon is the
                        // inflated marker layout, drawn to a bitmap by CMethod.getViewBitmap.
                        options.title(tempEntity.getReal_name()).position(tempLatLng).snippet("0" + CUT_STR + tempEntity.getAged_user_id())
                                .icon(BitmapDescriptorFactory.fromBitmap(CMethod.getViewBitmap(view_)));
                        mMap.addMarker(options);
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(tempLatLng);
                        // The circle radius defaults to 20 and is replaced by the parsed
                        // location_radius when that text is present. Unparsable text is logged and
                        // keeps 20.
                        Double radius = 20.0;
                        if (!CMethod.isEmpty(tempEntity.getLocation_radius())) {
                            try {
                                radius = Double.parseDouble(tempEntity.getLocation_radius());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        circleOptions.radius(radius);
                        circleOptions.fillColor(0x9920A1D1);
                        circleOptions.strokeWidth(2.0f);
                        circleOptions.strokeColor(0xAA303F9F);
                        mMap.addCircle(circleOptions);
                        // The camera follows the new marker at present_order. setLocationView runs
                        // countMapOrderV2 first when isCountOrder is true, so the zoom then fits
                        // the reported radius.
                        try {
                            CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                                    new CameraPosition(tempLatLng, present_order, 0, 0));

                            mMap.animateCamera(update);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mMap.clear();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置老人卡片
     */
    private void setUserCard(AgedUser agedUser) {
        // Fills the full card from one user. The camera, marker and update time are handled by the
        // caller, and setUpdateTime later overwrites the time text set here. The whole body is in
        // one try, so an exception stops the remaining fields and leaves the card hidden.
        try {
            //设置老人昵称
            L.e("setUserCard ========== id========" + agedUser.getAged_user_id() + " name=============" + agedUser.getReal_name());


            if (!CMethod.isEmpty(agedUser.getReal_name())) {
                user_name.setText(agedUser.getReal_name());
            } else {
                user_name.setText("康朵用户");
            }
            // This placeholder is replaced below, either at once by the stored address or later by
            // the asynchronous reverse-geocode callback in getAddress.
            user_address.setText("正在搜索地址...");

            int head_res;
            // The same rule as the marker head: id "000" uses the profile icons, other users the
            // boy or girl image. Here getSex() decides in both branches, with 1 for the boy image.
            if (agedUser.getAged_user_id().equals("000")) {
                if (agedUser.getSex() == 1) {
                    head_res = R.mipmap.img_my_detail_head_icon_male;
                } else {
                    head_res = R.mipmap.img_my_detail_head_icon_female;
                }
            } else {
                if (agedUser.getSex() == 1) {
                    head_res = R.mipmap.head_image_boy;
                } else {
                    head_res = R.mipmap.head_image_girl;
                }
            }

            //设置老人头像
            map_bottom_head.setImageResource(head_res);

            //设置更新时间
            if (!CMethod.isEmpty(agedUser.getUpdate_time())) {
                update_time.setText("更新于：" + agedUser.getUpdate_time());
            } else {
                update_time.setText("更新时间未知");
            }
            //设置电量
            if (agedUser.getElectricyInt() != -1) {
                int res_id;
                if (agedUser.getElectricyInt() < 34) {
                    res_id = R.mipmap.battery_one;
                } else if (agedUser.getElectricyInt() < 67) {
                    res_id = R.mipmap.battery_two;
                } else {
                    res_id = R.mipmap.battery_three;
                }
                Drawable drawable = getResources().getDrawable(res_id);
                /// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                user_barrier.setCompoundDrawables(null, null, drawable, null);
            }

            //定位方式：---，定位精度：---
            String location_type = "定位方式：";
            String location_accuracy = "定位精度：";

            //定位精度
            if (CMethod.isEmpty(agedUser.getLocation_radius())) {
                location_accuracy += "---";
            } else {
                // A radius of 1000 or more is shown in km, so 1500 becomes "1.5km". Below that the
                // raw radius text is shown followed by "m".
                if (agedUser.getLocationRadius() >= 1000) {
                    double radius = agedUser.getLocationRadius() / 1000.0;
                    location_accuracy += (radius + "km");
                } else {
                    location_accuracy += (agedUser.getLocation_radius() + "m");
                }
            }
            //定位方式
            if (CMethod.isEmpty(agedUser.getLocation_type())) {
                location_type += "---";
            } else {
                // Type codes "1", "2" and "3" select GPS, WiFi and cell-tower labels. Any other
                // non-empty code is shown as mixed positioning.
                if (agedUser.getLocation_type().equals("1")) {
                    location_type += "GPS";
                } else if (agedUser.getLocation_type().equals("2")) {
                    location_type += "WiFi";
                } else if (agedUser.getLocation_type().equals("3")) {
                    location_type += "基站";
                } else {
                    location_type += "混合定位";
                }
            }
            tv_user_location_type.setText(location_type);
            tv_user_accuracy.setText(location_accuracy);

            // Missing coordinates mean the fix failed, and the map is cleared. onClick's
            // navigation case compares user_address against this exact text to refuse routing, so
            // both strings must stay identical.
            if (CMethod.isEmptyOrZero(agedUser.getLat()) || CMethod.isEmptyOrZero(agedUser.getLng())) {//定位失败
                user_address.setText("地理位置获取失败");
                mMap.clear();
            } else {
                // A server-supplied address is shown as is. Otherwise getAddress starts a reverse
                // geocode whose callback fills user_address later.
                if (!CMethod.isEmpty(agedUser.getAddress())) {
                    user_address.setText(agedUser.getAddress());
                } else {
                    //地址转换
                    CityListEntity entity = new CityListEntity();
                    // The entity carries the app's city, a label and the point to look up; the
                    // geocode callback overwrites its city name.
                    entity.setCityName(AppInfo.getInstace().getCity());
                    entity.setChildName(agedUser.getReal_name());
                    LatLng temp = new LatLng(Double.parseDouble(agedUser.getLat()), Double.parseDouble(agedUser.getLng()));
                    entity.setLatLng(temp);
                    try {
                        getAddress(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // In own-position mode the navigation button, location type, accuracy and battery are
            // hidden. The card itself is made visible only after all its fields are set.
            if (showMyPosition) {
                map_navigation_btn.setVisibility(View.INVISIBLE);
                tv_user_location_type.setVisibility(View.INVISIBLE);
                tv_user_accuracy.setVisibility(View.INVISIBLE);
                user_barrier.setVisibility(View.INVISIBLE);
            } else {
                map_navigation_btn.setVisibility(View.VISIBLE);
                tv_user_location_type.setVisibility(View.VISIBLE);
                tv_user_accuracy.setVisibility(View.VISIBLE);
                user_barrier.setVisibility(View.VISIBLE);
            }
            rl_top_user_profile.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拨打电话
     */
    private void callPhoneState() {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        // onClick has already checked that the current user and the phone number are present.
        String present_phone = BaseApplication.getCurrentUser().getPhone();
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + present_phone));
        startActivity(phoneIntent);
    }

    /**
     * 将当前的坐标码转成详细的
     */
    public void getAddress(final CityListEntity location) {
        // The helper's callback acts only on code 0. It copies the city, or the province when the
        // city is empty, into the entity and shows the formatted address; other codes leave the
        // placeholder text.
        AMapGeocodeHelper aMapGeocodeModel = new AMapGeocodeHelper(new GeocodeEventHandler() {
            @Override
            public void onRegeocodeAMap(int rCode, RegeocodeResult result) {
                if (rCode == 0) {
                    String city = result.getRegeocodeAddress().getCity();
                    String province = result.getRegeocodeAddress().getProvince();
                    if (city.equals("")) {
                        city = province;
                    }
                    location.setCityName(city);
                    user_address.setText(result.getRegeocodeAddress().getFormatAddress());
                }
            }

            @Override
            public void onGeocodeAMap(int rCode, GeocodeResult result) {

            }
        });

        // A null entity or a zero coordinate shows a fixed message instead of searching. Note that
        // regeocodeSearch takes longitude first.
        if (location == null || location.getLatLng().latitude == 0 || location.getLatLng().longitude == 0) {
            user_address.setText("无法获取用户地址");
        } else {
            aMapGeocodeModel.regeocodeSearch(location.getLatLng().longitude, location.getLatLng().latitude);
        }
    }


    /**
     * 设置更新时间
     */
    private void setUpdateTime(AgedUser user) {
        // A null user clears the text; otherwise getUpdateTime formats the user's update time.
        if (user != null) {
            L.e("getUpdateTime()==" + getUpdateTime(user.getUpdate_time()));
            update_time.setText(getUpdateTime(user.getUpdate_time()));
        } else {
            update_time.setText("");
        }
    }

    /**
     * 获取时间
     */
    private String getUpdateTime(String time) {
        // An empty or zero time shows the current time in the pattern yyyy-MM-dd, two spaces,
        // HH:mm, prefixed by the update label. Any other value is passed to CMethod.getDisplayTime
        // as is, including the millisecond text set for the own position.
        String s;
        if (CMethod.isEmptyOrZero(time)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String formattedDate = formatter.format(curDate);
            s = "更新于: " + formattedDate;
        } else {
            s = CMethod.getDisplayTime(time);
        }
        return s;
    }


    /**
     * 获取当前用户位置的经纬度,当未定位成功时，采用应用缓存的方式
     */
    private LatLng getLatAndLng() {
        // Each coordinate is filled only while it is still 0, in this order: AppInfo's cached fix,
        // then the logged-in AppUser (only if its latitude is positive), then the stored AppUser
        // row with the same userID. If AppInfo has lat 0 and a non-zero longitude, only the
        // latitude is taken from the later sources.
        double lat = AppInfo.getInstace().getLatitude();
        double lon = AppInfo.getInstace().getLongitude();
        AppInfo.getInstace().getAddrStr();
        final AppUser userInfo = BaseApplication.getUserInfo();
        if (userInfo != null && userInfo.latitude > 0) {
            if (lat == 0) {
                lat = userInfo.latitude;
            }
            if (lon == 0) {
                lon = userInfo.longitude;
            }

        }
        DbHelper<AppUser> userDbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), AppUser.class);
        List<AppUser> users = userDbHelper.queryForEq("userID", userInfo.userID);
        if (users != null && users.size() > 0) {
            AppUser user = users.get(0);
            if (lat == 0) {
                lat = user.latitude;
            }
            if (lon == 0) {
                lon = user.longitude;
            }
        }

        return new LatLng(lat, lon);
    }


    /**
     * Copies latitude and longitude into the search API's point type, which keeps the same order.
     */
    private LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Used by onRegeocodeSearched to key the address cache by the point that was queried.
     */
    private LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Converts a GPS coordinate into AMap's coordinate system. The source type and the point must
     * both be set on the converter before convert() is called.
     */
    private LatLng converterLatLng(LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter(getActivity());
// CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
// sourceLatLng待转换坐标点
        L.e("原经纬度：" + "lat==" + latLng.latitude + ",lng==" + latLng.longitude);
        converter.coord(latLng);
// 执行转换操作
        LatLng desLatLng = converter.convert();
        L.e("转换后经纬度：" + "lat==" + desLatLng.latitude + ",lng==" + desLatLng.longitude);
        return desLatLng;
    }

    /**
     * 监听切换用户
     */
    private BroadcastReceiver switchUserReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The id decides only whether to reload; the user actually loaded is
            // BaseApplication.getCurrentUser(). An empty or missing id means no user is left.
            String userId = intent.getStringExtra("key_switch_position_user_id");
            if (!CMethod.isEmpty(userId)) {
                // Leaving own-position mode always reloads the current user, even when the user
                // has not changed.
                if (showMyPosition) {
                    showMyPosition = showMyPosition ? false : true;
                    querryLocation(BaseApplication.getCurrentUser());
                } else {
                    // Otherwise only a different user triggers a reload. switch_user_id starts as
                    // "empty", so the first real user id received always reloads.
                    if (!switch_user_id.equals(userId)) {//切换不同的老人，设置为自己的定位未false，并更新地图
                        switch_user_id = userId;
                        showMyPosition = false;
                        querryLocation(BaseApplication.getCurrentUser());
                    }
                }
            } else {//将界面中的内容全部清理
                showEmptyOlderCard();
                mMap.clear();
            }
        }
    };

    /**
     * Receives action ixriren.intent.action.SWITCH_USER on the host activity, and only for as long
     * as this fragment lives between onCreate and onDestroy.
     */
    private void registerReceiver() {
        IntentFilter switchFilter = new IntentFilter();
        switchFilter.addAction("ixriren.intent.action.SWITCH_USER");
        getActivity().registerReceiver(switchUserReceiver, switchFilter);
    }

    private void unregisterReceiver() {
        getActivity().unregisterReceiver(switchUserReceiver);
    }

    /**
     * The parameters shadow the fields of the same name, so this overload moves the camera without
     * changing the stored centre or zoom.
     */
    private void moveMap(LatLng present_center, int present_order) {
        if (present_center != null && present_center.latitude != 0 && present_center.longitude != 0) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(present_center, present_order, 0, 0));
            mMap.animateCamera(update);

        }
    }

    /**
     * CMethod.isFastDoubleClick() drops rapid repeat taps before any case runs. The intent comes
     * from HomeActivity.getUserIntent(), and the cases that start an activity set its class and
     * extras themselves.
     */
    @Override
    public void onClick(View v) {
        if (CMethod.isFastDoubleClick()) {
            return;
        }
        final Intent intent = ((HomeActivity) getActivity()).getUserIntent();
        switch (v.getId()) {
            case R.id.btn_location_my_position:
                // The flag is toggled first and toggled back whenever the own position cannot be
                // shown, so it stays false on failure. A null BaseApplication.currentPosition is
                // reported as a permission problem; a zero coordinate is reported as still
                // locating.
                showMyPosition = showMyPosition ? false : true;
                if (showMyPosition) {
                    LatLng current = BaseApplication.currentPosition;
                    if (current != null) {
                        if (current == null || CMethod.isEmptyOrZero("" + current.longitude) || CMethod.isEmptyOrZero("" + current.latitude)) {
                            T.s("定位中请稍后再试");
                            showMyPosition = showMyPosition ? false : true;
                        } else {
                            // The own position is wrapped in an AgedUser so that setLocationView
                            // draws it like a watch user. Id "000" selects the profile head icons,
                            // the non-empty IMEI passes the empty-device check, and the radius
                            // becomes 25.0 when AppInfo reports no accuracy.
                            AgedUser user = new AgedUser();
                            if (!CMethod.isEmptyOrZero("" + AppInfo.getInstace().getAccuracy())) {
                                user.setLocation_radius("" + AppInfo.getInstace().getAccuracy());
                            } else {
                                user.setLocation_radius("25.0");
                            }
                            user.setUpdate_time(""+System.currentTimeMillis());
                            user.setAged_user_id("000");
                            user.setReal_name("我");
                            user.setAddress(AppInfo.getInstace().getAddrStr());
                            user.setSex(BaseApplication.getUserInfo().getSex());
                            user.setWatch_imei("10000000");
                            user.setLat("" + current.latitude);
                            user.setLng("" + current.longitude);
                            setLocationView(user, true, true, 1);
                        }
                    } else {
                        T.s("请开启定位权限");
                        showMyPosition = showMyPosition ? false : true;
                    }
                } else {
                    // Switching off redraws the current user's stored data without a new server
                    // query.
                    setLocationView(BaseApplication.getCurrentUser(), true, true, 2);
                }
                break;
            case R.id.btn_map_type://切换地图模式
                // Each tap flips between the normal and the satellite map and sets the button
                // image to match the mode now shown.
                if (isSatelite) {//当前模式
                    change_map_type.setBackgroundResource(R.mipmap.btn_map_2d_bg);
                    mMap.setMapType(AMap.MAP_TYPE_NORMAL);
                } else {
                    change_map_type.setBackgroundResource(R.mipmap.btn_map_weixing_bg);
                    mMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
                isSatelite = isSatelite ? false : true;
                break;
            case R.id.map_monitor_btn://语音监听
                if (CMethod.isNet(getActivity())) {//网络请求
                    if (BaseApplication.getCurrentUser() != null) {
                        if (!CMethod.isEmpty(BaseApplication.getCurrentUser().getDevice_id())) {
                            // The device check reads BaseApplication.getCurrentUser(), while the
                            // manager check and the request use ageUser, which querryLocation sets
                            // from the current user.
                            if (ageUser.isManger()) {
                                //发送语音监听信息
                                monitorWatch(ageUser);
                            } else {
                                Toast.makeText(getActivity(), "没有管理员权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            T.s("请先绑定设备");
                        }
                    } else {
                        T.s("请先关照老人");
                    }
                } else {
                    T.s("网络不给力");
                }
                break;
            case R.id.iv_to_save_fence://电子围栏
                if (CMethod.isNet(getActivity())) {//网络请求
                    if (BaseApplication.getCurrentUser() != null) {
                        if (!CMethod.isEmpty(BaseApplication.getCurrentUser().getDevice_id())) {
                            // The whole current AgedUser goes into the bundle under
                            // key_safe_frence, so SafeFenceListActivity receives it as a
                            // Serializable.
                            intent.setClass(getActivity(),
                                    SafeFenceListActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("key_safe_frence", BaseApplication.getCurrentUser());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            T.s("请先绑定设备");
                        }
                    } else {
                        T.s("请先关照老人");
                    }
                } else {
                    T.s("网络不给力");
                }
                break;

            case R.id.iv_to_history_track://历史轨迹
                if (CMethod.isNet(getActivity())) {//网络请求

                    if (BaseApplication.getCurrentUser() != null) {
                        if (!CMethod.isEmpty(BaseApplication.getCurrentUser().getDevice_id())) {
                            intent.setClass(getActivity(),
                                    HistoryTrackActivity.class);
                            // The watch id extra is the aged user id. The app's own position from
                            // CMethod.getLatAndLng() is also passed, and that method is called
                            // once for each coordinate.
                            intent.putExtra("history_track_watchId", BaseApplication.getCurrentUser().getAged_user_id());
                            intent.putExtra("history_track_baby_sex", BaseApplication.getCurrentUser().getSex());
                            //将当前的地址传给历史轨迹页面
                            intent.putExtra("history_track_location_lat", CMethod.getLatAndLng().latitude);
                            intent.putExtra("history_track_location_lon", CMethod.getLatAndLng().longitude);
                            startActivity(intent);
                        } else {
                            T.s("请先绑定设备");
                        }
                    } else {
                        T.s("请先关照老人");
                    }
                } else {
                    T.s("网络不给力");
                }
                break;
            case R.id.btn_menu_chat://留言
                // The message member is looked up by the user's group_id. A missing one is created
                // with zero unread messages and stored through addMsgMemberIfNotExit. A found one
                // with no nickname gets the real name, or "家人" if the name is empty, only on the
                // object passed on here.
                if (ageUser != null) {
                    if (!CMethod.isEmpty(ageUser.getWatch_imei())) {
                        intent.setClass(getActivity(), ChildMsgActivity.class);
                        MsgMember msgMember = MessageUtils.getMsgMemberByUserId(ageUser.getGroup_id());
                        if (msgMember != null) {
                            if (CMethod.isEmpty(msgMember.getNick_name())) {
                                msgMember.setNick_name(CMethod.isEmpty(ageUser.getReal_name()) ? "家人" : ageUser.getReal_name());
                            }
                        } else {
                            msgMember = new MsgMember();
                            msgMember.setNick_name(CMethod.isEmpty(ageUser.getReal_name()) ? "家人" : ageUser.getReal_name());
                            msgMember.setCount_unread(0);
                            msgMember.setUser_id(ageUser.getGroup_id());
                            msgMember.setUpdate_time("" + System.currentTimeMillis());
                            MsgMemberUtils.addMsgMemberIfNotExit(msgMember);
                        }
                        intent.putExtra("MsgMember", msgMember);
                        intent.putExtra("from_tag", "location");
                        startActivity(intent);
                    } else {
                        T.s("请先绑定设备");
                    }
                } else {
                    T.s("请先关照老人");
                }
                break;
            case R.id.map_call_phone_btn:// 拨打电话
                // Checks run in order: network, current user, bound device, then phone number, and
                // each failure shows its own toast.
                if (CMethod.isNet(getActivity())) {
                    if (BaseApplication.getCurrentUser() != null) {
                        if (!CMethod.isEmpty(BaseApplication.getCurrentUser().getDevice_id())) {
                            if (!CMethod.isEmpty(BaseApplication.getCurrentUser().getPhone())) {
                                callPhoneState();
                            } else {
                                T.s("请先完善老人手机号");
                            }
                        } else {
                            T.s("请先绑定设备");
                        }
                    } else {
                        T.s("请先关照老人");
                    }
                } else {
                    T.s("网络不给力");
                }
                break;
            case R.id.btn_menu_more:
                // flag, set by startAnimation and cleared by endAnimation, decides whether this
                // tap opens or closes the menu, and the button image follows.
                if (!flag) {
                    startAnimation();
                    menu_more.setBackgroundResource(R.mipmap.btn_menu_close_bg);
                } else {
                    endAnimation();//收起
                    menu_more.setBackgroundResource(R.mipmap.btn_menu_more_bg);
                }
                break;
            case R.id.tv_location_update_time:
                try {
                    // Tapping the update time asks the server for a fresh fix of ageUser via
                    // activeLocation. Any exception it throws is only logged.
                    activeLocation(ageUser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.map_navigation_btn:
                if (CMethod.isNet(getActivity())) {//网络请求
                    if (BaseApplication.getCurrentUser() != null) {
                        // Routing is refused only when the address shows the exact failure text
                        // from setUserCard. With no current user nothing happens and no message is
                        // shown.
                        if ("地理位置获取失败".equals(user_address.getText().toString())) {
                            T.s("暂时无法获取老人的地理位置!");
                        } else {
                            openMap();
                        }
                    }

                } else {
                    T.s("网络不给力");
                }
                break;
            case R.id.btn_location_empty_to_bind://空布局页面的去处理选项
                // The tag was set by showEmptyDeviceCard ("device") or showEmptyOlderCard (any
                // other value). Only the device branch passes the current user's id as
                // key_bind_old_id.
                if (btn_location_empty_to_bind.getTag().equals("device")) {
                    intent.setClass(getActivity(), BindWatchActivity.class);
                    intent.putExtra("key_user_id", BaseApplication.getUserInfo().userID);
                    intent.putExtra("key_class_name", "LocationFragment");
                    intent.putExtra("key_bind_old_id", BaseApplication.getCurrentUser().getAged_user_id());
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), CheckIDCardActivity.class);
                    intent.putExtra("key_user_id", BaseApplication.getUserInfo().userID);
                    intent.putExtra("key_class_name", "LocationFragment");
                    getActivity().startActivity(intent);

                }
                break;

            case R.id.btn_location_empty_bind_intro:
                DialogUtils.emptyDeviceIntroDialog(getActivity());
                break;
        }
    }

    /**
     * 请求服务器，远程监听老人手表
     */
    private void monitorWatch(final AgedUser agedUser) {
        // Sends the account id, the aged user id and the last login phone to monitor.do. Every
        // callback dismisses the loading dialog; success then shows the monitor dialog, and
        // failure toasts the server's text.
        loadingDialog.show("发送指令中...", 5000);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());//用户id
            jsonObject.put("aged_user_id", agedUser.getAged_user_id());//老人id
            jsonObject.put("phone", lastLoginUtils.getPhone());//手机号码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(
                UrlAddressUrils.CODE_CENTER,
                "monitoringDataControl/monitor.do",
                jsonObject, new HttpClientListener() {

                    @Override
                    public void onSuccess(String result) {
                        loadingDialog.dismissAndStopTimer();
                        DialogUtils.monitorDialog(getActivity());
                    }

                    @Override
                    public void onFailure(String result) {
                        T.s(result);
                        loadingDialog.dismissAndStopTimer();
                    }

                    @Override
                    public void onError() {
                        loadingDialog.dismissAndStopTimer();
                    }
                });
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Code 0 with a non-empty address shows it with "附近" appended. It is cached under the
        // current user's id as a one-entry map from the queried point to that text, and each
        // result replaces the previous entry. An empty address, code 27, code 32 and any other
        // code all show the same failure text; the branches differ only in the log message.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                if (addressName.equals("")) {
                    addressName = "地理位置获取失败";
                } else {
                    addressName = addressName + "附近";
                }
                L.e("addressName==" + addressName);

                user_address.setText(addressName);
                HashMap<LatLng, String> maps = new HashMap<>();
                maps.put(toLatLng(result.getRegeocodeQuery().getPoint()), addressName);
                // The key is the current user at the moment the result arrives, not when the
                // search was started.
                addressHashMaps.put(BaseApplication.getCurrentUser().getAged_user_id(), maps);
            } else {
                user_address.setText("地理位置获取失败");
                L.e("无结果");
            }
        } else if (rCode == 27) {
            user_address.setText("地理位置获取失败");
            L.e("网络错误");
        } else if (rCode == 32) {
            user_address.setText("地理位置获取失败");
            L.e("错误的kEy");
        } else {
            user_address.setText("地理位置获取失败");
            L.e("其他错误");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startAnimation() {
        // Each button is made visible before its rise, because the return animation's listener
        // left it GONE. up_anims must hold one entry for each button in buttonList.
        flag = true;
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setVisibility(View.VISIBLE);
            up_anims.get(i).start();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void endAnimation() {
        // The buttons stay visible while they return; the listener added in initAnimator hides
        // each one when its animation ends.
        flag = false;
        for (int i = 0; i < buttonList.size(); i++) {
            down_anims.get(i).start();
        }
    }

    /**
     * 打开导航第三方地图，如果无法打开则提示
     */
    private void openMap() {
        // Builds a route from the phone's cached AppInfo position to the current user's stored
        // position. The AMap app is tried first by package name; otherwise the other client is
        // tried by package name, with both points first passed through CMethod.bd_encrypt. Missing
        // coordinates give a retry toast, and any exception shows the install prompt.
        AgedUser entity = BaseApplication.getCurrentUser();
        if (entity != null) {
            AppInfo info = AppInfo.getInstace();
            try {
                Intent intent = ((HomeActivity) getActivity()).getUserIntent();
                if (CMethod.isInstallByread("com.autonavi.minimap")) {//高德地图客户端
                    if (CMethod.isEmptyPoi(info.getLatitude()) || CMethod.isEmptyPoi(info.getLongitude()) || CMethod.isEmptyOrZero(entity.getLng()) || CMethod.isEmptyOrZero(entity.getLat())) {
                        T.s("地理位置获取中，请稍后重试");
                    } else {
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        String request = "androidamap://route?sourceApplication=com.kangdoo.healthcare&slat=#SA#&slon=#SO#&sname=我&dlat=#DA#&dlon=#DO#&dname=#DN#&dev=0&m=0&t=1";
                        // Each #..# marker in the template is replaced by plain string
                        // replacement: source latitude and longitude, destination latitude,
                        // longitude and the user's real name.
                        intent.setData(Uri.parse(request.replace("#SA#", info.getLatitude() + "").replace("#SO#", info.getLongitude() + "").replace("#DA#", "" + entity.getLat()).replace("#DO#", "" + entity.getLng()).replace("#DN#", entity.getReal_name())));
                        intent.setPackage("com.autonavi.minimap");
                        startActivity(intent);
                    }
                } else {
                    if (CMethod.isInstallByread("com.baidu.BaiduMap")) {//百度地图
                        if (CMethod.isEmptyPoi(info.getLatitude()) || CMethod.isEmptyPoi(info.getLongitude()) || CMethod.isEmptyOrZero(entity.getLng()) || CMethod.isEmptyOrZero(entity.getLat())) {
                            T.s("地理位置获取中，请稍后重试");
                        } else {
                            BDPosition posi = CMethod.bd_encrypt(info.getLatitude(), info.getLongitude());
                            BDPosition pos_c = CMethod.bd_encrypt(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLng()));
                            String req = "intent://map/direction?origin=latlng:#OA#,#OL#|name:我&destination=latlng:#DA#,#DL#|name:#DN#&src=com.ixriren.healthcare&mode=driving&region=#CITY#&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                            // This template is an intent: URI that Intent.getIntent parses into a
                            // complete intent, including scheme and package, so the intent from
                            // HomeActivity is replaced here.
                            intent = Intent.getIntent(req.replace("#OA#", posi.getLat() + "").replace("#OL#", posi.getLon() + "").replace("#CITY#", info.getCity()).replace("#DA#", pos_c.getLat() + "").replace("#DL#", pos_c.getLon() + "").replace("#DN#", entity.getReal_name()));
                            startActivity(intent);
                        }
                    } else {
                        T.s("请您先安装高德或百度地图客户端");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                T.s("请您先安装高德或百度地图客户端");
            }
        }
    }

    /**
     * Only logs the lifecycle step; the MapView needs no call here.
     */
    @Override
    public void onStop() {
        super.onStop();
        L.e(TAG + "===life==" + "onStop");
    }


    /**
     * 请求服务器查询设备的最新位置数据
     */
    private void activeLocation(final AgedUser user) {
        // With no user, the first stored user becomes ageUser and the current user, and the method
        // runs again with it; get(0) needs at least one stored user.
        if (user == null) {
            ageUser = AgedUserUtils.getAgedListFromDB().get(0);
            BaseApplication.setCurrentUser(ageUser);
            // The fallback user is the one located.
            activeLocation(ageUser);
            return;
        }

        // The branch tests the field ageUser, while the IMEI check and the request use the user
        // parameter.
        if (ageUser != null) {//非空老人
            if (CMethod.isEmpty(user.getWatch_imei())) {//空设备
                rl_top_user_empty.setVisibility(View.GONE);
                rl_top_user_profile.setVisibility(View.GONE);
                showEmptyDeviceCard();
            } else {
                // The card shows loading text and dashes until a callback redraws it through
                // setLocationView.
                user_address.setText("位置数据获取中...");
                tv_user_location_type.setText("---");
                tv_user_accuracy.setText("---");

                String aged_user_id = user.getAged_user_id();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());//用户id
                    jsonObject.put("aged_user_id", aged_user_id);//老人id
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body and reply handling match querryLocation; only the endpoint differs,
                // activeLocation.do here against queryLocation.do there.
                HttpUtils.PostDataToWeb(
                        UrlAddressUrils.CODE_CENTER,
                        "monitoringDataControl/activeLocation.do",
                        jsonObject, new HttpClientListener() {

                            @Override
                            public void onSuccess(String result) {
                                //将获取的数据转成位置信息并更新界面
                                if (result.equals("{}")) {
                                    setLocationView(user, true, true, 3);
                                } else {
                                    try {
                                        Gson gson = new Gson();
                                        QuerryPositionEntity entity = gson.fromJson(result, QuerryPositionEntity.class);
                                        if (entity != null) {
                                            // Server fields overwrite the user's fields,
                                            // switch_time records the arrival time in
                                            // milliseconds, and the row is saved before the
                                            // redraw.
                                            user.setUpdate_time(entity.getTime());
                                            user.setSwitch_time("" + System.currentTimeMillis());
                                            user.setLng(entity.getLon());
                                            user.setLat(entity.getLat());
                                            user.setWatch_electricy(entity.getElectricity());
                                            user.setLocation_type(entity.getLocation_type());
                                            user.setLocation_radius(entity.getLocation_radius());
                                            user.setAddress(entity.getAddress());
                                            AgedUserUtils.updateAgedDB(user);

                                            // setLocationView changes views, so this redraw is
                                            // posted to the UI thread. getActivity() is read when
                                            // the reply arrives.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setLocationView(user, true, true, 4);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setLocationView(user, true, true, 5);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                // Failure and error redraw the user's previously stored data;
                                // from_position 6 and 7 tell them apart in the log.
                                setLocationView(user, true, true, 6);
                            }

                            @Override
                            public void onError() {
                                setLocationView(user, true, true, 7);
                            }
                        });
            }
        } else {//为空老人数据界面
            showEmptyOlderCard();
        }

    }


    /**
     * 查询关照老人的最新位置数据
     */
    private void querryLocation(final AgedUser user) {
        try {
            // ageUser is reset from the current user on every call and falls back to the first
            // stored user; get(0) needs at least one stored user when no current user is set.
            ageUser = BaseApplication.getCurrentUser();
            if (ageUser == null) {
                ageUser = AgedUserUtils.getAgedListFromDB().get(0);
                BaseApplication.setCurrentUser(ageUser);
            }
            if (ageUser != null) {//非空老人
                // The IMEI check uses the user parameter; only a user with an IMEI is queried from
                // the server.
                if (CMethod.isEmpty(user.getWatch_imei())) {//空设备
                    rl_top_user_empty.setVisibility(View.GONE);
                    rl_top_user_profile.setVisibility(View.GONE);
                    showEmptyDeviceCard();
                } else {
                    L.e("333333333333333333333333=========" + user.getAged_user_id() + "name ===================" + user.getReal_name());
                    String aged_user_id = user.getAged_user_id();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());//用户id
                        jsonObject.put("aged_user_id", aged_user_id);//老人id
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Posts the account id and the aged user id to queryLocation.do. The reply is
                    // a QuerryPositionEntity in JSON, or "{}" when there is nothing new.
                    HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_CENTER, "monitoringDataControl/queryLocation.do", jsonObject, new HttpClientListener() {

                        @Override
                        public void onSuccess(String result) {
                            //将获取的数据转成位置信息并更新界面
                            if (result.equals("{}")) {
                                setLocationView(user, true, true, 8);
                            } else {
                                try {
                                    Gson gson = new Gson();
                                    QuerryPositionEntity entity = gson.fromJson(result, QuerryPositionEntity.class);
                                    if (entity != null) {
                                        user.setUpdate_time(entity.getTime());
                                        user.setSwitch_time("" + System.currentTimeMillis());
                                        user.setLng(entity.getLon());
                                        user.setLat(entity.getLat());
                                        user.setWatch_electricy(entity.getElectricity());
                                        user.setLocation_type(entity.getLocation_type());
                                        user.setLocation_radius(entity.getLocation_radius());
                                        user.setAddress(entity.getAddress());
                                        AgedUserUtils.updateAgedDB(user);
                                        // The success path calls setLocationView on the callback's
                                        // own thread, while onFailure and onError below post their
                                        // redraw to the UI thread.
                                        setLocationView(user, true, true, 9);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setLocationView(user, true, true, 10);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            // The redraw shows the user's previously stored data; getActivity() is
                            // read only when the failure arrives.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLocationView(user, true, true, 11);
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            // Same as the failure case; from_position 12 marks the error path in
                            // the log.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLocationView(user, true, true, 12);
                                }
                            });
                        }
                    });
                }
            } else {//为空老人数据界面
                showEmptyOlderCard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
