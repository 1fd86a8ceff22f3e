/*
 * Stand-in for the device SDK's permission page callbacks (com.tuya, not served).
 */
package com.tuya.smart.typermission.ui.callback;

public interface PermissionUIDismissListener {
    void onDenyCancelClick();

    void onDenyConfirmClick();

    void onDismiss();
}
