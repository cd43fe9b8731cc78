/*
 * Exercises app start-up under Robolectric, with a fresh storage folder for each test. Most tests
 * build the splash directly and move the main looper's clock by hand with wait. That lets timed
 * steps, such as the splash's permission request and the application's enabled flag, be checked at
 * exact moments. The start-up test goes through AppDriver.startApp instead.
 */
package com.valnonix.zipandunzipfiles.activities;

import static com.valnonix.zipandunzipfiles.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.valnonix.zipandunzipfiles.AppDriver;
import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Start, ads, the privacy policy and the app's record of running activities. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStorage();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due along the
     * way.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsTheVersionAndMovesOnWithoutAnAd() throws Exception {
        StorageFilesActivity s = AppDriver.startApp();
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.instance);
        assertEquals(View.GONE, s.findViewById(R.id.rlAds).getVisibility());
        assertEquals(View.VISIBLE, s.rlActivityMainTb.getVisibility());

        // A second splash is built outside startApp only to read its version label.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", splash.tvVersionCode.getText().toString());
    }

    @Test
    public void splashAsksForStorageThreeSecondsAfterTheAdFailsAndClosesWhenDenied() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2.9 seconds no permission has been asked, and by 3.1 seconds one has, which places
        // the request close to the three-second mark.
        wait(2900);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        wait(200);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        splash.onRequestPermissionsResult(splash.requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        // Every intent the splash started is drained, and each must have no component, which rules
        // out any app screen started after the denial.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull("only the permission prompt starts", started.getComponent());
        }
    }

    @Test
    public void splashLeftBeforeItMovesOnStartsNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().finish();
        // The splash is finished and destroyed before its timer fires; twenty seconds later it
        // must have neither asked for storage nor started anything.
        splash.pause().stop().destroy();
        wait(20000);
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyLoadsTheFirstAssetPageAndBackReturns() throws Exception {
        StorageFilesActivity s = AppDriver.startApp();
        click(s.iBtnMoreOptions);
        AppDriver.menu("Privacy policy");
        PrivacyPolicyActivity policy = (PrivacyPolicyActivity) AppDriver.follow(s);
        assertEquals("file:///android_asset/privacy_policy/privacy_policy.html",
                shadowOf(policy.webView).getLastLoadedUrl());

        click(policy.iBtnBackNavigationPrivacyPolicy);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void runningActivitiesAreRecordedAndEnabledOnceNoneIsLeft() {
        // runningActivities is static and outlives each test, so it is cleared before the entries
        // are checked.
        BaseActivity.runningActivities.clear();
        ActivityController<PrivacyPolicyActivity> policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        assertEquals(PrivacyPolicyActivity.class.getName(), BaseActivity.runningActivities.get(0));
        wait(1000);
        assertFalse(BaseApplication.enabled);

        policy.pause().stop();
        assertTrue(BaseActivity.runningActivities.isEmpty());
        // After the last activity stops, enabled is still false at 900 ms and true at 1000 ms, so
        // it turns on about one second after the list empties.
        wait(900);
        assertFalse(BaseApplication.enabled);
        wait(100);
        assertTrue(BaseApplication.enabled);
    }
}
