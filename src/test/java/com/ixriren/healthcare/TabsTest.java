/*
 * Covers the home screen's location, Discover and My tabs, plus the history track, safe fence and
 * profile screens, against the local test servers. Device readings are posted to the server as
 * reports, and the elder list is then fetched so the app's local copy matches. Each test signs in
 * a new phone user and gives its elders device numbers of their own. Screens are then driven with
 * taps, and the tests check view text, map markers and circles, dialogs, toasts and started
 * activities.
 */
package com.ixriren.healthcare;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.ixriren.healthcare.activity.BindWatchActivity;
import com.ixriren.healthcare.activity.CheckIDCardActivity;
import com.ixriren.healthcare.activity.ChildMsgActivity;
import com.ixriren.healthcare.activity.HistoryTrackActivity;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.activity.MyProfileActivity;
import com.ixriren.healthcare.activity.SafeFenceListActivity;
import com.ixriren.healthcare.activity.SystemSettingsActivityV2;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.fragment.BaseFragment;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.ixriren.healthcare.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17–J23: the location, Discover and My tabs, history track, safe fences and my profile. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Base device number; each test appends its own digit, so no two tests report to the same
     * device.
     */
    private static final String IMEI = "860000000000100";
    /**
     * Not final, because onlyTheManagerMayListenIn replaces it with a second account partway
     * through.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        startServers();
        userId = signIn(newPhone());
    }

    @After
    public void tearDown() throws Exception {
        finish();
    }

    /** The watch reports, as the device would. */
    private static void report(String imei, JSONObject reading) throws Exception {
        // device_no is added to the given reading, which is then sent as the device's report.
        post("deviceControl/report.do", reading.put("device_no", imei));
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static AMap map(android.app.Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    private HomeActivity homeWithElder(String imei) throws Exception {
        addElder(userId, "陈奶奶", imei);
        fetchElders(userId);
        // A null device number gives an elder with no watch, which the empty-card test relies on.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void locationTabShowsTheWatchAndAFreshFix() throws Exception {
        String imei = IMEI + "1";
        addElder(userId, "陈奶奶", imei);
        // The report is posted before the elder list is fetched, so the first screen already has a
        // fix to show.
        report(imei, new JSONObject().put("lat", "39.9340").put("lon", "116.4540").put("electricity", "80")
                .put("location_type", "1").put("location_radius", "30"));
        fetchElders(userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> text(home, R.id.tv_location_position_detail).equals("北京市朝阳区三里屯太古里"));
        assertEquals("陈奶奶", text(home, R.id.tv_location_user_name));
        // Location type "1" is shown as GPS, and the radius of 30 is shown in metres as 30m.
        assertEquals("定位方式：GPS", text(home, R.id.tv_location_type));
        assertEquals("定位精度：30m", text(home, R.id.tv_location_accuracy));
        assertTrue(text(home, R.id.tv_location_update_time).startsWith(CMethod.getcurrentTimeStr()));
        AMap map = map(home, R.id.map);
        assertEquals(1, map.getMarkers().size());
        // The accuracy radius becomes the circle's radius on the map, and the single marker sits
        // at the reported latitude.
        assertEquals(30.0, map.getCircles().get(0).getRadius(), 0.01);
        assertEquals(39.9340, map.getMarkers().get(0).getPosition().latitude, 1e-6);

        report(imei, new JSONObject().put("lat", "39.9087").put("lon", "116.3975").put("location_type", "2").put("location_radius", "1500"));
        // Tapping the update time makes the screen ask again, which picks up the second report.
        tap(home, R.id.tv_location_update_time);
        waitFor(() -> text(home, R.id.tv_location_position_detail).equals("北京市东城区天安门广场"));
        // A radius of 1500 m is shown in kilometres: 1500 / 1000 = 1.5km.
        assertEquals("定位精度：1.5km", text(home, R.id.tv_location_accuracy));
        assertEquals(39.9087, map.getMarkers().get(0).getPosition().latitude, 1e-6);

        // the phone's own position, from its location client
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed through the LocationManager shadow, and the app stores it in
        // BaseApplication.currentPosition, which is waited on before the position button is used.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> BaseApplication.currentPosition != null);
        tap(home, R.id.btn_location_my_position);
        waitFor(() -> text(home, R.id.tv_location_position_detail).equals("上海市黄浦区人民广场"));
        assertEquals("我", text(home, R.id.tv_location_user_name));
    }

    @Test
    public void aWatchWithoutAFixSaysSo() throws Exception {
        HomeActivity home = homeWithElder(IMEI + "2");
        // The elder has a watch but no report, so the no-fix text appears and no marker is placed.
        waitFor(() -> text(home, R.id.tv_location_position_detail).equals("未能获取定位数据"));
        assertEquals(0, map(home, R.id.map).getMarkers().size());

    }

    @Test
    public void emptyCardsLeadToAddingAnElderOrBindingAWatch() throws Exception {
        HomeActivity none = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no elder at all, the empty view shows the warning string resource.
        waitFor(() -> none.findViewById(R.id.tv_empty_older_content).getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_empty_warning_text),
                text(none, R.id.tv_empty_older_content));
        tap(none, R.id.btn_location_empty_to_bind);
        next(none, CheckIDCardActivity.class);

        HomeActivity noWatch = homeWithElder(null);
        // Both conditions are awaited because the same bind button changes target: its tag turns
        // to "device" once the elder exists but has no watch, and the tap then opens watch binding
        // instead of ID checking.
        waitFor(() -> noWatch.findViewById(R.id.view_older_empty_root).getVisibility() == View.VISIBLE
                && "device".equals(noWatch.findViewById(R.id.btn_location_empty_to_bind).getTag()));
        tap(noWatch, R.id.btn_location_empty_to_bind);
        next(noWatch, BindWatchActivity.class);
        tap(noWatch, R.id.btn_location_empty_bind_intro);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mapMenuCallsChatsAndOpensHistoryAndFences() throws Exception {
        String imei = IMEI + "3";
        String elderId = addElder(userId, "陈奶奶", imei);
        // The elder's phone number is set on the server, so the call button has a number to dial.
        post("theAgedControl/updateAgedUserBasicData.do", new JSONObject().put("user_id", userId).put("aged_user_id", elderId)
                .put("real_name", "陈奶奶").put("phone", "13500000001").put("remark_name", ""));
        fetchElders(userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] menu = {R.id.map_call_phone_btn, R.id.btn_menu_chat, R.id.iv_to_history_track, R.id.iv_to_save_fence, R.id.map_monitor_btn};
        // The five menu actions stay hidden until the more button is tapped.
        for (int id : menu) assertEquals(View.GONE, home.findViewById(id).getVisibility());
        tap(home, R.id.btn_menu_more);
        for (int id : menu) assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        tap(home, R.id.map_call_phone_btn);
        // The dial intent is implicit and is handled outside the app, so it is read as a raw
        // started intent rather than built as an activity.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13500000001", dial.getDataString());
        tap(home, R.id.btn_menu_chat);
        ChildMsgActivity chat = next(home, ChildMsgActivity.class);
        // The chat opens the elder's group conversation, whose id is the elder id prefixed with
        // "g".
        assertEquals("g" + elderId, ((MsgMember) chat.getIntent().getSerializableExtra("MsgMember")).getUser_id());
        tap(home, R.id.iv_to_history_track);
        next(home, HistoryTrackActivity.class);
        tap(home, R.id.iv_to_save_fence);
        next(home, SafeFenceListActivity.class);
        tap(home, R.id.map_monitor_btn);
        // Listening in is offered through an alert dialog, because this user created the elder and
        // so manages it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        report(imei, new JSONObject().put("lat", "39.9340").put("lon", "116.4540"));
        tap(home, R.id.tv_location_update_time);
        waitFor(() -> text(home, R.id.tv_location_position_detail).equals("北京市朝阳区三里屯太古里"));
        tap(home, R.id.map_navigation_btn);
        // No map client is installed under Robolectric, so navigation only shows a toast.
        toast("请您先安装高德或百度地图客户端");
    }

    @Test
    public void onlyTheManagerMayListenIn() throws Exception {
        String managerId = userId;
        String elderId = addElder(managerId, "陈奶奶", IMEI + "4");
        String phone = newPhone();
        // The servers are restarted and a second phone signs in. userId now names a follower,
        // while managerId keeps the elder's creator.
        startServers();
        userId = signIn(phone);
        post("theAgedControl/sendAttentionAged.do", new JSONObject().put("user_id", userId).put("aged_user_id", elderId).put("content", ""));
        post("theAgedControl/sendAttentionAgedResult.do", new JSONObject().put("user_id", managerId).put("aged_user_id", elderId)
                .put("sendTo_id", userId).put("is_consent", "1"));
        fetchElders(userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.map_monitor_btn);
        // A follower who was accepted with consent still gets the no-manager-permission toast
        // instead of the dialog.
        toast("没有管理员权限");
    }

    @Test
    public void historyTrackDrawsTheDaysPointsOrSaysThereAreNone() throws Exception {
        String imei = IMEI + "5";
        String elderId = addElder(userId, "陈奶奶", imei);
        long now = System.currentTimeMillis();
        // The two points are a minute apart (now − 60000 ms and now), so both fall on today and
        // each gets a marker.
        report(imei, new JSONObject().put("lat", "39.90").put("lon", "116.39").put("time", now - 60000));
        report(imei, new JSONObject().put("lat", "39.91").put("lon", "116.40").put("time", now));
        Intent intent = new Intent().putExtra("history_track_watchId", elderId);
        HistoryTrackActivity track = Robolectric.buildActivity(HistoryTrackActivity.class, intent).setup().get();
        waitFor(() -> map(track, R.id.track_map).getMarkers().size() == 2);

        // A second elder with no reports shows the empty text. The first screen keeps its empty
        // text hidden.
        String elder2 = addElder(userId, "林爷爷", IMEI + "6");
        HistoryTrackActivity empty = Robolectric.buildActivity(HistoryTrackActivity.class,
                new Intent().putExtra("history_track_watchId", elder2)).setup().get();
        waitFor(() -> ((TextView) empty.findViewById(R.id.tv_track_empty)).getText().toString().endsWith("没有轨迹"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_track_empty).getVisibility());
        assertEquals(View.GONE, track.findViewById(R.id.tv_track_empty).getVisibility());
    }

    @Test
    public void safeFencesAreAddedEditedAndDeleted() throws Exception {
        addElder(userId, "陈奶奶", IMEI + "7");
        fetchElders(userId);
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("key_safe_frence", BaseApplication.getCurrentUser());
        // The current elder is passed in a Bundle under the key "key_safe_frence", exactly as that
        // key is spelled.
        SafeFenceListActivity fences = Robolectric.buildActivity(SafeFenceListActivity.class, new Intent().putExtras(b)).setup().get();
        ListView list = fences.findViewById(R.id.lv_fence);

        tap(fences, R.id.btn_fence_add);
        // Confirming the add dialog without filling anything in is refused with the name-required
        // toast.
        confirmDialog();
        toast("请输入围栏名称");
        tap(fences, R.id.btn_fence_add);
        fillFence("家", "300");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Each list item's text starts with the fence's title.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("家"));

        tapItem(list, 0);
        fillFence("公园", "800");
        // Tapping a row opens the same form for editing. The item text is the title, a newline,
        // and ends with the radius line, so "公园" at 800 shows both parts.
        waitFor(() -> list.getAdapter().getItem(0).toString().startsWith("公园\n"));
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("半径800米"));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The long-click listener is called directly for row 0 with a null view, and the deletion
        // happens only after the confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirmDialog();
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    private static void fillFence(String title, String radius) throws Exception {
        // Expects the latest alert dialog to be showing a form whose children 0 and 2 are the
        // title and radius fields; any other layout would fail the cast.
        android.view.ViewGroup form = (android.view.ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((EditText) form.getChildAt(0)).setText(title);
        ((EditText) form.getChildAt(2)).setText(radius);
        confirmDialog();
    }

    @Test
    public void discoverShowsTheReportedReadingsAndMeasures() throws Exception {
        String imei = IMEI + "8";
        addElder(userId, "陈奶奶", imei);
        // Readings for several cards are sent in one report. The sleep card later shows deep plus
        // shallow: 3.5 + 4.25 = 7.75.
        report(imei, new JSONObject().put("h_pressure", "135").put("l_pressure", "85").put("heart_rate", "72")
                .put("step", "3456").put("deep_sleep", "3.5").put("shallow_sleep", "4.25"));
        fetchElders(userId);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        tap(home, R.id.tab_rb_discover);
        waitFor(() -> text(home, R.id.tv_form_card_1_value).equals("135") && text(home, R.id.tv_form_card_5_value).equals("72")
                && text(home, R.id.tv_form_card_6_value).equals("3456") && text(home, R.id.tv_form_card_7_value).equals("7.75"));
        // Card 1 shows the high pressure as its main value and the low one to the right.
        assertEquals("85", text(home, R.id.tv_form_card_1_value_right));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_card_index_5_root).getVisibility());

        tap(home, R.id.iv_card_intro_index_5);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_health_intro_heart_reat),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmDialog();

        report(imei, new JSONObject().put("step", "5000"));
        // Pressing the step card's measure button makes it read again, and it picks up the new
        // 5000 report.
        tap(home, R.id.btn_user_card_measure_index_6);
        waitFor(() -> text(home, R.id.tv_form_card_6_value).equals("5000"));

        // the screen is left while readings are on their way
        tap(home, R.id.btn_user_card_measure_index_6);
        // The activity is torn down while the second measure request is still pending.
        // settle(false) then runs the leftover work, and the test passes only if that doesn't
        // throw.
        controller.pause().stop().destroy();
        settle(false);
    }

    @Test
    public void discoverWithoutAnElderAsksForOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.tab_rb_discover);
        tap(home, R.id.iv_user_healthy_setting);
        toast("请先关照老人");
        // The settings tap is refused with a toast and starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // a new list arrives while no elder is current: the first stored one is shown
        addElder(userId, "陈奶奶", null);
        fetchElders(userId);
        settle(false);
        BaseApplication.setCurrentUser(null);
        BaseFragment discover = home.tabAdapter.getCurrentFragment(2);
        // The Discover fragment is fed the stored list directly while no elder is current, so the
        // nickname it shows must come from the first stored elder.
        discover.refreshWatchList(AgedUserUtils.getAgedListFromDB());
        assertEquals("陈奶奶", ((TextView) discover.getView().findViewById(R.id.tv_user_nickname)).getText().toString());
    }

    @Test
    public void myTabShowsAccountAndElderAndANewNickName() throws Exception {
        String imei = IMEI + "9";
        addElder(userId, "陈奶奶", imei);
        report(imei, new JSONObject().put("electricity", "66"));
        fetchElders(userId);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        tap(home, R.id.tab_rb_my);
        waitFor(() -> text(home, R.id.tv_watch_user_name).equals("陈奶奶"));
        assertEquals(imei, text(home, R.id.tv_watch_bind_imei));
        // The account line shows the user's bound phone until a nickname is saved.
        assertEquals(BaseApplication.getUserInfo().bind_phone, text(home, R.id.tv_detail_user_name));

        tap(home, R.id.rl_system_settign_root);
        next(home, SystemSettingsActivityV2.class);
        tap(home, R.id.rl_my_profile_root);
        MyProfileActivity profile = next(home, MyProfileActivity.class);
        type(profile, R.id.et_profile_nickname, "小陈");
        tap(profile, R.id.radio_girl);
        // Tapping girl and then boy leaves boy selected, which is saved as sex "1".
        tap(profile, R.id.radio_boy);
        tap(profile, R.id.btn_profile_save);
        toast("保存成功");
        assertEquals("1", BaseApplication.getUserInfo().sex);
        // The home screen only shows the new nickname after a pause and resume, which makes it
        // read the saved profile again.
        controller.pause().resume();
        waitFor(() -> text(home, R.id.tv_detail_user_name).equals("小陈"));
    }
}
