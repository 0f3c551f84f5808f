/*
 * Passes the storage permission result to SplashActivity. Granted and denied both lead to the same
 * initAndNavigate, so the result never changes where the splash goes.
 */
package com.calledex.clock.ui;

import java.util.List;

import com.calledex.clock.ui.permissions.PermissionCallback;

class SplashPermissionCallback implements PermissionCallback {

    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> grantedPermissions) {
        // Both callbacks ignore the permission lists.
        activity.initAndNavigate();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        activity.initAndNavigate();
    }
}
