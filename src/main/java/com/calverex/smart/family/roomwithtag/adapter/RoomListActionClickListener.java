/*
 * Click listener for RoomListManagementAdapter that forwards a click to its header or footer
 * handler, passing the stored adapter and the clicked view.
 */
package com.calverex.smart.family.roomwithtag.adapter;

import android.view.View;

public final class RoomListActionClickListener implements View.OnClickListener{
    public final int type;

    public final RoomListManagementAdapter adapter;

    public RoomListActionClickListener(RoomListManagementAdapter roomListManagementAdapter, int type) {
        this.type = type;
        this.adapter = roomListManagementAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 is the header; any other value is treated as the footer.
        switch (this.type) {
            case 0:
                RoomListManagementAdapter.onHeaderClick(this.adapter, view);
                break;
            default:
                RoomListManagementAdapter.onFooterClick(this.adapter, view);
                break;
        }
    }
}
