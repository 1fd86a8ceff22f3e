/*
 * Forwards a view click to one of two static handlers on CommonListPopDialog, chosen by an action
 * code fixed at construction.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.view.View;

public final class CommonListPopClickListener implements View.OnClickListener {
    public final int action;
    public final CommonListPopDialog dialog;

    public CommonListPopClickListener(CommonListPopDialog commonListPopDialog, int i) {
        this.action = i;
        this.dialog = commonListPopDialog;
    }

    @Override
    public final void onClick(View view) {
        // Only action 0 picks the primary handler; every other value, negatives included, picks
        // the secondary one.
        if (this.action != 0) {
            CommonListPopDialog.handleSecondaryClick(this.dialog, view);
        } else {
            CommonListPopDialog.handlePrimaryClick(this.dialog, view);
        }
    }
}
