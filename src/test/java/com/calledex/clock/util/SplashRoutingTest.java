/*
 * Builds the splash screen, runs its main looper past the delay, and reads which activity it
 * started. Stored preferences decide between the privacy page and the main screen.
 */
package com.calledex.clock.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.calledex.clock.ui.SplashActivity;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.ui.menu.PrivacyPolicyActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where the splash screen routes after its 1.5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Before
    public void grantStorage() {
        // Storage is granted before each test; the routes checked below are those taken with it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static String routeFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1600 ms is 100 ms past the splash delay, so the posted route has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsPrivacyAndOnceAgreedGoesToMain() {
        assertEquals(PrivacyPolicyActivity.class.getName(), routeFromSplash());
        CityTimePrefs.setPrivacyAgreed(true);
        assertEquals(MainActivity.class.getName(), routeFromSplash());
        // A second launch after agreeing still goes to main.
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void newVersionShowsPrivacyAgain() {
        CityTimePrefs.setPrivacyAgreed(true);
        // A saved version code one below the current build counts as an upgrade, so the policy
        // shows again even though it was agreed.
        CityTimePrefs.saveVersionCode(AppUtils.getAppVersionCode() - 1);
        assertEquals(PrivacyPolicyActivity.class.getName(), routeFromSplash());
    }
}
