package com.calledex.clock.ui.permissions;

import java.util.List;

/**
 * Result of a permission request made through PermissionHelper.
 */
public interface PermissionCallback {

    void onGranted(List<String> grantedPermissions);

    void onDenied(List<String> deniedPermissions);
}
