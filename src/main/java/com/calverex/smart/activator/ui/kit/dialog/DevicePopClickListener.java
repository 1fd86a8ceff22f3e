/*
 * Forwards a view click to one of two static DevicePopDialog handlers, using the action code
 * stored when the listener is built.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.view.View;

public final class DevicePopClickListener implements View.OnClickListener {
    public final int action;
    public final DevicePopDialog dialog;

    public DevicePopClickListener(DevicePopDialog devicePopDialog, int i) {
        this.action = i;
        this.dialog = devicePopDialog;
    }

    @Override
    public final void onClick(View view) {
        // Any nonzero code, including negatives, goes to the secondary handler; only 0 reaches the
        // primary.
        if (this.action != 0) {
            DevicePopDialog.handleSecondaryClick(this.dialog, view);
        } else {
            DevicePopDialog.handlePrimaryClick(this.dialog, view);
        }
    }
}
