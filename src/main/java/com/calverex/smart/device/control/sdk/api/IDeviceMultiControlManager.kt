/* Multi-control groups (one switch's data point drives others'): support, devices, data points, groups and their switch. */
package com.calverex.smart.device.control.sdk.api

import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean

/**
 * IDeviceControlManager joins this with two-way linked control. Every call except the support
 * check answers through an IDeviceControlCallback.
 */
interface IDeviceMultiControlManager {
    /**
     * Answers at once, with no callback.
     */
    fun checkSupportMultiControl(devId: String): Boolean

    /**
     * Gives devId's data points that could be linked with targetDevId's data point targetDpId.
     */
    fun getAvailableMultiControlDp(devId: String, targetDevId: String, targetDpId: Int, spaceId: Long, callback: IDeviceControlCallback<MenuSwitchDetailBean>)

    fun getMultiControlDevices(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>)

    /**
     * Unlike the other queries, this one takes no spaceId.
     */
    fun getMultiControlDp(devId: String, callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>)

    /**
     * A group is looked up by one device and one of its data points.
     */
    fun getMultiControlGroup(devId: String, dpId: Int, callback: IDeviceControlCallback<PanelMultiGroupLinkBean>)

    /**
     * mcGroupId picks the group to save; the save request bean uses 0 for a new group.
     */
    fun updateMultiControlGroup(mcGroupId: Long, name: String, spaceId: Long, deviceDpParams: List<DeviceDpParamsReq>, callback: IDeviceControlCallback<GroupMultiExprBean>)

    /**
     * enable turns the group on or off, and the callback gets a Boolean.
     */
    fun updateMultiControlGroupStatus(mcGroupId: Long, enable: Boolean, callback: IDeviceControlCallback<Boolean>)
}
