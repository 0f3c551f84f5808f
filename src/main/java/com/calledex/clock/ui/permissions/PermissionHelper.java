/*
 * Routes runtime-permission requests through one shared static callback. requestPermissions stores
 * the callback and answers at once when every named permission is already held; otherwise it opens
 * PermissionsManageActivity, which answers later through notifyGranted or notifyDenied. Each
 * notify call takes the stored callback and clears it, so a callback fires at most once. Only one
 * request can wait at a time, because a new request replaces the stored callback.
 */
package com.calledex.clock.ui.permissions;

import android.content.Context;

import com.calledex.clock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    /**
     * Set by requestPermissions and cleared by either notify method; null means no request is
     * waiting for an answer.
     */
    public static PermissionCallback callback;

    /**
     * Maps nine permission names to their label string resources and returns -1 for any other
     * name, e.g. WRITE_EXTERNAL_STORAGE. A null name throws NullPointerException from the String
     * switch.
     */
    public static int getPermissionLabelRes(String permissionName) {
        switch (permissionName) {
            case "android.permission.CAMERA":
                return R.string.permission_camera;
            case "android.permission.CALL_PHONE":
                return R.string.permission_phone;
            case "android.permission.SEND_SMS":
                return R.string.permission_sms;
            case "android.permission.READ_EXTERNAL_STORAGE":
                return R.string.permission_storage;
            case "android.permission.RECORD_AUDIO":
                return R.string.permission_microphone;
            case "android.permission.ACCESS_FINE_LOCATION":
                return R.string.permission_location;
            case "android.permission.READ_CONTACTS":
                return R.string.permission_contact;
            case "android.permission.READ_CALENDAR":
                return R.string.permission_calendar;
            case "android.permission.BODY_SENSORS":
                return R.string.permission_sensors;
        }
        return -1;
    }

    public static void requestPermissions(Context context,
                                          boolean showSettingsDialog,
                                          PermissionCallback callback,
                                          String... permissions) {
        // Stored before the check, so both the immediate answer and a later one from the activity
        // reach this callback.
        PermissionHelper.callback = callback;
        if (hasAllPermissions(context, permissions)) {
            notifyGranted(Arrays.asList(permissions));
            return;
        }
        PermissionsManageActivity.start(context, showSettingsDialog, permissions);
    }

    public static void notifyGranted(List<String> permissions) {
        // Cleared before the call, so a request that the callback starts keeps its own callback.
        PermissionCallback current = callback;
        callback = null;
        if (current != null) {
            current.onGranted(permissions);
        }
    }

    public static void notifyDenied(List<String> permissions) {
        PermissionCallback current = callback;
        callback = null;
        if (current != null) {
            current.onDenied(permissions);
        }
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        return getDeniedPermissions(context, permissions).size() == 0;
    }

    /**
     * Keeps input order and skips null or blank names, so they never count as denied. For example,
     * with camera granted, (CAMERA, "", null) yields an empty list and hasAllPermissions returns
     * true.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String p : permissions) {
            if (p != null && p.trim().length() != 0 && !EasyPermissions.hasPermissions(context, p)) {
                deniedPermissions.add(p);
            }
        }
        return deniedPermissions;
    }

}
