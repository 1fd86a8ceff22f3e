/*
 * Hides infrared sub-devices that the infrared display service says should not be shown for the
 * current relation. Every other device passes through unchanged, in its original order.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.api.IPluginInfraredSubDevDisplayService

internal class InfraredSubDeviceFilter(private val relation: IRelationManager) : IDeviceFilter<DeviceBean> {

    /**
     * Looked up once on first access; it is null when no implementation is registered.
     */
    private val service: IPluginInfraredSubDevDisplayService? by lazy {
        loadInfraredService()
    }

    override fun filter(from: List<DeviceBean>): List<DeviceBean> {
        val list = arrayListOf<DeviceBean>()
        for (bean in from) {
            // Only devices whose product capability equals 8192 are checked. If the service or its
            // answer is null, the device is skipped rather than kept.
            if (bean.productBean.capability == 8192) {
                val res = service?.getInfraredSubDevDisplaySettings(
                    relation.relationId(), bean.devId
                ) ?: continue
                if (!res) { // 是否显示红外子设备
                    continue
                }
            }

            list.add(bean)
        }
        return list
    }

    companion object{
        @JvmStatic
        private fun loadInfraredService() = serviceOf(IPluginInfraredSubDevDisplayService::class)
    }
}
