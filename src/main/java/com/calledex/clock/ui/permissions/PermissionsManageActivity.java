/*
 * Shows the system permission prompts for a list passed in the launching intent and reports the
 * outcome through PermissionHelper's shared callback. On start it narrows the list to what is
 * still missing (pendingPermissions) and asks EasyPermissions for those; answers return through
 * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied. Grants shrink
 * pendingPermissions until all are held, and then the full requested list is reported as granted.
 * A denial either reports the pending list as denied or, when requested or when a permission is
 * permanently denied, opens the app settings dialog, whose return is handled in onActivityResult.
 * Every reported outcome also finishes the activity without animation.
 */
package com.calledex.clock.ui.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionsManageActivity extends BaseActivity
    implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Read from the intent (true if the extra is missing) and forced to true once a pending
     * permission is permanently denied.
     */
    private boolean showSettingsDialog = false;
    /**
     * The full list from the intent; a grant reports this list, including permissions that were
     * already held.
     */
    private String[] requestedPermissions;
    /**
     * The subset still missing; it shrinks as grants arrive, and a denial reports it.
     */
    private String[] pendingPermissions;

    private static void launch(Context context, boolean showOpenSettingDialogIfNecessary, int requestCode, String... permissions) {
        Intent intent = new Intent(context, PermissionsManageActivity.class);
        intent.putExtra(EXTRA_KEY_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_KEY_SHOW_OPEN_SETTING_DIALOG, showOpenSettingDialogIfNecessary);
        // NEW_TASK lets a non-Activity context start this screen; the zero transition is applied
        // only when the caller is an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void start(Context context, boolean showOpenSettingDialogIfNecessary, String... permissions) {
        // A null context launches nothing, and the callback stored by PermissionHelper stays set.
        if (context == null) {
            return;
        }
        launch(context, showOpenSettingDialogIfNecessary, 0xffffffff, permissions);
    }

    @Override
    protected boolean useAppCompatLayout() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissions_manage;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initialize();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules closing, so the reporting below still runs; any activity result
        // closes this screen.
        finishWithoutAnimation();
        // Returning from the app settings screen opened by the settings dialog
        if (SETTINGS_REQ_CODE == requestCode) {
            // Rechecked against the pending set because the user may have changed permissions in
            // settings. Success reports the full requested list; failure reports the still-pending
            // list.
            if (EasyPermissions.hasPermissions(this, pendingPermissions)) {
                notifyGranted(Arrays.asList(requestedPermissions));
            } else {
                notifyDenied(Arrays.asList(pendingPermissions));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestedPermissions = null;
        pendingPermissions = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the answer into granted and denied lists and calls
        // onPermissionsGranted and onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // Rationale accepted: ask for the pending permissions again
    @Override
    public void onRationaleAccepted(int requestCode) {
        // Asks again with the rationale text and request code 1, so the answer again reaches
        // onPermissionsGranted with the code it accepts.
        EasyPermissions.requestPermissions(this,
            getResources().getString(R.string.permission_rationale_tip),
            REQUEST_CODE_OPEN_NECESSARY_ACCESS,
            pendingPermissions
        );
    }

    // Rationale dismissed
    @Override
    public void onRationaleDenied(int requestCode) {

    }

    // Some permissions were denied
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Checks the whole pending set, not only perms, for permanent refusals, since asking again
        // would show no system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(pendingPermissions))) {
            showSettingsDialog = true;
        }
        if (showSettingsDialog) {
            // The activity stays open here; the outcome is reported when the settings screen
            // returns to onActivityResult.
            showSettingsDialog(perms);
        } else {
            // Reports the whole still-pending set as denied, not just perms.
            notifyDenied(Arrays.asList(pendingPermissions));
            finishWithoutAnimation();
        }
    }

    // Some permissions were granted
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only answers to request code 1 count; any other code is ignored.
        if (requestCode == REQUEST_CODE_OPEN_NECESSARY_ACCESS) {
            List<String> originalList = new ArrayList<>();
            Collections.addAll(originalList, pendingPermissions);

            // Order does not matter: pending (CAMERA, SEND_SMS) with perms (SEND_SMS, CAMERA)
            // counts as all granted.
            boolean sameGranted = containsSameElements(originalList, perms);
            if (sameGranted) {
                notifyGranted(Arrays.asList(requestedPermissions));
                finishWithoutAnimation();
            } else {
                // A partial grant keeps the activity open. For example, pending (CAMERA,
                // RECORD_AUDIO) with only CAMERA granted leaves (RECORD_AUDIO) pending for a
                // following denial or retry.
                originalList.removeAll(perms);
                pendingPermissions = originalList.toArray(new String[originalList.size()]);
            }
        }
    }

    /**
     * Compares two lists ignoring order. It returns true if both are null or they are the same
     * instance, and false if only one is null or the sizes differ. Otherwise it returns true when
     * each element of list1 is found in list2 by equals.
     */
    public static boolean containsSameElements(List<?> list1, List<?> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1 == list2) {
            return true;
        }
        int size1 = list1.size(), size2 = list2.size();
        if (size1 != size2) {
            return false;
        }
        for (Object obj1 : list1) {
            if (!list2.contains(obj1)) {
                return false;
            }
        }
        return true;
    }

    private void showSettingsDialog(List<String> permissions) {
        StringBuilder builder = new StringBuilder();
        // Lists only permissions still not held, joining their labels with the 、 separator.
        for (String permission : permissions) {
            if (!EasyPermissions.hasPermissions(this, permission)) {
                int res = PermissionHelper.getPermissionLabelRes(permission);
                // A permission with no label (-1) is left out of the message.
                if (res == -1) {
                    continue;
                }
                String text = getResources().getString(res);
                builder.append(text).append("、");
            }
        }
        String result = builder.toString().trim();
        int p = -1;
        if (result.length() > 0) {
            // p is the builder length, and substring(0, p - 1) drops the trailing separator:
            // labels A and B give A、B.
            p = builder.length();
            result = builder.substring(0, p - 1);
        }
        // With no label collected, p stays -1 and a fixed fallback text is used instead.
        String permissionText = (result != null && p > 0) ? result : "必要";
        // The joined text fills the format argument of permission_setting_desc.
        String message = getResources().getString(R.string.permission_setting_desc, permissionText);

        AppSettingsDialog.Builder dialogBuilder = new AppSettingsDialog.Builder(this);
        dialogBuilder.setRationale(message);
        dialogBuilder.setTitle(R.string.permission_setting_title);
        dialogBuilder.setNegativeButton(R.string.common_cancel);
        dialogBuilder.setPositiveButton(R.string.settings_title);

        AppSettingsDialog dialog = dialogBuilder.build();
        // The settings button opens the app settings screen; its return arrives in
        // onActivityResult with SETTINGS_REQ_CODE.
        dialog.show();
    }

    private void initialize() {
        readIntentExtras();
        requestMissingPermissions();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finishWithoutAnimation();
            return;
        }
        requestedPermissions = intent.getStringArrayExtra(EXTRA_KEY_PERMISSIONS);
        showSettingsDialog = intent.getBooleanExtra(EXTRA_KEY_SHOW_OPEN_SETTING_DIALOG, true);
        // An absent or empty list closes the activity.
        if (requestedPermissions == null || requestedPermissions.length == 0) {
            finishWithoutAnimation();
        }
    }

    private void requestMissingPermissions() {
        // Rechecked because permissions may have changed since start() was called; if nothing is
        // missing, the full list is granted at once.
        List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(this, requestedPermissions);
        if (deniedPermissions.size() == 0) {
            notifyGranted(Arrays.asList(requestedPermissions));
            finishWithoutAnimation();
            return;
        }
        pendingPermissions = new String[deniedPermissions.size()];
        deniedPermissions.toArray(pendingPermissions);

        // Request code 1 ties the answer to onPermissionsGranted; if EasyPermissions shows a
        // rationale first, accepting it leads to onRationaleAccepted.
        EasyPermissions.requestPermissions(
            new PermissionRequest.Builder(this, REQUEST_CODE_OPEN_NECESSARY_ACCESS, pendingPermissions)
                .build()
        );
    }

    public void finishWithoutAnimation() {
        finish();
        // Called after finish() to turn off the closing animation.
        overridePendingTransition(0, 0);
    }

    public void notifyGranted(List<String> permissions) {
        PermissionHelper.notifyGranted(permissions);
    }

    public void notifyDenied(List<String> permissions) {
        PermissionHelper.notifyDenied(permissions);
    }

    /**
     * Request code for the prompts; onPermissionsGranted only acts on this code.
     */
    private static final int REQUEST_CODE_OPEN_NECESSARY_ACCESS = 1;
    private static final String EXTRA_KEY_SHOW_OPEN_SETTING_DIALOG = "extra_key_show_open_setting_dialog";
    private static final String EXTRA_KEY_PERMISSIONS = "extra_key_permissions";
    /**
     * The library's default code for AppSettingsDialog, matched in onActivityResult.
     */
    private static final int SETTINGS_REQ_CODE = AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE;
}
