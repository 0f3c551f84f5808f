/*
 * Drives a permission request end to end. PermissionHelper starts PermissionsManageActivity from
 * the host context, and the test builds that activity from the started intent and feeds it request
 * results by hand. The anonymous callback records what was granted or denied in two fields, which
 * stay null unless that branch is reported.
 */
package com.calledex.clock.ui.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/**
 * The storage request of the launch through PermissionHelper, PermissionsManageActivity and
 * EasyPermissions: grant, and a permanent denial that goes through the app settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsManageActivityTest {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private List<String> granted;
    private List<String> denied;

    private PermissionsManageActivity request(Context host, String... permissions) {
        PermissionHelper.requestPermissions(host, false, new PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                granted = grantedPermissions;
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                denied = deniedPermissions;
            }
        }, permissions);
        // setup runs create, start and resume, and the permission request is made during it; the
        // tests read that request from the shadow.
        return Robolectric.buildActivity(PermissionsManageActivity.class,
                shadowOf((ContextWrapper) host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void grantedStorageIsReportedAndTheHelperCloses() {
        // Asked from the application, as a service would ask.
        PermissionsManageActivity activity = request(RuntimeEnvironment.getApplication(), STORAGE);
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A grant for the single permission asked must come back through onGranted alone, and the
        // helper must finish.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Collections.singletonList(STORAGE), granted);
        assertNull(denied);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permanentDenialOpensAppSettingsAndReportsDeniedOnReturn() {
        String[] both = {STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsManageActivity activity = request(Robolectric.buildActivity(Activity.class).setup().get(), both);

        // Robolectric's shadow answers false to shouldShowRequestPermissionRationale.
        // EasyPermissions therefore treats both denials as permanent and shows its settings dialog
        // instead of reporting at once.
        activity.onRequestPermissionsResult(1, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // 16061 is EasyPermissions' default request code for its app settings dialog.
        assertEquals(16061, dialog.requestCode);
        Activity holder = Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, dialog.intent).setup().get();
        // The holder shows an alert whose positive button opens the app details screen. Idling the
        // main looper runs any work that click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(holder).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // No denial is reported while the settings screen is open.
        assertNull(denied);

        // Returning from settings with RESULT_CANCELED makes the holder finish and pass its result
        // code on. The test hands that code to the manage activity under the dialog's request.
        shadowOf(holder).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(holder.isFinishing());
        shadowOf(activity).receiveResult(dialog.intent, shadowOf(holder).getResultCode(), null);

        // Only now are both permissions reported denied, in the order asked, and the helper
        // finishes.
        assertEquals(Arrays.asList(both), denied);
        assertTrue(activity.isFinishing());
    }
}
