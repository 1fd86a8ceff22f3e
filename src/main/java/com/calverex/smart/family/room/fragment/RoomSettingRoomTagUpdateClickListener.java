package com.calverex.smart.family.room.fragment;

import android.view.View;

/**
 * Click listener for RoomSettingRoomTagUpdateFragment that forwards a click to its navigation or
 * action handler, together with the stored fragment.
 */
public final class RoomSettingRoomTagUpdateClickListener implements View.OnClickListener{
    public final int type;

    public final RoomSettingRoomTagUpdateFragment fragment;

    public RoomSettingRoomTagUpdateClickListener(RoomSettingRoomTagUpdateFragment roomSettingRoomTagUpdateFragment, int type) {
        this.type = type;
        this.fragment = roomSettingRoomTagUpdateFragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 is the navigation click; any other value counts as the action click.
        switch (this.type) {
            case 0:
                RoomSettingRoomTagUpdateFragment.onNavigationClick(this.fragment, view);
                break;
            default:
                RoomSettingRoomTagUpdateFragment.onActionClick(this.fragment, view);
                break;
        }
    }
}
