/*
 * Drives the app through AppDriver, which starts the launcher activity and follows the activities
 * and permission requests it raises until the app settles. One test grants permissions, agrees to
 * privacy and checks the main pager. The other denies the permissions and presses the negative
 * button of the dialog that follows.
 */
package com.calledex.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.ui.menu.PrivacyPolicyActivity;
import com.calledex.clock.ui.permissions.PermissionHelper;
import com.calledex.clock.util.CityTimePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command's path, from the launcher through the privacy screen to the four pages,
 * and the launch with storage denied for good.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstLaunchAgreesOnPrivacyAndReachesTheFourPages() {
        Activity privacy = AppDriver.launch();
        assertTrue(privacy instanceof PrivacyPolicyActivity);

        // The agree click only starts the next activity, so follow is needed to open it and reach
        // MainActivity.
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        Activity main = AppDriver.follow(privacy);

        assertTrue(main instanceof MainActivity);
        assertTrue(CityTimePrefs.isPrivacyAgreed());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager must hold four pages, and moving to the inner page 2 must take effect.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void storageDeniedForGoodThenCancelStillReachesThePrivacyScreen() {
        Activity holder = AppDriver.launch(false);
        // With permissions denied, the latest alert dialog is dismissed through its negative
        // button, and following the holder must still land on the privacy screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(AppDriver.follow(holder) instanceof PrivacyPolicyActivity);
        assertFalse(PermissionHelper.hasAllPermissions(holder, Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
