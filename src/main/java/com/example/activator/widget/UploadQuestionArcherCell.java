/*
 * Adds a fixed 设备报修 (device repair) entry to the device-detail list. It follows the same path as
 * the feedback cell: a service lookup and an unconditional container update in onCreate, inflation
 * of the shared device-info row, then a title and click listener at bind time. The other callbacks
 * do nothing.
 */
package com.example.activator.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.archer.api.AbsBaseArcherCell;
import com.calverex.smart.archer.api.bean.IThingBaseData;
import com.calverex.smart.plugin.tuniwechatmanager.R;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;

import clicklistener.ArcherCellClickListener;

/**
 * 表示卡片可以跳转
 */
public class UploadQuestionArcherCell extends AbsBaseArcherCell {

    /**
     * Filled in onCreate by lookup on the interface name; it stays null if that lookup returns
     * null.
     */
    public IPluginDeviceDetailInfoService deviceDetailInfoService;

    @Override
    public final void onCreate(@NonNull Context context) {
        deviceDetailInfoService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());

        // No condition guards this call, so the entry is requested for every device.
        getContainerControl().updateCell(this);
    }

    @Override
    public final View onCreateView(@NonNull ViewGroup parent) {
        // The row is inflated without attaching it to parent; the caller places the returned view.
        return LayoutInflater.from(parent.getContext())
                .inflate(com.calverex.smart.device_detail.R.layout.detail_item_device_info, parent, false);
    }

    @Nullable
    @Override
    public final IThingBaseData onBindView(View view) {
        TextView textView = view.findViewById(R.id.menu_list_title);

        textView.setText("设备报修");

        View root = view.findViewById(R.id.fl_item);
        // Code 8 tells the shared click listener that this is the repair entry; the listener is
        // set on the whole fl_item row.
        root.setOnClickListener(new ArcherCellClickListener(8, this, view));
        // No data object is bound, so null is returned.
        return null;
    }

    /**
     * These callbacks are empty; the cell keeps no state to save, restore or release.
     */
    @Override
    public final void onActivityResult(int i, int i1, @Nullable Intent intent) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle bundle) {
    }

    @Override
    public final void onRestoreInstanceState(@Nullable Bundle bundle) {
    }

    @Override
    public final void onRequestPermissionsResult(int i, @NonNull String[] strings, @NonNull int[] ints) {
    }
}
