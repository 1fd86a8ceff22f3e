/*
 * Adds a fixed 意见反馈 (feedback) entry to a device-detail list built from archer cells. onCreate
 * looks up the device-detail service and then asks the container to refresh this cell.
 * onCreateView inflates the shared device-info row, and onBindView sets its title and attaches a
 * click listener. The other lifecycle callbacks do nothing.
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
public class CFeedbackArcherCell extends AbsBaseArcherCell {

    /**
     * Set in onCreate from a lookup by interface name; it is null if that lookup returns null.
     */
    public IPluginDeviceDetailInfoService deviceDetailInfoService;

    @Override
    public final void onCreate(@NonNull Context context) {
        deviceDetailInfoService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
        // Nothing in this cell can hold it back, so the container is always asked to update it
        // once the lookup is done.
        getContainerControl().updateCell(this);
    }

    @Override
    public final View onCreateView(@NonNull ViewGroup parent) {
        // attachToRoot is false, so the inflater does not add the row to parent; the caller
        // receives the detached view.
        return LayoutInflater.from(parent.getContext())
                .inflate(com.calverex.smart.device_detail.R.layout.detail_item_device_info, parent, false);
    }

    @Nullable
    @Override
    public final IThingBaseData onBindView(View view) {
        TextView textView = view.findViewById(R.id.menu_list_title);

        textView.setText("意见反馈");

        View root = view.findViewById(R.id.fl_item);
        // The listener is set on the whole fl_item row, not only on the title, and gets code 6
        // with this cell and view; the sharing and repair cells pass 7 and 8.
        root.setOnClickListener(new ArcherCellClickListener(6, this, view));
        // Returns null, so no bound data object goes back to the container.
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
