/* Two-way linked control (a main device and its slaves follow each other): support, slaves, their data point relations. */
package com.calverex.smart.device.control.sdk.api

import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean

/**
 * DeviceDoubleControlDataModel implements this contract. Every call except the support check
 * answers later through a callback.
 */
interface IDeviceDoubleControlManager {
    /**
     * Answers at once, with no callback; the data model reads the device cache.
     */
    fun checkSupportDoubleControl(devId: String): Boolean

    /**
     * Gives the devices that could become slaves of mainDevId within the space spaceId.
     */
    fun getDoubleControlAvailableSlaveDevices(mainDevId: String, spaceId: Long, callback: IDeviceControlCallback<List<DevLinkBean>>)

    /**
     * The answer maps each slave data point id to the main device's data point id.
     */
    fun getDoubleControlDPRelation(mainDevId: String, slaveDevId: String, spaceId: Long, callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>)

    fun getDoubleControlGroup(devId: String, spaceId: Long, callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>)

    fun getLocalizedDpInfo(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<DeviceDpInfoBean>>)

    /**
     * Takes a single device id; the data model passes it with spaceId to the manager's
     * deleteLinkedDevice.
     */
    fun removeDoubleControlSlaveDevice(devId: String, spaceId: Long, callback: IDeviceControlNonCallback)

    /**
     * Saves the listed ids as the main device's slaves; the data model wraps each id in a
     * DevLinkBean.
     */
    fun updateDoubleControl(mainDevId: String, slaveDeviceIds: List<String>, spaceId: Long, callback: IDeviceControlNonCallback)

    /**
     * relations has the same slave dp id to main dp id shape that getDoubleControlDPRelation
     * returns.
     */
    fun updateDoubleControlDpRelation(mainDevId: String, slaveDevId: String, relations: Map<String, String>, spaceId: Long, callback: IDeviceControlNonCallback)
}
