/*
 * Checks where a launch from the launcher intent ends up. It builds the splash activity and
 * follows each screen it starts with Launch.follow. On a first run the guide appears and then
 * phone entry; a second launch skips the guide; and a saved login leads straight to the four-tab
 * home screen. No servers are started here, and tearDown calls finish() after each test.
 */
package com.ixriren.healthcare;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.ixriren.healthcare.activity.GuideActivity;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.activity.HomePageActivity;
import com.ixriren.healthcare.activity.SplashActivity;
import com.ixriren.healthcare.fragment.LocationFragment;
import com.ixriren.healthcare.utils.LastLoginUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the launcher intent leads to the guide, then phone entry; a saved login leads home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    private static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the splash through create, start and resume, and follow() then builds
        // whatever it starts until nothing more is started.
        return Launch.follow(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
    }

    @Test
    public void firstLaunchShowsGuideThenPhoneEntry() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.btn_guide_start).performClick();
        // The start button only starts the next activity, so follow() is called again from the
        // guide to build it.
        assertTrue(Launch.follow(guide) instanceof HomePageActivity);
        assertTrue(new LastLoginUtils(guide).isFirstEnter());
        // the guide is seen once: the next launch goes straight to phone entry
        assertTrue(launch() instanceof HomePageActivity);

        // a guide made again (the phone turned) still shows its pages
        org.robolectric.android.controller.ActivityController<GuideActivity> again = Robolectric.buildActivity(GuideActivity.class).setup();
        // recreate() rebuilds the guide as a configuration change would. The main looper is then
        // idled so the pager can create its first page before its background is checked.
        again.recreate();
        android.support.v4.view.ViewPager pager = again.get().findViewById(R.id.vp_guide);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(pager.getChildAt(0).getBackground() != null);
    }

    @Test
    public void savedLoginOpensHomeWithFourTabs() throws Exception {
        LastLoginUtils login = new LastLoginUtils(RuntimeEnvironment.getApplication());
        // The phone and user id are stored and login() is called before the launch, so the splash
        // finds a saved login.
        login.setPhone("13800000001");
        login.setUserId("1");
        login.login();
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        assertEquals(4, ((RadioGroup) home.findViewById(R.id.tabs_rg)).getChildCount());
        // Tab 0 of the home screen's tab adapter is the location fragment.
        assertTrue(((HomeActivity) home).tabAdapter.getCurrentFragment(0) instanceof LocationFragment);
    }
}
