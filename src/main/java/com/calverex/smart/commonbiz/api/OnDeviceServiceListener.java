/*
 * Told of the current home's device and group changes by the device service: devices added,
 * renamed or removed, groups added, renamed or dissolved, shared devices and groups changed, a
 * shared home removed, and, where a listener wants it, the devices being ready.
 */
package com.calverex.smart.commonbiz.api;

import android.app.Activity;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface OnDeviceServiceListener {
    default void onDevicesReady(Activity activity) {
    }

    void onDevicesAdd(List<String> devicesIds, boolean roomRelationChanged);

    void onDeviceNameChanged(String devId, String newName);

    void onDeviceRemoved(String devId);

    void onGroupAdd(long groupId);

    void onGroupDissolved(long groupId);

    void onGroupNameChanged(long groupId, String newName);

    void onShareDeviceChanged(List<DeviceBean> deviceBeans);

    void onShareFamilyRemoved();

    void onShareGroupChanged(List<GroupBean> groupBeans);
}
