/*
 * Hides IPC sub-devices whose display setting for the current relation is off, using the display
 * manager obtained from the device service. Devices that are not IPC sub-devices always pass.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

internal class IpcSubDeviceFilter(private val relation: IRelationManager) : IDeviceFilter<DeviceBean> {

    private val service: AbsDeviceService? by lazy {
        loadDeviceService()
    }

    override fun filter(from: List<DeviceBean>): List<DeviceBean> {
        val manager = service?.ipcSubDevDisplayManager
        val relationId = relation.relationId()
        // A missing service or manager keeps every device, and the input list itself is returned
        // rather than a copy.
        if (manager == null) {
            return from
        }

        val list = arrayListOf<DeviceBean>()
        for (bean in from) {
            if (manager.isIpcSubDev(bean)) {
                // Queried once per sub-device, using the relation id read a single time before the
                // loop.
                val show = manager.getIpcSubDevDisplay(relationId, bean.devId)
                if (!show) { // 是否显示ipc子设备
                    continue
                }
            }
            list.add(bean)
        }
        return list
    }

    companion object{
        @JvmStatic
        private fun loadDeviceService() = serviceOf(AbsDeviceService::class)
    }
}
