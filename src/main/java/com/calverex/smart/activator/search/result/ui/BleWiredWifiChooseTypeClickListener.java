/*
 * Routes a click to one of three static handlers of a choose-type activity, picked by the type
 * fixed at construction and passing along the activity and the clicked view.
 */
package com.calverex.smart.activator.search.result.ui;

import android.view.View;

public final class BleWiredWifiChooseTypeClickListener implements View.OnClickListener {
    public final int type;

    public BleWiredWifiChooseTypeClickListener(BleWiredWifiChooseTypeActivity bleWiredWifiChooseTypeActivity, int i) {
        this.type = i;
        this.activity = bleWiredWifiChooseTypeActivity;
    }

    public final BleWiredWifiChooseTypeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BleWiredWifiChooseTypeActivity.onPrimaryClick(this.activity, view);
                return;
            case 1:
                BleWiredWifiChooseTypeActivity.onSecondaryClick(this.activity, view);
                return;
            // Any type other than 0 or 1, for example 2 or 7, lands here on the tertiary handler.
            default:
                BleWiredWifiChooseTypeActivity.onTertiaryClick(this.activity, view);
                return;
        }
    }
}
