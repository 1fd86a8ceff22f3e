package com.calverex.smart.family.room.fragment;

import android.view.View;

/**
 * Click listener for RoomSettingVideoManagerFragment that sends a click to its navigation or
 * action handler, along with the stored fragment and the clicked view.
 */
public final class RoomSettingVideoManagerClickListener implements View.OnClickListener{
    public final int type;

    public final RoomSettingVideoManagerFragment fragment;

    public RoomSettingVideoManagerClickListener(RoomSettingVideoManagerFragment roomSettingVideoManagerFragment, int type) {
        this.type = type;
        this.fragment = roomSettingVideoManagerFragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 selects navigation; every other value selects the action handler.
        switch (this.type) {
            case 0:
                RoomSettingVideoManagerFragment.onNavigationClick(this.fragment, view);
                break;
            default:
                RoomSettingVideoManagerFragment.onActionClick(this.fragment, view);
                break;
        }
    }
}
