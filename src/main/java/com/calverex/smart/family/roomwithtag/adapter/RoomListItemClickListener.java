package com.calverex.smart.family.roomwithtag.adapter;

import android.view.View;

/**
 * Click listener for one entry of RoomListManagementAdapter that calls the adapter's item or
 * item-action handler with the stored adapter, the entry's RoomManagerUIItemBean and the clicked
 * view.
 */
public final class RoomListItemClickListener implements View.OnClickListener{
    public final int type;

    public final RoomListManagementAdapter adapter;

    /**
     * The bean is held from construction, so the handler receives that entry rather than a
     * position looked up at click time.
     */
    public final RoomListManagementAdapter.RoomManagerUIItemBean item;

    public RoomListItemClickListener(RoomListManagementAdapter roomListManagementAdapter, RoomListManagementAdapter.RoomManagerUIItemBean roomManagerUIItemBean, int type) {
        this.type = type;
        this.adapter = roomListManagementAdapter;
        this.item = roomManagerUIItemBean;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 is the item click; every other value is the action click.
        switch (this.type) {
            case 0:
                RoomListManagementAdapter.onItemClick(this.adapter, this.item, view);
                break;
            default:
                RoomListManagementAdapter.onItemActionClick(this.adapter, this.item, view);
                break;
        }
    }
}
