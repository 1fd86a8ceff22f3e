/*
 * Recomputes each room's devSize as the number of devices plus groups left after the device-list
 * service's external filters. reCountRoomDevSize walks every room of every group. For each room it
 * reads the devices and groups from the home plugin's data instance, passes them through
 * deviceFilter and groupFilter, and writes the sum back into the room bean. Both filters share the
 * lazily resolved service.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object RoomDeviceSizeFilterUtil {

    /**
     * Resolved on first use only; stays null when no such service is registered.
     */
    private val deviceListService: AbsDeviceListService? by lazy {
        serviceOf(AbsDeviceListService::class)
    }

    private val homePlugin = PluginManager.service(IThingHomePlugin::class.java)

    private fun deviceFilter(deviceList: List<DeviceBean>?): List<DeviceBean>? {
        return try {
            deviceList?.let {
                deviceListService?.getExternalDeviceListConfig()?.deviceFilter?.filter(deviceList) ?: deviceList
            }
        }catch (e: Exception){
            e.printStackTrace()
            deviceList
        }
    }

    private fun groupFilter(groupList: List<GroupBean>?): List<GroupBean>? {
        return try {
            groupList?.let {
                deviceListService?.getExternalDeviceListConfig()?.groupFilter?.filter(groupList) ?: groupList
            }
        }catch (e: Exception){
            e.printStackTrace()
            groupList
        }
    }

    /**
     * Recounts each room's device size using the filtered device and group lists.
     */
    fun reCountRoomDevSize(roomGroupBeanList: ArrayList<RoomGroupBean>?){
        // Mutates the beans in place; a null list or null rooms are skipped without effect.
        roomGroupBeanList?.forEach { roomGroupBean ->
            roomGroupBean.rooms?.forEach {
                val roomDeviceList = homePlugin.dataInstance?.getRoomDeviceList(it.roomId)
                // A null list from the data instance counts as 0; without a filter the list counts
                // unfiltered.
                val count1 = deviceFilter(roomDeviceList)?.size?:0
                val count2 = groupFilter(homePlugin.dataInstance?.getRoomGroupList(it.roomId))?.size?:0
                // E.g. 3 devices kept plus 1 group kept gives devSize 4.
                it.devSize = count1 + count2
            }
        }
    }
}
