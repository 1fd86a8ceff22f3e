package com.calverex.smart.family.roomwithtag.adapter;

import android.view.View;

import com.calverex.smart.family.bean.RoomBean;

/**
 * Click listener for a room entry in RoomTagManagementAdapter that calls the adapter's room or
 * room-action handler with the stored adapter, the RoomBean and the clicked view.
 */
public final class RoomTagManagementClickListener implements View.OnClickListener{
    public final int type;

    public final RoomTagManagementAdapter adapter;

    /**
     * This RoomBean is the one given at construction, and it is passed as is to the handler.
     */
    public final RoomBean room;

    public RoomTagManagementClickListener(RoomTagManagementAdapter roomTagManagementAdapter, RoomBean roomBean, int type) {
        this.type = type;
        this.adapter = roomTagManagementAdapter;
        this.room = roomBean;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onRoomClick; any other value goes to onRoomActionClick.
        switch (this.type) {
            case 0:
                RoomTagManagementAdapter.onRoomClick(this.adapter, this.room, view);
                break;
            default:
                RoomTagManagementAdapter.onRoomActionClick(this.adapter, this.room, view);
                break;
        }
    }
}
