/*
 * Binds scanned Bluetooth devices to item_blue rows, showing each device's advertised name and
 * hardware address; the name can be null for unnamed devices.
 */
package com.solvivik.module.connect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.Device;

import org.jetbrains.annotations.NotNull;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    public BluetoothDeviceAdapter() {
        super(R.layout.item_blue);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Device device) {
        holder.setText(R.id.tv_blue, device.getDevice().getName());
        holder.setText(R.id.tv_blue_addr, device.getDevice().getAddress());
    }
}
