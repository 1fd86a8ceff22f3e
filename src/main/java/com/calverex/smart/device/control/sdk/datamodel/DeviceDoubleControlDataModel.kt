/*
 * Two-way linked control over the device business manager's double-control calls: a device of
 * the home (not shared) whose attribute bit 33 is set can link slaves; the slaves it can link and
 * those linked, the link saved or dropped, and how a slave's data points follow the main device's.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceDoubleControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.control.sdk.utils.DeviceControlNonConvertResultListener
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager

/**
 * Each call reshapes the business manager's answer with a lambda into the callback's type. Calls
 * that only change something use the Non listener, which gives just success or failure.
 */
class DeviceDoubleControlDataModel : IDeviceDoubleControlManager {
    /**
     * This is a getter and not a stored field. Each read makes a new manager through
     * deviceDoubleControlManager's own getter.
     */
    private val manager get() = DeviceBusinessDataManager.getInstance().deviceDoubleControlManager

    override fun checkSupportDoubleControl(devId: String): Boolean {
        // If the cache service is missing or the device is unknown, the answer is false.
        val device = PluginManager.service(IThingDeviceDataCacheManager::class.java)?.getDev(devId) ?: return false
        // Kotlin's infix and binds tighter than !=, so the mask is applied before the comparison.
        // The mask needs a Long because bit 33 lies past Int. For example, attribute 0x200000001
        // gives 0x200000000, not 0, so the answer is true if the device is not shared; attribute
        // 0x100000000 gives 0, so the answer is false.
        return !device.isShare && device.attribute and 0x200000000L != 0L
    }

    /**
     * The ArrayList is handed on unchanged as a List.
     */
    override fun getDoubleControlAvailableSlaveDevices(mainDevId: String, spaceId: Long, callback: IDeviceControlCallback<List<DevLinkBean>>) =
        manager.queryEnableLinkDeviceList(mainDevId, spaceId, DeviceControlConvertResultListener(callback) { data: ArrayList<DevLinkBean> -> data })

    /**
     * A null relations map becomes an empty one, so the callback never gets null.
     */
    override fun getDoubleControlDPRelation(mainDevId: String, slaveDevId: String, spaceId: Long,
                                            callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>) =
        manager.queryDpOfLinkedRelation(mainDevId, slaveDevId, spaceId, DeviceControlConvertResultListener(callback) { data: LinkInfoBean ->
            DeviceDoubleControlDPRelationResp(data.relations.orEmpty())
        })

    /**
     * The group is labelled with the queried devId as its main device; the answer itself does not
     * name one.
     */
    override fun getDoubleControlGroup(devId: String, spaceId: Long, callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>) =
        manager.queryLinkedDeviceList(devId, spaceId, DeviceControlConvertResultListener(callback) { data: ArrayList<DevLinkBean> ->
            DeviceDoubleControlGroupResp(devId, data)
        })

    /**
     * Localized data point names come from the multi-control manager's getDeviceDpI18N, not from
     * the double-control manager.
     */
    override fun getLocalizedDpInfo(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<DeviceDpInfoBean>>) =
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getDeviceDpI18N(devId, spaceId,
            DeviceControlConvertResultListener(callback) { data: ArrayList<DeviceDpInfoBean> -> data })

    override fun removeDoubleControlSlaveDevice(devId: String, spaceId: Long, callback: IDeviceControlNonCallback) =
        manager.deleteLinkedDevice(devId, spaceId, DeviceControlNonConvertResultListener(callback))

    /**
     * Each id becomes a DevLinkBean with only devId set. An empty list sends an empty list.
     */
    override fun updateDoubleControl(mainDevId: String, slaveDeviceIds: List<String>, spaceId: Long, callback: IDeviceControlNonCallback) =
        manager.linkDevice(mainDevId, spaceId, slaveDeviceIds.map { DevLinkBean().apply { devId = it } }, DeviceControlNonConvertResultListener(callback))

    /**
     * fastjson turns the map into a JSON object string; for example, mapOf("1" to "2") is sent as
     * {"1":"2"}.
     */
    override fun updateDoubleControlDpRelation(mainDevId: String, slaveDevId: String, relations: Map<String, String>, spaceId: Long,
                                               callback: IDeviceControlNonCallback) =
        manager.updateDpOfLinkedRelation(mainDevId, slaveDevId, spaceId, JSON.toJSONString(relations), DeviceControlNonConvertResultListener(callback))
}
