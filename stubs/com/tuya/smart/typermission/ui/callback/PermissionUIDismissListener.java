/* Stand-in for the device SDK's permission dialog dismiss listener. */
package com.tuya.smart.typermission.ui.callback;

public interface PermissionUIDismissListener {
    void onDenyCancelClick();

    void onDenyConfirmClick();

    void onDismiss();
}
