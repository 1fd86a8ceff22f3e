/*
 * Click listener for RoomSettingFragment that routes a click to one of eight static handlers,
 * chosen by type, passing the stored fragment and the clicked view.
 */
package com.calverex.smart.family.room.fragment;

import android.view.View;

public final class RoomSettingClickListener implements View.OnClickListener{
    public final int type;

    public final RoomSettingFragment fragment;

    public RoomSettingClickListener(RoomSettingFragment roomSettingFragment, int type) {
        this.type = type;
        this.fragment = roomSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 6 map in order to name, icon, tag, video, device, scene and delete. Any other
        // value, such as 7 or -1, is handled as the back click, so a new case must take a number
        // below the default.
        switch (this.type) {
            case 0:
                RoomSettingFragment.onNameClick(this.fragment, view);
                break;
            case 1:
                RoomSettingFragment.onIconClick(this.fragment, view);
                break;
            case 2:
                RoomSettingFragment.onTagClick(this.fragment, view);
                break;
            case 3:
                RoomSettingFragment.onVideoClick(this.fragment, view);
                break;
            case 4:
                RoomSettingFragment.onDeviceClick(this.fragment, view);
                break;
            case 5:
                RoomSettingFragment.onSceneClick(this.fragment, view);
                break;
            case 6:
                RoomSettingFragment.onDeleteClick(this.fragment, view);
                break;
            default:
                RoomSettingFragment.onBackClick(this.fragment, view);
                break;
        }
    }
}
