package com.ixriren.healthcare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
        BaseApplication.setBaseHelper(null);
        BaseApplication.setUserInfo(null);
        BaseApplication.setCurrentUser(null);
        for (String field : new String[]{"lastClickTime", "lastRefreshTime"}) {
            java.lang.reflect.Field f = com.ixriren.healthcare.utils.CMethod.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(null, 0);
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

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, a second after the last one (the app ignores double taps). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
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

    /** Waits for a toast with this text. */
    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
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
