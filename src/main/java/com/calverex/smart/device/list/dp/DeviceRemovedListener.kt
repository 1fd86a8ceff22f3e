/*
 * Dismisses the given dialog when the device or group it shows is removed; all other device
 * service events are ignored.
 */
package com.calverex.smart.device.list.dp

import android.app.Dialog
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 设备移除监听器
 */
internal class DeviceRemovedListener(
    private val id: String,
    private val dialog: Dialog

) : OnDeviceServiceListener {

    /**
     * id must carry the dev- prefix to match. For example, the id dev-abc matches only devId abc.
     * The isShowing check avoids dismissing a dialog that is already closed.
     */
    override fun onDeviceRemoved(devId: String?) {
        if (id == "dev-$devId" && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Group ids are numeric, so group-42 matches only groupId 42, and a dev- id never matches
     * here.
     */
    override fun onGroupDissolved(groupId: Long) {
        if (id == "group-$groupId" && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
        // Noop
    }

    override fun onDeviceNameChanged(devId: String?, newName: String?) {
        // Noop
    }

    override fun onGroupAdd(groupId: Long) {
        // Noop
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {
        // Noop
    }

    override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
        // Noop
    }

    override fun onShareFamilyRemoved() {
        // Noop
    }

    override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
        // Noop
    }
}
