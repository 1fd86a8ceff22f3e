/*
 * Adds a 设备共享 (device sharing) entry to the device-detail list, but only when the current device
 * may be shared. The device id comes from the device-detail service and the device record from
 * ThingHomeSdk. Both go to isDeviceShareRestricted, which combines the record's share flag with
 * two per-device flags kept in a private SharedPreferences file. onCreate runs this check to
 * decide whether to ask the container to show the cell. onBindView runs it again to hide or show
 * the inflated row, so a flag change between the two calls takes effect at bind time.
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
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tuniwechatmanager.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;

import clicklistener.ArcherCellClickListener;

/**
 * 表示卡片可以跳转
 */
public class CShareDeviceArcherCell extends AbsBaseArcherCell {

    /**
     * Set in onCreate; getCurrentDeviceId looks it up again whenever it is still null.
     */
    public IPluginDeviceDetailInfoService deviceDetailInfoService;

    @Override
    public final void onCreate(@NonNull Context context) {
        deviceDetailInfoService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());

        // 检查共享设备权限
        String devId = getCurrentDeviceId();
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // A restricted device never reaches updateCell here, so the container is not asked to show
        // the entry.
        if (!isDeviceShareRestricted(context, devId, bean)) {
            getContainerControl().updateCell(this);
        }
    }

    @Override
    public final View onCreateView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(com.calverex.smart.device_detail.R.layout.detail_item_device_info, parent, false);
    }

    @Nullable
    @Override
    public final IThingBaseData onBindView(View view) {
        String devId = getCurrentDeviceId();
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // The check runs again at bind time; a restricted device gets its row set to GONE, with no
        // title or listener.
        if (isDeviceShareRestricted(view.getContext(), devId, bean)) {
            view.setVisibility(View.GONE);
            return null;
        }

        // Set to VISIBLE on purpose, so a row hidden by an earlier bind shows again once the check
        // passes.
        view.setVisibility(View.VISIBLE);
        TextView textView = view.findViewById(R.id.menu_list_title);

        textView.setText("设备共享");

        View root = view.findViewById(R.id.fl_item);
        // Code 7 marks this entry for the shared listener, apart from feedback (6) and repair (8).
        root.setOnClickListener(new ArcherCellClickListener(7, this, view));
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

    /**
     * Returns the service's current device id, looking the service up again if the field is null.
     * It gives an empty string when no service is found, and an empty id makes
     * isDeviceShareRestricted skip the preference checks.
     */
    public final String getCurrentDeviceId() {
        if (deviceDetailInfoService == null) {
            deviceDetailInfoService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                    .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
        }
        return null != deviceDetailInfoService ? deviceDetailInfoService.getCurrentDevId() : "";
    }

    /**
     * Restricted when the record says shared, when the preferences mark the device shared, or when
     * they store canShareDevice_<id> as false. Missing keys mean not shared and allowed to share.
     * So for id abc, a non-shared record and no stored keys, the result is false.
     */
    public static boolean isDeviceShareRestricted(Context context, String deviceId, DeviceBean deviceBean) {
        // 判断是否共享设备：deviceBean.getIsShare()优先，兜底使用config
        if (deviceBean != null && deviceBean.getIsShare()) {
            return true;
        }
        // 如果没有设备ID，默认允许共享
        if (deviceId == null || deviceId.isEmpty() || context == null) {
            return false;
        }
        // Keys are made per device, e.g. isSharedDevice_abc for id abc.
        String key = "isSharedDevice_" + deviceId;
        boolean isShared = context.getApplicationContext()
                .getSharedPreferences("evteria_panel_device_share_rights", Context.MODE_PRIVATE)
                .getBoolean(key, false);
        if(!isShared) {
            // 如果不是共享设备，判断当前用户是否有权限共享
            key = "canShareDevice_" + deviceId;
            boolean canShare = context.getApplicationContext()
                    .getSharedPreferences("evteria_panel_device_share_rights", Context.MODE_PRIVATE)
                    .getBoolean(key, true);
            // canShare defaults to true, so only an explicit stored false restricts sharing.
            return !canShare;
        }else{
            // isShared is true on this branch, so this always returns true.
            return isShared;
        }
    }
}
