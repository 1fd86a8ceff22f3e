/*
 * The permission UI's answer: the permissions granted (and whether all were) or denied, and the
 * platform's raw result.
 */
package com.calverex.smart.permission.ui.callback;

import java.util.List;

public interface PermissionUIListener {
    void onGranted(List<String> grantedPermissions, boolean isAllGranted);

    void onDenied(List<String> deniedPermissions);

    void onPermissionOriginResult(String[] permission, int[] grantResult);
}
