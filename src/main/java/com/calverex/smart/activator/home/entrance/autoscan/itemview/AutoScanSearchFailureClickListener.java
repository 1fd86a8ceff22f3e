/*
 * Routes a click to one of two static handlers on AutoScanSearchFailureItemView, passing the
 * stored item view and the clicked view; the action given to the constructor picks the handler.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview;

import android.view.View;

/**
 * Forwards clicks to the search failure item view handler selected by {@code action}.
 */
public final class AutoScanSearchFailureClickListener implements View.OnClickListener {
    public final int action;

    public final AutoScanSearchFailureItemView itemView;

    public AutoScanSearchFailureClickListener(AutoScanSearchFailureItemView view, int action) {
        this.action = action;
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches the help handler; any other action value, such as 1 or -1, triggers the
        // retry handler.
        switch (this.action) {
            case 0:
                AutoScanSearchFailureItemView.onHelpClicked(itemView, view);
                break;
            default:
        AutoScanSearchFailureItemView.onRetryClicked(itemView, view);
        break;
    }
}
}
