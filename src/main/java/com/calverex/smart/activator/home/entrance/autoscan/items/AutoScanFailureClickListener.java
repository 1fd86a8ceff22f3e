/*
 * Routes a click to one of two static handlers on AutoScanFailureViewHolder, passing the holder it
 * was built with and the clicked view; the action fixed at construction picks the handler.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items;

import android.view.View;

/**
 * Forwards clicks to the failure view holder handler selected by {@code action}.
 */
public final class AutoScanFailureClickListener implements View.OnClickListener {
    public final int action;

    public final AutoScanFailureViewHolder holder;

    public AutoScanFailureClickListener(AutoScanFailureViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to the help-text handler; every other value, negatives included, falls to
        // the action-button handler.
        switch (this.action) {
            case 0:
                AutoScanFailureViewHolder.onHelpTextClick(holder, view);
                break;
            default:
        AutoScanFailureViewHolder.onActionButtonClick(holder, view);
        break;
    }
}
}
