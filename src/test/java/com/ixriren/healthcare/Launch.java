/*
 * Starts the app under Robolectric from its launcher intent and builds each activity it starts in
 * turn. It lays out the last screen at 480×800 and prints its view tree. It draws that screen into
 * a bitmap and saves it as a PNG, so the first screen a user would see can be inspected without a
 * device. main() runs the same test through JUnit, so it works as a standalone program, and
 * StartTest reuses follow() to reach the screen a launch ends on.
 */
package com.ixriren.healthcare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriren.healthcare.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its launcher intent, follows the activities it starts
 * until one waits for the user, prints that screen's views and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    public static void main(String[] args) {
        // Runs the class's own test and prints each failure's stack trace to stderr. The exit
        // status is 0 only when the run succeeded, so a calling script can check the result.
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The backend stub is started before the splash activity is built, because setup() already
        // drives create, start and resume, and those may start requests right away.
        stub.BackendStub.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity a = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Activity screen = follow(a);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // A Robolectric window gives the decor view no real size, so it is measured and laid out
        // by hand at exactly 480×800. Without this the views would keep zero size, the dump would
        // show no real layout and the drawing would be blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        dump(root, "");
        // ARGB_8888 matches the laid-out size, so the drawing fills the bitmap exactly; native
        // graphics mode from the class annotation is what makes draw() produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The target directory must already exist, or FileOutputStream throws. PNG is lossless, so
        // the quality value 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/launch.png");
    }

    /**
     * Builds each activity that the current one starts (waiting up to 4 s for it), until one
     * starts nothing.
     */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity current) throws Exception {
        while (true) {
            Intent next = null;
            // Each pass idles the main looper so that posted work runs, including delayed
            // startActivity calls from handlers, before checking for a started intent. The short
            // sleep gives background threads time to post their results, and the loop stops as
            // soon as an intent appears.
            for (int i = 0; i < 40 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(current).getNextStartedActivity();
                if (next == null) Thread.sleep(100);
            }
            // Nothing was started within the wait, so the current activity is the one waiting for
            // the user and becomes the result.
            if (next == null) return current;
            // Each started intent must name an explicit component, because the class is loaded by
            // its name. The cast is unchecked because Class.forName returns an untyped class.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            current = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    private static void dump(View v, String indent) {
        // Views with no id (View.NO_ID is -1) or a non-positive id print an empty name instead of
        // being looked up in the resources.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        // Quoted text is printed for every TextView subclass, so buttons and edit fields show
        // their text as well.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Anything not VISIBLE, whether INVISIBLE or GONE, is marked hidden, but its children are
        // still dumped.
        String shown = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + shown);
        if (v instanceof ViewGroup) {
            // Each level of depth adds two spaces of indent, so the printed outline mirrors the
            // view hierarchy.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
