/*
 * Click listener that passes a click on a device entry to RoomVideoDeviceChooseAdapter, handing
 * over the stored adapter, the device bean and the clicked view.
 */
package com.calverex.smart.family.room.adpter;

import android.view.View;

import com.calverex.smart.family.room.bean.RoomVideoDevBean;

public final class RoomVideoDeviceChooseClickListener implements View.OnClickListener{
    public final int type;

    public final RoomVideoDeviceChooseAdapter adapter;

    /**
     * The bean reference is stored as given and passed to whichever handler runs.
     */
    public final RoomVideoDevBean device;

    public RoomVideoDeviceChooseClickListener(RoomVideoDeviceChooseAdapter roomVideoDeviceChooseAdapter, RoomVideoDevBean roomVideoDevBean, int type) {
        this.type = type;
        this.adapter = roomVideoDeviceChooseAdapter;
        this.device = roomVideoDevBean;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onDeviceClick; every other value goes to onDeviceActionClick.
        switch (this.type) {
            case 0:
                RoomVideoDeviceChooseAdapter.onDeviceClick(this.adapter, this.device, view);
                break;
            default:
                RoomVideoDeviceChooseAdapter.onDeviceActionClick(this.adapter, this.device, view);
                break;
        }
    }
}
