/* Stand-in for the device SDK's permission dialog listener. */
package com.tuya.smart.typermission.ui.callback;

import java.util.List;

public interface PermissionUIListener {
    void onGranted(List<String> allow, boolean deepGranted);

    void onDenied(List<String> deny);

    void onPermissionOriginResult(String[] permissions, int[] grantResults);
}
