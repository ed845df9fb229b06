/*
 * Robolectric tests cover the home screen's tabs and back-key exit, the app-update check, both
 * settings screens, and screens reached only by building them directly. Each test signs in a fresh
 * account against started servers, and finish runs after it. The update tests publish a package as
 * version 2 through the server, then in a finally block publish the same file as version 1 again,
 * so later tests see no newer version. readAll collects a connection's reply body, both for the
 * upload reply and for the FAQ page.
 */
package com.ixriren.healthcare;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriren.healthcare.activity.BindUserInfoActivity;
import com.ixriren.healthcare.activity.FamilySelectActivity;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.activity.MyWebActivity;
import com.ixriren.healthcare.activity.SystemSettingAboutActivity;
import com.ixriren.healthcare.activity.SystemSettingFeedbackActivity;
import com.ixriren.healthcare.activity.SystemSettingsActivity;
import com.ixriren.healthcare.activity.SystemSettingsActivityV2;
import com.ixriren.healthcare.activity.UserDetailActivity;
import com.ixriren.healthcare.dialog.DownLoadDialog;
import com.ixriren.healthcare.entity.SmartWatchListData;
import com.ixriren.healthcare.entitydb.SmartWatch;
import com.ixriren.healthcare.fragment.MsgFragmentV2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static com.ixriren.healthcare.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 home screen and version update, J29 settings, J30 the screens that nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

    /**
     * Id of the account signed in by setUp; its elders are the ones the tests add.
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

    @Test
    public void homeOpensOnTheAskedTabAndSwitchesTabs() throws Exception {
        // open_splash_tab set to notification makes the home screen start on tab 1, the message
        // fragment.
        Intent intent = new Intent().putExtra("open_splash_tab", "notification");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertTrue(home.tabAdapter.getCurrentFragment(1) instanceof MsgFragmentV2);
        assertEquals(1, home.getCurrentIndex());
        tap(home, R.id.tab_rb_discover);
        assertEquals(2, home.getCurrentIndex());
        // Switching to tab 2 shows its fragment and hides the one on tab 1.
        assertTrue(home.tabAdapter.getCurrentFragment(2).isVisible());
        assertFalse(home.tabAdapter.getCurrentFragment(1).isVisible());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press only warns; the second, within two seconds, finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        toast("再按一次退出程序");
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /** Uploads the package and publishes it as version 2; its file name, to publish as version 1 again afterwards. */
    private static String publishVersion2(byte[] apk) throws Exception {
        // The package bytes are the raw POST body; the reply's data.file_name names the stored
        // file, which the publish call then uses.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://api.vendor.example/fileControl/upload.do?file_name=app.apk").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().write(apk);
        String name = new JSONObject(new String(readAll(conn), "UTF-8")).getJSONObject("data").getString("file_name");
        post("appVersionControl/publishVersion.do", new JSONObject().put("version_code", 2).put("file_name", name));
        return name;
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "a new package".getBytes("UTF-8");
        String name = publishVersion2(apk);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The home screen finds version 2 and shows the download dialog; the install intent
            // comes once the download ends.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
            final Intent[] install = new Intent[1];
            // The intent is saved inside the condition because getNextStartedActivity removes it
            // from Robolectric's queue, so a second call would not return it.
            waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file handed to the installer must hold exactly the uploaded bytes.
            assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        } finally {
            // Version 1 is republished even if an assertion fails, so other tests see no update.
            post("appVersionControl/publishVersion.do", new JSONObject().put("version_code", 1).put("file_name", name));
        }
    }

    @Test
    public void withoutANewerVersionHomeSignsInAgainAndLoadsTheElders() throws Exception {
        // fetchElders is never called here, so the current elder can only come from the home
        // screen's own sign-in and load.
        addElder(userId, "何奶奶", null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> BaseApplication.getCurrentUser() != null);
        assertEquals("何奶奶", BaseApplication.getCurrentUser().getReal_name());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
        assertFalse(home.isFinishing());
    }

    @Test
    public void settingsOpenTheFaqFeedbackAndAbout() throws Exception {
        SystemSettingsActivityV2 settings = Robolectric.buildActivity(SystemSettingsActivityV2.class).setup().get();
        tap(settings, R.id.tl_user_faq);
        MyWebActivity faq = next(settings, MyWebActivity.class);
        // The URL the web view loaded is fetched over HTTP, and the page must contain the
        // watch-binding question.
        String url = shadowOf((WebView) faq.findViewById(R.id.wv_content)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(new String(readAll(page), "UTF-8").contains("怎样绑定手表"));

        tap(settings, R.id.tl_user_report);
        SystemSettingFeedbackActivity feedback = next(settings, SystemSettingFeedbackActivity.class);
        // An empty feedback is refused before the real one is sent.
        tap(feedback, R.id.btn_feedback_commit);
        toast("请输入反馈内容");
        type(feedback, R.id.et_feedback_content, "地图能再大一点吗");
        tap(feedback, R.id.btn_feedback_commit);
        toast("感谢您的反馈");
        assertTrue(feedback.isFinishing());

        tap(settings, R.id.ll_about_ixriren);
        SystemSettingAboutActivity about = next(settings, SystemSettingAboutActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void olderSettingsScreenRowsWork() throws Exception {
        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        tap(settings, R.id.system_setting_question);
        // The question row opens the web screen with type FAQ.
        assertEquals("FAQ", next(settings, MyWebActivity.class).getIntent().getStringExtra("type"));
        tap(settings, R.id.system_setting_feedback);
        next(settings, SystemSettingFeedbackActivity.class);
        tap(settings, R.id.system_setting_app_about);
        next(settings, SystemSettingAboutActivity.class);

        // 版本升级: nothing more without a newer version, the download with one
        tap(settings, R.id.system_setting_app_update);
        // Without a newer version the check's dialog closes and no download starts; only then is
        // version 2 published.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String name = publishVersion2("a new package".getBytes("UTF-8"));
        try {
            tap(settings, R.id.system_setting_app_update);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
        } finally {
            post("appVersionControl/publishVersion.do", new JSONObject().put("version_code", 1).put("file_name", name));
        }
    }

    @Test
    public void screensThatNothingStartsDoTheirPart() throws Exception {
        String elderId = addElder(userId, "罗奶奶", null);
        // A watch record names the elder as its user; the screen receives it under the
        // SmartWatchListData.KEY extra.
        SmartWatch watch = new SmartWatch();
        watch.setUser_id(elderId);
        watch.setNick_name("罗奶奶");
        BindUserInfoActivity info = Robolectric.buildActivity(BindUserInfoActivity.class,
                new Intent().putExtra(SmartWatchListData.KEY, watch)).setup().get();
        tap(info, R.id.et_bind_user_age);
        // The age field opens a dialog, and its positive button accepts the value.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        type(info, R.id.et_bind_user_contact, "13600000001");
        tap(info, R.id.et_bind_user_relation);
        ListView relations = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks relation 1 from the dialog's list before saving.
        shadowOf(relations).performItemClick(1);
        tap(info, R.id.btn_ok);
        next(info, HomeActivity.class);
        JSONObject elder = post("theAgedControl/getAttentionAgedList.do", new JSONObject().put("user_id", userId))
                .getJSONObject("data").getJSONArray("agedList").getJSONObject(0);
        // After saving, the server stores the elder's sex as 1.
        assertEquals("1", elder.getString("sex"));

        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        TextView more = detail.findViewById(R.id.tv_medical_more);
        // Tapping the more label expands the medical text and changes the label.
        tap(more);
        assertEquals("收起", more.getText().toString());

        fetchElders(userId);
        android.os.Bundle b = new android.os.Bundle();
        // The current elder goes in under aged_user_key, together with isFromFamilyMember set to
        // true.
        b.putSerializable("aged_user_key", BaseApplication.getCurrentUser());
        FamilySelectActivity select = Robolectric.buildActivity(FamilySelectActivity.class,
                new Intent().putExtras(b).putExtra("isFromFamilyMember", true)).setup().get();
        // Choosing relation row 1 shows the confirmation and finishes the screen.
        tapItem(select.findViewById(R.id.lv_family_relation), 1);
        toast("已设为女儿");
        assertTrue(select.isFinishing());
    }

    /**
     * Reads 4096-byte chunks until read returns 0 or -1; try-with-resources closes the stream even
     * on failure.
     */
    private static byte[] readAll(HttpURLConnection conn) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        try (java.io.InputStream in = conn.getInputStream()) {
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
