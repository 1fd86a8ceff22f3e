/*
 * Click listener that forwards a view click to one of two static handlers on
 * GZLMoreAuthInfoDetailActivity, chosen by the fixed mode given at construction.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

public final class AuthInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final GZLMoreAuthInfoDetailActivity activity;

    public AuthInfoClickListener(GZLMoreAuthInfoDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 maps to the info toggle; every other value falls through to back handling.
        switch (mode) {
            case 0:
                GZLMoreAuthInfoDetailActivity.onInfoToggleClick(activity, view);
                return;
            default:
                GZLMoreAuthInfoDetailActivity.onBackClick(activity, view);
                return;
        }
    }
}
