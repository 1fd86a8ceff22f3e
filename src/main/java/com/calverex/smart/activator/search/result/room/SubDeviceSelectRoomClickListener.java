/*
 * Routes a click to one of two static handlers of a room-selection activity, chosen by the type
 * fixed at construction. Type 0 goes to the primary handler, and every other value, such as 1 or
 * -3, goes to the secondary one.
 */
package com.calverex.smart.activator.search.result.room;

import android.view.View;

public final class SubDeviceSelectRoomClickListener implements View.OnClickListener {
    public final int type;

    public SubDeviceSelectRoomClickListener(SubDeviceSelectRoomActivity subDeviceSelectRoomActivity, int i) {
        this.type = i;
        this.activity = subDeviceSelectRoomActivity;
    }

    public final SubDeviceSelectRoomActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SubDeviceSelectRoomActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                SubDeviceSelectRoomActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
