/*
 * Supplies a device detail row that opens the share screen for the current device or group. The
 * container setup matches the other detail cells: onCreate updates the cell, onCreateView inflates
 * the shared layout, and onBindView sets the share title and the click handler. On a click, the
 * device-detail service gives the current device id and group id. A missing group id becomes -1,
 * and that sentinel decides whether the route is told it is sharing a group.
 */
package com.solvivik.smart.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.archer.api.AbsBaseArcherCell;
import com.tuya.smart.archer.api.bean.ITYBaseData;
import com.tuya.smart.tuyasmart_device_detail.api.IPluginDeviceDetailInfoService;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CShareDeviceArcherCell extends AbsBaseArcherCell {
    @Override
    public void onCreate(@Nullable Context context) {
        getContainerControl().updateCell(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_device_info, parent, false);
    }

    @Nullable
    @Override
    public ITYBaseData onBindView(@NotNull View view) {
        TextView titleTV = view.findViewById(R.id.menu_list_title);
        titleTV.setText(view.getContext().getString(R.string.menu_title_share));
        view.findViewById(R.id.fl_item).setOnClickListener(v -> {
            IPluginDeviceDetailInfoService service = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                    .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
            String devId = service.getCurrentDevId();
            // getCurrentGroupId returns a boxed Long that can be null. Null is replaced with -1,
            // which the extras below treat as "not a group".
            Long groupId = service.getCurrentGroupId();
            if (groupId == null){
                groupId = Long.valueOf("-1");
            }
            // is_group is derived from the sentinel. A group id of 42 gives is_group true, and a
            // null id turned into -1 gives false. The comparison unboxes the Long and compares the
            // numbers.
            ARouter.getInstance().build("/device/DeviceShareActivity")
                    .withString("device_id", devId)
                    .withLong("group_id", groupId)
                    .withBoolean("is_group", groupId != -1)
                    .navigation();
        });
        return null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {

    }
}
