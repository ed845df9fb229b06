/*
 * Robolectric tests that walk the account screens (phone entry, register, login, password reset,
 * log off) against servers started in setUp and stopped with finish. Tests take phone numbers from
 * newPhone, drive activities by typing into fields and tapping views, and follow the activity each
 * step starts. Helpers such as register, signIn and post prepare state on the server directly.
 * Assertions read LastLoginUtils, AppUserUtils, BaseApplication, toasts and the next started
 * activity.
 */
package com.ixriren.healthcare;

import com.ixriren.healthcare.activity.BindWatchActivity;
import com.ixriren.healthcare.activity.CheckIDCardActivity;
import com.ixriren.healthcare.activity.HomePageActivity;
import com.ixriren.healthcare.activity.LoginActivity;
import com.ixriren.healthcare.activity.RegisterActivity;
import com.ixriren.healthcare.activity.ResetPasswordActivity;
import com.ixriren.healthcare.activity.SystemSettingsActivity;
import com.ixriren.healthcare.activity.SystemSettingsActivityV2;
import com.ixriren.healthcare.utils.AppUserUtils;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.Md5Util;
import com.ixriren.healthcare.utils.MessageUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixriren.healthcare.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2–J6: phone entry, register, login, reset password, log off. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        startServers();
    }

    @After
    public void tearDown() throws Exception {
        finish();
    }

    static HomePageActivity phoneEntry() {
        // setup runs the whole start-up lifecycle, so the screen is ready for input.
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    /** J2 + J4: the phone entry screen with this phone, then the login screen with this password. */
    static LoginActivity login(String phone, String password) throws Exception {
        HomePageActivity home = phoneEntry();
        type(home, R.id.homepage_edit_phone, phone);
        tap(home, R.id.homepage_btn_add_ixriren);
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.login_edit_pwd, password);
        tap(login, R.id.login_btn_login);
        // Returns straight after the tap; callers check the outcome with next or a toast.
        return login;
    }

    @Test
    public void newPhoneRegistersLogsOffAndLogsInAgain() throws Exception {
        String phone = newPhone();
        HomePageActivity home = phoneEntry();
        type(home, R.id.homepage_edit_phone, phone);
        tap(home, R.id.homepage_btn_add_ixriren);
        // An unregistered number leads to registration rather than login.
        RegisterActivity register = next(home, RegisterActivity.class);
        type(register, R.id.et_register_pwd, "secret1");
        tap(register, R.id.btn_register);
        next(register, CheckIDCardActivity.class);
        // Built on the register activity, it reads the same "last_login" preferences the app
        // wrote.
        LastLoginUtils last = new LastLoginUtils(register);
        assertTrue(last.isLogin());
        assertEquals(phone, AppUserUtils.getUserInfo().bind_phone);
        // The system conversation "000" must exist after registering, and is awaited because it
        // may be written after the screen changes.
        waitFor(() -> MessageUtils.getMsgMemberByUserId("000") != null);

        // J6: log off from the settings screen
        SystemSettingsActivityV2 settings = Robolectric.buildActivity(SystemSettingsActivityV2.class).setup().get();
        tap(settings, R.id.ll_logoff_ixriren);
        // Log off is confirmed before the home screen is expected.
        confirmDialog();
        next(settings, HomePageActivity.class);
        // Logging off clears the login flag; the saved phone and password stay.
        assertFalse(last.isLogin());

        // J4: the same phone now has an account, and the password signs in
        LoginActivity login = login(phone, "secret1");
        next(login, CheckIDCardActivity.class);
        assertTrue(last.isLogin());
        // The saved password is the MD5 hex of what was typed, not the plain text.
        assertEquals(Md5Util.string2MD5("secret1"), last.getPassword());
    }

    /** J6 from the bind-watch screen's 退出 and the older settings screen: the next account runs as itself. */
    @Test
    @SuppressWarnings("unchecked")
    public void theNextAccountKeepsNothingOfTheOneThatLoggedOff() throws Exception {
        // Each row pairs a log-off screen with the id of its log-off view, and the loop runs the
        // whole scenario once per row.
        Object[][] screens = {{BindWatchActivity.class, R.id.tv_right}, {SystemSettingsActivity.class, R.id.system_setting_button_logoff}};
        for (Object[] screen : screens) {
            String before = signIn(newPhone());
            // The first account gets an elder and fetches its list, so the app holds data from it
            // before logging off.
            addElder(before, "陈奶奶", null);
            fetchElders(before);
            android.app.Activity logOff = Robolectric.buildActivity((Class<? extends android.app.Activity>) screen[0]).setup().get();
            tap(logOff, (Integer) screen[1]);
            confirmDialog();
            next(logOff, HomePageActivity.class);
            String phone = newPhone();
            String after = register(phone, "secret1");
            next(login(phone, "secret1"), CheckIDCardActivity.class);
            // The second account must run as itself: its own user id, and getCurrentUser null, so
            // nothing from the first account carries over.
            assertEquals(after, BaseApplication.getUserInfo().userID);
            assertNull(BaseApplication.getCurrentUser());
        }
    }

    @Test
    public void loginKeepsTheNickNameOfANewAccount() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // The nick name is changed on the server before the app logs in, with the password hashed
        // as the app stores it.
        JSONObject user = post("appUserControl/login.do", new JSONObject().put("user_name", phone)
                .put("password", Md5Util.string2MD5("secret1"))).getJSONObject("data");
        post("appUserControl/updateUserData.do", new JSONObject().put("user_id", user.getString("user_id"))
                .put("nick_name", "小明").put("sex", "1"));
        next(login(phone, "secret1"), CheckIDCardActivity.class);
        // The name must come from the login reply, not from a local default.
        assertEquals("小明", AppUserUtils.getUserInfo().nick_name);
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = login(phone, "secret2");
        // The toast carries the server's refusal text, and login neither starts a screen nor
        // closes.
        toast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void notAPhoneNumberIsRefused() throws Exception {
        HomePageActivity home = phoneEntry();
        // Five digits fail the app's phone check, so no screen is started.
        type(home, R.id.homepage_edit_phone, "12345");
        tap(home, R.id.homepage_btn_add_ixriren);
        toast("请正确输入手机号码");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void passwordUnderSixCharactersIsRefused() throws Exception {
        String phone = newPhone();
        HomePageActivity home = phoneEntry();
        type(home, R.id.homepage_edit_phone, phone);
        tap(home, R.id.homepage_btn_add_ixriren);
        RegisterActivity register = next(home, RegisterActivity.class);
        // Five characters, one short of the six required.
        type(register, R.id.et_register_pwd, "12345");
        tap(register, R.id.btn_register);
        toast("密码至少6位");
        assertNull(shadowOf(register).getNextStartedActivity());
        // The server must still report the number as unregistered, so a refused password created
        // no account.
        assertEquals("0", post("appUserControl/checkUser.do", new JSONObject().put("user_name", phone))
                .getJSONObject("data").getString("result"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = login(phone, "secret1");
        next(login, CheckIDCardActivity.class);
        // The wrong password only gets back to a login screen, from which the forgot-password link
        // is tapped.
        LoginActivity again = login(phone, "x");
        tap(again, R.id.login_tv_forget);
        ResetPasswordActivity reset = next(again, ResetPasswordActivity.class);
        type(reset, R.id.et_reset_phone, phone);
        type(reset, R.id.et_reset_pwd, "newpass");
        tap(reset, R.id.btn_reset);
        // The reset screen finishes once the server accepts the change.
        waitFor(reset::isFinishing);

        // The old password must now be refused and the new one accepted.
        login(phone, "secret1");
        toast("密码错误");
        next(login(phone, "newpass"), CheckIDCardActivity.class);
        assertNotNull(AppUserUtils.getUserInfo());
    }
}
