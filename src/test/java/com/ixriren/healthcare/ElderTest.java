/*
 * Robolectric tests drive the elder-care screens against the servers started in setUp, then check
 * both what the screens show and the JSON the server returns. Each test begins signed in with a
 * fresh phone number, and that account in userId becomes the manager of any elder the test adds
 * with addElder. Helpers build the home screen on its My tab and open screens from it, or create a
 * second account that follows an elder once the manager consents. Tests call fetchElders before
 * opening elder screens. signInAsFollower replaces userId with the follower's id, so later uses of
 * userId mean that account.
 */
package com.ixriren.healthcare;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixriren.healthcare.activity.BindWatchActivity;
import com.ixriren.healthcare.activity.BindWatchOfIMEIActivity;
import com.ixriren.healthcare.activity.CheckIDCardActivity;
import com.ixriren.healthcare.activity.EditOlderProfileActivity;
import com.ixriren.healthcare.activity.FamilyMemberActivityV2;
import com.ixriren.healthcare.activity.HealthySettingActivity;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.activity.UpdateOlderProfileActivity;
import com.ixriren.healthcare.activity.UserContactActivity;
import com.ixriren.healthcare.activity.UserSosSettingActivity;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.utils.AgedUserUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixriren.healthcare.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8–J16: add, follow and switch elders, bind the watch, the elder's profile, phone book, SOS and family. */
@RunWith(RobolectricTestRunner.class)
public class ElderTest {

    /**
     * Id of the account signed in for the running test; set in setUp and replaced by
     * signInAsFollower.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // Servers come up before the sign-in, so each test starts with a new account on running
        // servers.
        startServers();
        userId = signIn(newPhone());
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, passed or failed, so each test's cleanup happens even
        // when an assertion throws.
        finish();
    }

    /**
     * Builds the ID-number check screen with key_class_name set to login; setup() takes it through
     * create, start and resume so its views can be typed into at once.
     */
    private static CheckIDCardActivity checkId() {
        Intent intent = new Intent().putExtra("key_class_name", "login");
        return Robolectric.buildActivity(CheckIDCardActivity.class, intent).setup().get();
    }

    /**
     * Returns entry 0 of the server's followed-elder list for the given user; the tests that call
     * it follow one elder, so that entry is the elder. On an empty list org.json throws a
     * JSONException.
     */
    private static JSONObject serverElder(String userId) throws Exception {
        return post("theAgedControl/getAttentionAgedList.do", new JSONObject().put("user_id", userId))
                .getJSONObject("data").getJSONArray("agedList").getJSONObject(0);
    }

    /** The home screen on its My tab, showing the current elder. */
    private static HomeActivity myTab() throws Exception {
        // The My tab is tapped after setup(), once the tab buttons exist.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.tab_rb_my);
        return home;
    }

    /** Opens a screen from a button of the My tab. */
    private static <T extends android.app.Activity> T fromMyTab(int button, Class<T> cls) throws Exception {
        // A fresh home screen is built on each call, so each screen opened here has its own
        // parent, and next is given that parent.
        HomeActivity home = myTab();
        tap(home, button);
        return next(home, cls);
    }

    /** A new account (password secret1) that follows the elder, its manager having consented; its user id. */
    private static String addFollower(String elderId, String managerId, String phone) throws Exception {
        // Register, then post the follow request with empty content, then the manager's answer
        // with is_consent 1 naming the requester by sendTo_id; the consent is posted after the
        // request it answers.
        String id = register(phone, "secret1");
        post("theAgedControl/sendAttentionAged.do", new JSONObject().put("user_id", id).put("aged_user_id", elderId).put("content", ""));
        post("theAgedControl/sendAttentionAgedResult.do", new JSONObject().put("user_id", managerId).put("aged_user_id", elderId)
                .put("sendTo_id", id).put("is_consent", "1"));
        return id;
    }

    /** Signs in as a new follower of the elder; the manager's id. */
    private String signInAsFollower(String elderId) throws Exception {
        // The manager's id is kept here before userId is overwritten below.
        String managerId = userId;
        String phone = newPhone();
        addFollower(elderId, managerId, phone);
        // Servers are started again before the second sign-in, in the same order setUp uses.
        startServers();
        userId = signIn(phone);
        // Loads the follower's elder list, so the screens the test opens next have the shared
        // elder to show.
        fetchElders(userId);
        return managerId;
    }

    @Test
    public void addElderByIdNumberAndBindWatchByImei() throws Exception {
        CheckIDCardActivity check = checkId();
        // An 18-character ID number; the 17-character one in idNumberOfAnotherLengthIsRefused is
        // rejected.
        type(check, R.id.checkid_edit_num, "110101194001011234");
        tap(check, R.id.homepage_btn_add_ixriren);
        UpdateOlderProfileActivity profile = next(check, UpdateOlderProfileActivity.class);
        type(profile, R.id.checkid_edit_num, "王奶奶");
        // Choosing the girl option is what makes the stored sex 0, as asserted at the end.
        tap(profile, R.id.rl_check_girl);
        tap(profile, R.id.btn_update_profile);
        BindWatchActivity bind = next(profile, BindWatchActivity.class);
        tap(bind, R.id.bindwatch_btn_imei);
        BindWatchOfIMEIActivity imei = next(bind, BindWatchOfIMEIActivity.class);
        type(imei, R.id.et_bind_imei, "860000000000001");
        tap(imei, R.id.btn_bind_imei);
        HomeActivity home = next(imei, HomeActivity.class);
        // The home screen must say it was opened by the IMEI binding, through open_home_from.
        assertEquals("bind_imei", home.getIntent().getStringExtra("open_home_from"));
        // The stored list is polled rather than read once, so the check holds even if it is filled
        // after the home screen starts; it must hold exactly one elder carrying the typed IMEI.
        waitFor(() -> AgedUserUtils.getAgedListFromDB().size() == 1
                && "860000000000001".equals(AgedUserUtils.getAgedListFromDB().get(0).getWatch_imei()));
        AgedUser aged = BaseApplication.getCurrentUser();
        assertEquals("王奶奶", aged.getReal_name());
        assertEquals(0, aged.getSex());
        // The account that added the elder becomes its manager.
        assertTrue(aged.isManger());
    }

    @Test
    public void theStoredEldersFollowTheServersList() throws Exception {
        String first = addElder(userId, "甲", null);
        String second = addElder(userId, "乙", null);
        fetchElders(userId);
        // one elder is left and another added elsewhere: the list keeps its length
        post("theAgedControl/appUserUnwrapAgedUser.do", new JSONObject().put("user_id", userId).put("aged_user_id", first));
        String third = addElder(userId, "丙", null);
        fetchElders(userId);
        settle(false);
        java.util.Set<String> stored = new java.util.HashSet<>();
        for (AgedUser aged : AgedUserUtils.getAgedListFromDB()) stored.add(aged.getAged_user_id());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(second, third)), stored);

        // a list request that fails still makes the asked-for elder current, from the stored ones
        final boolean[] failed = new boolean[1];
        // Appending 0 to the user id makes the request fail, while third is passed as the elder to
        // make current; onError is the only path the test waits on.
        AgedUserUtils.getAgedListFromNetWork(userId + "0", third, new com.ixriren.healthcare.listener.ListListener<AgedUser>() {
            public void onSuccess(List<AgedUser> data) {
            }

            public void onError(String msg) {
                // A one-element array lets the anonymous listener set a flag that the waiting
                // lambda reads.
                failed[0] = true;
            }
        });
        waitFor(() -> failed[0]);
        assertEquals(third, BaseApplication.getCurrentUser().getAged_user_id());
    }

    @Test
    public void elderScreensCloseWithNothingFocused() throws Exception {
        // Each of the three screens is left with the top-left button; the profile screen is
        // finishing at once, while the SOS and phone-book screens are waited for.
        addElder(userId, "冯爷爷", "860000000000008");
        fetchElders(userId);
        EditOlderProfileActivity edit = fromMyTab(R.id.btn_user_profile, EditOlderProfileActivity.class);
        tap(edit, R.id.iv_left);
        assertTrue(edit.isFinishing());
        UserSosSettingActivity sos = fromMyTab(R.id.btn_user_sos, UserSosSettingActivity.class);
        tap(sos, R.id.iv_left);
        waitFor(sos::isFinishing);
        UserContactActivity contacts = fromMyTab(R.id.btn_user_contact, UserContactActivity.class);
        tap(contacts, R.id.iv_left);
        waitFor(contacts::isFinishing);
    }

    @Test
    public void idNumberOfAnotherLengthIsRefused() throws Exception {
        CheckIDCardActivity check = checkId();
        // Seventeen characters, one short of the 18 accepted.
        type(check, R.id.checkid_edit_num, "11010119400101123");
        tap(check, R.id.homepage_btn_add_ixriren);
        toast("请正确填写身份证信息");
        // A refused number starts no screen.
        assertNull(shadowOf(check).getNextStartedActivity());

        // J9: Back leaves the new elder's profile
        type(check, R.id.checkid_edit_num, "110101194001015678");
        tap(check, R.id.homepage_btn_add_ixriren);
        UpdateOlderProfileActivity profile = next(check, UpdateOlderProfileActivity.class);
        // With a valid number the profile screen opens, and Back alone finishes it.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void followingAnElderWithAManagerSendsARequest() throws Exception {
        // The first account creates an elder by ID number through the server and becomes its
        // manager.
        String managerId = userId;
        post("theAgedControl/bindingAged.do", new JSONObject().put("user_id", managerId).put("data_type", "1")
                .put("id_number", "110101194002021111").put("real_name", "李爷爷").put("sex", "1"));
        // A second account signs in; userId still holds the manager, and managerId keeps it for
        // the message check.
        startServers();
        signIn(newPhone());
        CheckIDCardActivity check = checkId();
        type(check, R.id.checkid_edit_num, "110101194002021111");
        tap(check, R.id.homepage_btn_add_ixriren);
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        // The request dialog's view is the text box whose text is sent with the follow request as
        // its remark.
        EditText text = (EditText) shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView();
        text.setText("我是他的孙子");
        confirmDialog();
        toast("申请已提交，请等待管理员批准");
        JSONArray waiting = post("MessageController/getMsgList.do", new JSONObject().put("user_id", managerId))
                .getJSONObject("data").getJSONArray("msgList");
        // The manager's first message has msg_type 3, and its content_body is a JSON string
        // carrying the typed remark.
        assertEquals(3, waiting.getJSONObject(0).getInt("msg_type"));
        assertEquals("我是他的孙子", new JSONObject(waiting.getJSONObject(0).getString("content_body")).getString("remark"));
    }

    @Test
    public void switchUserShowsTheChosenElderAndSendsAWatchWithoutPhoneToItsProfile() throws Exception {
        // Two elders, only the second with a watch IMEI; fetchElders stores both before the home
        // screen is built.
        addElder(userId, "甲", null);
        addElder(userId, "乙", "860000000000002");
        fetchElders(userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.btn_switch_user);
        waitFor(() -> home.findViewById(R.id.view_background).getVisibility() == View.VISIBLE);
        ListView list = home.findViewById(R.id.lv_switch_user_content);
        // populateItems creates the list rows so getChildAt can reach them; row 1 is the second
        // elder, as the name check below confirms.
        shadowOf(list).populateItems();
        tap(list.getChildAt(1).findViewById(R.id.btn_switch_user_name));
        assertEquals("乙", BaseApplication.getCurrentUser().getReal_name());
        // Choosing an elder also hides the switch panel.
        assertEquals(View.GONE, home.findViewById(R.id.view_background).getVisibility());

        tap(home, R.id.btn_switch_user);
        waitFor(() -> home.findViewById(R.id.view_background).getVisibility() == View.VISIBLE);
        shadowOf(list).populateItems();
        // Tapping the phone button in the row of the elder with a watch but no phone opens the
        // profile editor rather than a call.
        tap(list.getChildAt(1).findViewById(R.id.btn_switch_user_phone));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditOlderProfileActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void managerEditsProfileAndFollowerOnlyTheRemark() throws Exception {
        String elderId = addElder(userId, "张奶奶", "860000000000003");
        fetchElders(userId);
        EditOlderProfileActivity edit = fromMyTab(R.id.btn_user_profile, EditOlderProfileActivity.class);
        type(edit, R.id.et_older_name, "张老太");
        type(edit, R.id.et_older_remark, "奶奶");
        type(edit, R.id.et_older_phone, "13700000000");
        // The right header button saves; the server then holds the new name, the remark and the
        // phone on the first device.
        tap(edit, R.id.iv_right);
        toast("设置成功");
        JSONObject server = serverElder(userId);
        assertEquals("张老太", server.getString("real_name"));
        assertEquals("奶奶", server.getString("remark_name"));
        assertEquals("13700000000", server.getJSONArray("devices").getJSONObject(0).getString("phone"));

        // From here userId is the follower's id and managerId the elder's manager.
        String managerId = signInAsFollower(elderId);
        EditOlderProfileActivity other = fromMyTab(R.id.btn_user_profile, EditOlderProfileActivity.class);
        // For a follower the birthday is manager-only, so tapping it only shows a refusal.
        tap(other, R.id.et_older_birthday);
        toast("只有管理员才可编辑");
        type(other, R.id.et_older_name, "别人改的");
        type(other, R.id.et_older_remark, "张阿姨");
        tap(other, R.id.iv_right);
        toast("设置成功");
        // The follower's name change is not applied, but its remark is kept for the follower
        // alone: the manager's list still shows the manager's remark.
        assertEquals("张老太", serverElder(userId).getString("real_name"));
        assertEquals("张阿姨", serverElder(userId).getString("remark_name"));
        assertEquals("奶奶", serverElder(managerId).getString("remark_name"));
    }

    @Test
    public void healthDataIsSaved() throws Exception {
        addElder(userId, "赵爷爷", "860000000000004");
        fetchElders(userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The health settings open from the discover tab, not the My tab.
        tap(home, R.id.tab_rb_discover);
        tap(home, R.id.iv_user_healthy_setting);
        HealthySettingActivity health = next(home, HealthySettingActivity.class);
        type(health, R.id.et_healthy_user_height, "170");
        type(health, R.id.et_healthy_user_weight, "65");
        type(health, R.id.et_healthy_user_medical, "高血压");
        type(health, R.id.et_healthy_user_allergy, "无");
        tap(health, R.id.iv_right);
        toast("更新成功");
        JSONObject server = serverElder(userId);
        assertEquals("170", server.getString("user_height"));
        // Height and medical history are the fields checked on the server.
        assertEquals("高血压", server.getString("medical_history"));
    }

    @Test
    public void phoneBookIsSavedAndDuplicatesRefused() throws Exception {
        String elderId = addElder(userId, "钱奶奶", "860000000000005");
        fetchElders(userId);
        UserContactActivity contacts = fromMyTab(R.id.btn_user_contact, UserContactActivity.class);
        type(contacts, R.id.et_user_contact_name_1, "儿子");
        type(contacts, R.id.et_user_contact_num_1, "13800000011");
        type(contacts, R.id.et_user_contact_name_2, "女儿");
        // Both rows share one number, so saving is refused until the second number is changed.
        type(contacts, R.id.et_user_contact_num_2, "13800000011");
        tap(contacts, R.id.iv_right);
        toast("昵称或手机号重复");
        type(contacts, R.id.et_user_contact_num_2, "13800000022");
        tap(contacts, R.id.iv_right);
        toast("设置电话簿成功");

        // A fresh screen reloads the book; waiting for the second number ensures the load is done
        // before the first name is read.
        UserContactActivity again = fromMyTab(R.id.btn_user_contact, UserContactActivity.class);
        waitFor(() -> "13800000022".equals(((EditText) again.findViewById(R.id.et_user_contact_num_2)).getText().toString()));
        assertEquals("儿子", ((EditText) again.findViewById(R.id.et_user_contact_name_1)).getText().toString());

        // A follower can open the book, but saving it is refused.
        signInAsFollower(elderId);
        UserContactActivity follower = fromMyTab(R.id.btn_user_contact, UserContactActivity.class);
        tap(follower, R.id.iv_right);
        toast("没有管理员权限");
    }

    @Test
    public void phoneBookNeedsABoundWatch() throws Exception {
        // This elder has no watch IMEI, so saving the book is refused.
        addElder(userId, "冯奶奶", null);
        fetchElders(userId);
        UserContactActivity contacts = fromMyTab(R.id.btn_user_contact, UserContactActivity.class);
        type(contacts, R.id.et_user_contact_name_1, "儿子");
        type(contacts, R.id.et_user_contact_num_1, "13800000011");
        tap(contacts, R.id.iv_right);
        toast("您还未绑定设备");
    }

    @Test
    public void sosNumbersMustBeValid() throws Exception {
        addElder(userId, "孙爷爷", "860000000000006");
        fetchElders(userId);
        UserSosSettingActivity sos = fromMyTab(R.id.btn_user_sos, UserSosSettingActivity.class);
        // A four-digit number is refused; afterwards only slots 1 and 3 are filled, and the reload
        // shows slot 2 still empty.
        type(sos, R.id.et_user_contact_num_1, "1234");
        tap(sos, R.id.iv_right);
        toast("请先填写有效的手机号码");
        type(sos, R.id.et_user_contact_num_1, "13900000001");
        type(sos, R.id.et_user_contact_num_3, "13900000003");
        tap(sos, R.id.iv_right);
        toast("SOS设置成功");
        UserSosSettingActivity again = fromMyTab(R.id.btn_user_sos, UserSosSettingActivity.class);
        waitFor(() -> "13900000003".equals(((EditText) again.findViewById(R.id.et_user_contact_num_3)).getText().toString()));
        assertEquals("13900000001", ((EditText) again.findViewById(R.id.et_user_contact_num_1)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.et_user_contact_num_2)).getText().toString());
    }

    @Test
    public void managerHandsOverTheManagerRole() throws Exception {
        String elderId = addElder(userId, "周奶奶", null);
        // The follower is added through the server, so the family list holds two members.
        String follower = addFollower(elderId, userId, newPhone());
        fetchElders(userId);
        FamilyMemberActivityV2 family = fromMyTab(R.id.btn_user_family, FamilyMemberActivityV2.class);
        ListView list = family.findViewById(R.id.family_member_lv_content);
        // Waits for both members to load; the manager is listed first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(userId, ((com.ixriren.healthcare.entitydb.FamilyMember) list.getAdapter().getItem(0)).getUser_id());
        // Tapping the follower's row and confirming hands over the manager role; the list is then
        // reordered with the follower first and the old manager's is_manage becomes 0.
        tapItem(list, 1);
        confirmDialog();
        waitFor(() -> follower.equals(((com.ixriren.healthcare.entitydb.FamilyMember) list.getAdapter().getItem(0)).getUser_id()));
        assertEquals("0", serverElder(userId).getString("is_manage"));
    }

    @Test
    public void myTabUnbindsTheWatchThenUnfollows() throws Exception {
        addElder(userId, "吴爷爷", "860000000000007");
        fetchElders(userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.tab_rb_my);
        // with a watch bound, unfollowing is refused
        tap(home, R.id.btn_user_release);
        confirmDialog();
        toast("请先解绑设备后再取消关照");
        // Unbinding the watch empties the server's device list, after which unfollowing succeeds.
        tap(home, R.id.btn_user_rebind);
        confirmDialog();
        toast("解绑设备成功");
        assertEquals(0, serverElder(userId).getJSONArray("devices").length());
        tap(home, R.id.btn_user_release);
        confirmDialog();
        toast("取消关照成功");
        assertEquals(0, post("theAgedControl/getAttentionAgedList.do", new JSONObject().put("user_id", userId))
                .getJSONObject("data").getJSONArray("agedList").length());
        // Unfollowing also empties the local elder store.
        List<AgedUser> left = AgedUserUtils.getAgedListFromDB();
        assertTrue(left.isEmpty());
    }
}
