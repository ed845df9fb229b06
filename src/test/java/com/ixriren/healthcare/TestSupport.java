package com.ixriren.healthcare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixriren.healthcare.entity.LoginResultEntity;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.ListListener;
import com.ixriren.healthcare.listener.LoginResultListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.Md5Util;
import com.ixriren.healthcare.utils.UserLoginUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stub.BackendStub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a person would: type, tap, wait for the server, follow the screens. */
final class TestSupport {
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private TestSupport() {
    }

    /**
     * Starts the servers and clears what the app keeps in statics from an earlier test (each test
     * is a new process for the app: a new clock, new files).
     */
    static void startServers() throws Exception {
        BackendStub.start();
        finish();
        BaseApplication.setBaseHelper(null);
        BaseApplication.setUserInfo(null);
        BaseApplication.setCurrentUser(null);
        for (String field : new String[]{"lastClickTime", "lastRefreshTime"}) {
            java.lang.reflect.Field f = com.ixriren.healthcare.utils.CMethod.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(null, 0);
        }
    }

    /**
     * After each test (and before the first): the phone signs out of the push server for good, and
     * what is still under way lands while this test's app is there, not while the next one starts.
     */
    static void finish() throws Exception {
        java.lang.reflect.Field socket = com.ixriren.healthcare.message.MySocketUtils.class.getDeclaredField("manager");
        socket.setAccessible(true);
        Object manager = socket.get(null);
        if (manager != null) {
            java.lang.reflect.Field context = manager.getClass().getDeclaredField("mContext");
            context.setAccessible(true);
            new LastLoginUtils((android.content.Context) context.get(manager)).logout();
        }
        socket.set(null, null);
        stub.PushStub.dropAll();
        settle(true);
    }

    /**
     * Waits (up to 10 s) until the app is quiet: no request or address search under way and nothing
     * left on the main looper. With stale (the test is over), also no task, and what fails there (a
     * screen gone) is dropped.
     */
    static void settle(boolean stale) throws Exception {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) com.ixriren.healthcare.utils.ThreadUtils.getPool();
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0, quiet = 0; i < 200 && quiet < 2; i++) {
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || stale && tasks.getActiveCount() > 0
                    || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("GeocodeSearch"));
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                if (!stale) throw e;
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(busy ? 50 : 20);
        }
    }

    /** A phone number no test has used yet. */
    static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet() % 100000000);
    }

    /** Runs the main looper and waits (up to 10 s) until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    /** Taps into the field and types (replacing what it holds). */
    static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    /** A tap once the screen has settled, a second after the last one (the app ignores double taps). */
    static void tap(View v) throws Exception {
        settle(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapItem(android.widget.ListView list, int position) throws Exception {
        settle(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    /** Waits for the activity to start another and builds it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a, Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far. */
    static void toast(String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    static void confirmDialog() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Registers an account on the server, as another phone would; its user id, or null when refused. */
    static String register(String phone, String password) throws Exception {
        JSONObject data = post("appUserControl/register.do", new JSONObject().put("user_name", phone)
                .put("password", Md5Util.string2MD5(password))).optJSONObject("data");
        return data == null ? null : data.getString("user_id");
    }

    /** Registers an account (password secret1) unless it exists, and signs in with it through the app; the user id. */
    static String signIn(String phone) throws Exception {
        String md5 = Md5Util.string2MD5("secret1");
        register(phone, "secret1");
        LastLoginUtils last = new LastLoginUtils(BaseApplication.getContext());
        last.logout();
        UserLoginUtils.LoginUser(phone, md5, last, null, new LoginResultListener() {
            public void onError(String str) {
            }

            public void toAgedList(String token) {
            }

            public void toCheckID(LoginResultEntity data) {
            }
        });
        waitFor(last::isLogin);
        return last.getUserId();
    }

    /** An elder that this user manages, with a watch when imei is given (set up as another phone would). */
    static String addElder(String userId, String name, String imei) throws Exception {
        String id = post("theAgedControl/bindingAged.do", new JSONObject().put("user_id", userId).put("data_type", "1")
                .put("id_number", "11010119400101" + (1000 + phones.incrementAndGet() % 9000)).put("real_name", name)
                .put("sex", "1")).getJSONObject("data").getString("aged_user_id");
        if (imei != null) {
            post("theAgedControl/bindingDevice.do", new JSONObject().put("user_id", userId).put("aged_user_id", id).put("device_no", imei));
        }
        return id;
    }

    /** Fetches the followed elders into the app's database, as the home screen does. */
    static List<AgedUser> fetchElders(String userId) throws Exception {
        final List<AgedUser> result = new ArrayList<>();
        final boolean[] done = new boolean[1];
        AgedUserUtils.getAgedListFromNetWork(userId, "", new ListListener<AgedUser>() {
            public void onSuccess(List<AgedUser> data) {
                result.addAll(data);
                done[0] = true;
            }

            public void onError(String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0] && AgedUserUtils.getAgedListFromDB().size() == result.size());
        return result;
    }

    /** A request to the backend as another client (or the watch) would send it. */
    static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://api.vendor.example/" + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        }
        return new JSONObject(buf.toString("UTF-8"));
    }
}
