/*
 * Supplies a row in the device detail screen's cell container that opens the feedback form for the
 * device currently shown. onCreate asks the container to update this cell, onCreateView inflates
 * the shared detail-item layout, and onBindView sets the title and installs the click handler. On
 * a click, the device-detail service is looked up by interface name to get the current device id,
 * and ARouter passes that id to the feedback route. The remaining lifecycle hooks are required by
 * the base class and do nothing.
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

public class CFeedbackArcherCell extends AbsBaseArcherCell {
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
        titleTV.setText(view.getContext().getString(R.string.menu_title_feed_back));
        view.findViewById(R.id.fl_item).setOnClickListener(v -> {
            // The service is looked up inside the click handler, so the id reflects whichever
            // device is current at the moment of the tap.
            IPluginDeviceDetailInfoService service = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                    .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
            String devId = service.getCurrentDevId();
            // The row's title is passed along as well, so the feedback screen receives the same
            // heading. Navigation starts from the clicked view's context.
            ARouter.getInstance().build("/feedback/AddFeedBack")
                    .withString("title", view.getContext().getString(R.string.menu_title_feed_back))
                    .withString("device_id", devId)
                    .navigation(view.getContext());
        });
        // Returning null means the cell hands no data object back to the container.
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
