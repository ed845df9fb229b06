/*
 * Drives the messages tab, chats, system messages, group screens and the push connection through
 * Robolectric activities against the local test servers. Before each test, setUp signs in a new
 * user, creates an elder for that user, and registers a second account that follows the elder with
 * the user's consent. Actions by the other accounts go straight to the server through post().
 * Results are then checked on screen, in the app's local message store and in the server's
 * answers. Tests that need pushes first build the home screen and wait until the push stub reports
 * the user connected.
 */
package com.ixriren.healthcare;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriren.healthcare.activity.ChildMsgActivity;
import com.ixriren.healthcare.activity.CreateGroupActivity;
import com.ixriren.healthcare.activity.GroupInfomationActivity;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.activity.MyWebActivity;
import com.ixriren.healthcare.cviews.BadgeView;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.factory.ProBufBeanFactory;
import com.ixriren.healthcare.utils.MessageUtils;
import com.ixriren.healthcare.utils.MsgMemberUtils;
import com.ixriren.push.common.protocol.MsgProtobuf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.PushStub;

import static com.ixriren.healthcare.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24–J28: the messages tab, chat, system messages, groups and the push socket. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Account signed in on this phone, which creates and so manages the elder.
     */
    private String userId;
    private String elderId;
    /**
     * Second account that already follows the elder after setUp; its inbox shows what the group
     * chat delivered.
     */
    private String followerId;
    /**
     * Kept so a test can later sign in as the follower and act as that account's phone.
     */
    private String followerPhone;

    @Before
    public void setUp() throws Exception {
        startServers();
        userId = signIn(newPhone());
        // The elder is created without a device number, so only tests that bind one later get
        // device readings.
        elderId = addElder(userId, "郑奶奶", null);
        followerPhone = newPhone();
        followerId = register(followerPhone, "secret1");
        follow(followerId, true);
        // The elder list is fetched after the follow is accepted, so the local copy already
        // includes the follower.
        fetchElders(userId);
    }

    @After
    public void tearDown() throws Exception {
        finish();
    }

    private static String newAccount() throws Exception {
        // Each call registers a fresh phone with a fixed password, giving an account with no ties
        // to the elder.
        return register(newPhone(), "secret1");
    }

    /** The account asks to follow the elder; with consent, the manager (this phone's user) agrees on the server. */
    private void follow(String id, boolean consent) throws Exception {
        // With consent false, the request is left pending on the server, so the system-message
        // test can answer it from the app's UI.
        post("theAgedControl/sendAttentionAged.do", new JSONObject().put("user_id", id).put("aged_user_id", elderId).put("content", "孙子"));
        if (consent) {
            // Consent is sent in the manager's name with is_consent "1"; the refused case later
            // shows the answer arriving with content_head "0".
            post("theAgedControl/sendAttentionAgedResult.do", new JSONObject().put("user_id", userId).put("aged_user_id", elderId)
                    .put("sendTo_id", id).put("is_consent", "1"));
            inbox(userId);
            inbox(id);
        }
    }

    private static JSONArray inbox(String id) throws Exception {
        // Throws a JSONException if the reply lacks data or msgList, which fails the calling test.
        return post("MessageController/getMsgList.do", new JSONObject().put("user_id", id)).getJSONObject("data").getJSONArray("msgList");
    }

    /** The home screen, once its background login has signed in to the push server. */
    private HomeActivity pushedHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Returns only once the push stub sees this user's connection, so later pushes can't be
        // lost before the app has logged in.
        waitFor(() -> PushStub.isConnected(userId));
        return home;
    }

    private ChildMsgActivity chat(String conversation) {
        // The conversation must already be in the local store: the intent carries whatever
        // getMsgMemberByID returns for that id.
        return Robolectric.buildActivity(ChildMsgActivity.class,
                new Intent().putExtra("MsgMember", MsgMemberUtils.getMsgMemberByID(conversation))).setup().get();
    }

    private static View item(RecyclerView recycler, int position) {
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // first. Without this, findViewHolderForAdapterPosition returns null and reading itemView
        // fails.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPushedMessageIsFetchedNotifiedAndListed() throws Exception {
        HomeActivity home = pushedHome();
        // Elder chats use the elder id prefixed with "g" as their group id; the message is sent as
        // the follower, so it reaches this user by push.
        post("chitChatControl/sendMessage.do", new JSONObject().put("user_id", followerId).put("group_id", "g" + elderId)
                .put("content_type", "1").put("content_body", "晚饭吃了吗"));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("发来文字消息", shadowOf(n).getContentText().toString());
        // The tab's badge is the first child of the dot container, and the single unread message
        // shows as "1".
        ViewGroup dot = home.findViewById(R.id.dot_two);
        waitFor(() -> dot.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals("1", ((BadgeView) dot.getChildAt(0)).getText().toString());

        tap(home, R.id.tab_rb_message);
        ListView list = home.findViewById(R.id.lv_msg_member);
        waitFor(() -> list.getAdapter().getCount() >= 1);
        // The list can hold other conversations, such as the system one, so the row is found by
        // id. If no row matched, row would stay -1 and getItem would fail.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (("g" + elderId).equals(((MsgMember) list.getAdapter().getItem(i)).getUser_id())) row = i;
        }
        MsgMember member = (MsgMember) list.getAdapter().getItem(row);
        assertEquals("郑奶奶", member.getNick_name());
        assertEquals("晚饭吃了吗", member.getLast_msg_desc());
        assertEquals(1, member.getCount_unread());
        tapItem(list, row);
        ChildMsgActivity chat = next(home, ChildMsgActivity.class);
        ListView messages = chat.findViewById(R.id.lv_msg);
        assertEquals(1, messages.getAdapter().getCount());
        // Opening the chat resets the stored unread count from 1 to 0.
        assertEquals(0, MsgMemberUtils.getMsgMemberByID("g" + elderId).getCount_unread());
    }

    @Test
    public void aMeasuredHeartRateArrivesByPushOnTheDiscoverTab() throws Exception {
        // The device is bound on the server only, so the local elder list doesn't have it yet.
        post("theAgedControl/bindingDevice.do", new JSONObject().put("user_id", userId).put("aged_user_id", elderId)
                .put("device_no", "860000000000200"));
        // The current elder is cleared before the list is fetched again. This way the refreshed
        // elder, which now has a device, is the one picked; the discover test below shows the
        // first stored elder being chosen when none is current.
        BaseApplication.setCurrentUser(null);
        fetchElders(userId);
        HomeActivity home = pushedHome();
        tap(home, R.id.tab_rb_discover);
        tap(home, R.id.btn_user_card_measure_index_5);
        // The measure button first gets the send-success toast; the reading itself arrives later
        // through the report and push.
        toast("指令发送成功");
        post("deviceControl/report.do", new JSONObject().put("device_no", "860000000000200").put("heart_rate", "88"));
        waitFor(() -> "88".equals(((TextView) home.findViewById(R.id.tv_form_card_5_value)).getText().toString()));
    }

    @Test
    public void aDroppedPushConnectionLogsInAgain() throws Exception {
        pushedHome();
        // Dropping the connection takes effect at once, which the next check confirms before the
        // app reconnects without help from the test.
        PushStub.drop(userId);
        assertTrue(!PushStub.isConnected(userId));
        waitFor(() -> PushStub.isConnected(userId));
    }

    /** The push server's end of this user's connection. */
    @SuppressWarnings("unchecked")
    private java.net.Socket pushSocket() throws Exception {
        // connections is read as a static field (get(null)) holding a map from user id to the
        // server end of that user's socket.
        java.lang.reflect.Field connections = PushStub.class.getDeclaredField("connections");
        connections.setAccessible(true);
        return ((java.util.Map<String, java.net.Socket>) connections.get(null)).get(userId);
    }

    private static byte[] notification(String code, int dataLength) {
        // The payload is dataLength copies of 'x': a new char array is all '\0', and every '\0' is
        // replaced. For example, 2000 gives 2000 x's and 0 gives an empty string.
        return ProBufBeanFactory.getInstance().getProBufByteArrayFromMessage(2, null, MsgProtobuf.NotificationRequest.newBuilder()
                .setType(code).setData(new String(new char[dataLength]).replace('\0', 'x')).build());
    }

    @Test
    public void pushFramesAreReadWholeHoweverTheyArrive() throws Exception {
        pushedHome();
        // a notification longer than 1024 bytes and another right behind it, in one write
        java.io.ByteArrayOutputStream frames = new java.io.ByteArrayOutputStream();
        frames.write(notification("2", 2000));
        frames.write(notification("3", 0));
        java.net.Socket socket = pushSocket();
        // The socket's monitor is held during the write, so any other writer that locks the same
        // socket can't split these bytes.
        synchronized (socket) {
            socket.getOutputStream().write(frames.toByteArray());
        }
        // Both toasts must appear, one for type "2" and one for type "3". This proves the long
        // frame and the one packed behind it were each decoded whole.
        waitFor(() -> ShadowToast.showedToast("开启心率测试成功") && ShadowToast.showedToast("开启心率测试失败"));
    }

    @Test
    public void chatSendsTextAndVoiceAndRefusesAnEmptyMessage() throws Exception {
        // The group conversation is stored locally first, because chat() reads it from the store.
        MsgMember group = new MsgMember();
        group.setUser_id("g" + elderId);
        group.setNick_name("郑奶奶");
        MsgMemberUtils.addMsgMemberIfNotExit(group);
        ChildMsgActivity chat = chat("g" + elderId);
        // Sending with an empty field is refused with a toast before anything reaches the adapter.
        tap(chat, R.id.btn_send);
        toast("不能发送空消息");
        type(chat, R.id.et_sendmessage, "奶奶好");
        tap(chat, R.id.btn_send);
        ListView messages = chat.findViewById(R.id.lv_msg);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        JSONArray received = inbox(followerId);
        assertEquals("奶奶好", received.getJSONObject(0).getString("content_body"));

        tap(chat, R.id.btn_set_model_voice);
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        // The press is sent as a raw ACTION_DOWN; the recording overlay appearing shows the
        // recorder started.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recording_container).getVisibility());
        // the microphone is a device: what it recorded lands in the recorder's file
        java.lang.reflect.Field file = ChildMsgActivity.class.getDeclaredField("recordFile");
        file.setAccessible(true);
        // recordFile is the recorder's private output file, written through reflection. The upload
        // then carries these known bytes, which are compared after download.
        try (FileOutputStream out = new FileOutputStream((File) file.get(chat))) {
            out.write("#!AMR\n...".getBytes("UTF-8"));
        }
        // The main looper's clock moves forward 3 s before the release, so the press lasts that
        // long in the app's time. ACTION_UP then takes its event time from the advanced clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> messages.getAdapter().getCount() == 2);
        // The first entry of the follower's inbox is the newest message, which here is the voice
        // one.
        JSONObject voice = inbox(followerId).getJSONObject(0);
        assertEquals("2", voice.getString("content_type"));
        assertEquals("3", voice.getString("content_head"));

        // the follower's phone receives it and downloads the recording
        startServers();
        // Restarting the servers and signing in as the follower makes the rest of the test act as
        // the follower's phone.
        signIn(followerPhone);
        File local = MessageUtils.getVoiceFile(chat, voice.getString("content_body"));
        // The sender's local copy is removed first, which also proves it existed, so the file
        // checked below can only come from the download.
        assertTrue(local.delete());
        // The reply shape is rebuilt by wrapping the single message in msgList and parsing it with
        // the app's Gson. addReturnMessageToDB then handles it as if it came from the server.
        com.ixriren.healthcare.entity.ReturnMessageListData data = BaseApplication.getGson().fromJson(
                new JSONObject().put("msgList", new JSONArray().put(voice)).toString(),
                com.ixriren.healthcare.entity.ReturnMessageListData.class);
        // A one-element array lets the anonymous listener store its outcome, since a lambda or
        // inner class can't assign a local variable.
        final String[] result = new String[1];
        MessageUtils.addReturnMessageToDB(chat, data, new com.ixriren.healthcare.listener.VoiceDownloadListener() {
            public void onSuccess(String path) {
                result[0] = path;
            }

            public void onFailure() {
                result[0] = "failure";
            }
        });
        waitFor(() -> result[0] != null);
        // Success reports the string "update" rather than a path. The bytes match what was written
        // into the recorder's file, which closes the upload and download loop.
        assertEquals("update", result[0]);
        assertEquals("#!AMR\n...", new String(java.nio.file.Files.readAllBytes(local.toPath()), "UTF-8"));
    }

    @Test
    public void followRequestsAreAcceptedOrRefusedFromTheSystemMessages() throws Exception {
        HomeActivity home = pushedHome();
        String accepted = newAccount();
        follow(accepted, false);
        // Conversation "000" holds the system messages. The two expected here are the welcome at
        // row 0 and the follow request at row 1.
        waitFor(() -> MessageUtils.getMessagesByID("000").size() == 2);
        settle(false); // the same task then updates the conversation row
        assertEquals("您有一条新的系统消息", MsgMemberUtils.getMsgMemberByID("000").getLast_msg_desc());
        ChildMsgActivity system = chat("000");
        ListView list = system.findViewById(R.id.lv_msg);
        // populateItems creates the ListView's child rows, which getChildAt needs under
        // Robolectric.
        shadowOf(list).populateItems();
        View apply = list.getChildAt(1);
        assertTrue(((TextView) apply.findViewById(R.id.tv_item_apply_middle)).getText().toString().contains("郑奶奶"));
        tap(apply.findViewById(R.id.btn_apply_ok));
        toast("已同意申请");
        // After the accept, the conversation's last-message text no longer describes the request.
        assertTrue(MsgMemberUtils.getMsgMemberByID("000").getLast_msg_desc().startsWith("欢迎使用"));
        assertEquals(1, post("theAgedControl/getAttentionAgedList.do", new JSONObject().put("user_id", accepted))
                .getJSONObject("data").getJSONArray("agedList").length());

        String refused = newAccount();
        follow(refused, false);
        // Waiting for exactly two again works only because the answered request no longer counts
        // among conversation 000's messages.
        waitFor(() -> MessageUtils.getMessagesByID("000").size() == 2);
        settle(false);
        system = chat("000");
        list = system.findViewById(R.id.lv_msg);
        shadowOf(list).populateItems();
        // The same row position is used because the new request again sits behind the welcome
        // message.
        tap(list.getChildAt(1).findViewById(R.id.btn_apply_cancel));
        toast("已拒绝申请");
        assertEquals(0, post("theAgedControl/getAttentionAgedList.do", new JSONObject().put("user_id", refused))
                .getJSONObject("data").getJSONArray("agedList").length());
        JSONObject answer = inbox(refused).getJSONObject(0);
        assertEquals(4, answer.getInt("msg_type"));
        assertEquals("0", answer.getString("content_head"));

        // the welcome message: its link opens the introduction, a long press deletes it
        shadowOf(list).populateItems();
        TextView welcome = list.getChildAt(0).findViewById(R.id.tv_chatcontent);
        tap(welcome);
        assertEquals("introduce", next(system, MyWebActivity.class).getIntent().getStringExtra("type"));
        welcome.performLongClick();
        // The long press asks for confirmation, and the deletion only happens once the dialog is
        // confirmed.
        confirmDialog();
        assertEquals(0, MessageUtils.getMessagesByID("000").size());
        assertEquals("", MsgMemberUtils.getMsgMemberByID("000").getLast_msg_desc());
    }

    @Test
    public void groupInfoRenamesClearsAddsAMemberAndLeaves() throws Exception {
        String other = newAccount();
        // The group is created on the server with the follower as its only other member (user_type
        // 2). Its id and name are copied into a local conversation, because chat() needs it there.
        JSONObject created = post("chitChatControl/createGroup.do", new JSONObject().put("user_id", userId)
                .put("user_ids", new JSONArray().put(new JSONObject().put("user_id", followerId).put("user_type", 2))))
                .getJSONObject("data");
        String groupId = created.getString("group_id");
        MsgMember group = new MsgMember();
        group.setUser_id(groupId);
        group.setNick_name(created.getString("group_name"));
        MsgMemberUtils.addMsgMemberIfNotExit(group);
        ChildMsgActivity chat = chat(groupId);
        type(chat, R.id.et_sendmessage, "大家好");
        tap(chat, R.id.btn_send);
        waitFor(() -> MessageUtils.getMessagesByID(groupId).size() == 1);

        tap(chat, R.id.iv_right);
        GroupInfomationActivity info = next(chat, GroupInfomationActivity.class);
        RecyclerView members = info.findViewById(R.id.teach_recycler);
        // Three tiles: the creator, the follower, and the add tile at position 2 that is tapped
        // below.
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        tap(info, R.id.tv_group_infomation_clean_msg);
        // Clearing takes effect right away in the local store, with no wait.
        assertEquals(0, MessageUtils.getMessagesByID(groupId).size());

        // the add tile opens the contact list in add mode
        follow(other, true);
        tap(item(members, 2));
        CreateGroupActivity add = next(info, CreateGroupActivity.class);
        RecyclerView contacts = add.findViewById(R.id.teach_recycler);
        waitFor(() -> contacts.getAdapter().getItemCount() == 2);
        tap(item(contacts, 1));
        tap(add, R.id.iv_right);
        toast("添加成功");
        // The server's member list grows from two to three once the chosen contact is added.
        assertEquals(3, post("chitChatControl/groupMemberList.do", new JSONObject().put("user_id", userId).put("group_id", groupId))
                .getJSONObject("data").getJSONArray("memberList").length());

        type(info, R.id.et_group_info_name, "一家人");
        tap(info, R.id.iv_right);
        toast("更新成功");
        assertEquals("一家人", MsgMemberUtils.getMsgMemberByID(groupId).getNick_name());

        // A second info screen is built straight from the group id and name extras, so the leave
        // action doesn't depend on the first one's state.
        GroupInfomationActivity again = Robolectric.buildActivity(GroupInfomationActivity.class,
                new Intent().putExtra("key_group_id", groupId).putExtra("key_group_name", "一家人")).setup().get();
        tap(again, R.id.btn_group_log_off);
        waitFor(() -> MsgMemberUtils.getMsgMemberByID(groupId) == null);
        // Leaving removes the conversation locally. Seen by the follower, the server's group drops
        // back to two members.
        assertEquals(2, post("chitChatControl/groupMemberList.do", new JSONObject().put("user_id", followerId).put("group_id", groupId))
                .getJSONObject("data").getJSONArray("memberList").length());
    }

    @Test
    public void creatingAGroupFromTheMessagesTabNeedsAContactAndOpensItsChat() throws Exception {
        // The open_splash_tab extra of "notification" opens the home screen on the messages tab,
        // which is fragment 1.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("open_splash_tab", "notification")).setup().get();
        tap(home.tabAdapter.getCurrentFragment(1).getView().findViewById(R.id.iv_right));
        CreateGroupActivity create = next(home, CreateGroupActivity.class);
        RecyclerView contacts = create.findViewById(R.id.teach_recycler);
        waitFor(() -> contacts.getAdapter().getItemCount() == 2);
        // Confirming with nothing selected is refused with a toast and starts no screen.
        tap(create, R.id.iv_right);
        toast("请选择联系人");
        tap(item(contacts, 1));
        tap(create, R.id.iv_right);
        ChildMsgActivity chat = next(create, ChildMsgActivity.class);
        MsgMember member = (MsgMember) chat.getIntent().getSerializableExtra("MsgMember");
        assertTrue(MsgMemberUtils.getMsgMemberByID(member.getUser_id()) != null);
        // Two members: the creator plus the one selected contact.
        assertEquals(2, post("chitChatControl/groupMemberList.do", new JSONObject().put("user_id", userId).put("group_id", member.getUser_id()))
                .getJSONObject("data").getJSONArray("memberList").length());
    }
}
