/*
 * Picks from the SDK device list the ids of devices that have a product with Wi-Fi, are not
 * shared, have no parent device, and are not online over MQTT.
 */
package com.calverex.smart.activator.home.entrance.offline

import android.text.TextUtils
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean

object OfflineDeviceRepairTipRepository {

    /**
     * 查询可修复的离线 Wi-Fi 设备 id 列表。
     */
    fun queryRepairableOfflineWifiDeviceIds(): List<String> {
        // The sequence applies the filters lazily, and devices whose id is null or blank are
        // dropped after the eligibility check.
        return SDKOperateManager.getDeviceList()
            .asSequence()
            .filter { device -> device.isRepairableOfflineWifiDevice() }
            .mapNotNull { device -> device.devId }
            .filter { devId -> devId.isNotBlank() }
            .toList()
    }

    private fun DeviceBean.isRepairableOfflineWifiDevice(): Boolean {
        val productBean = productBean ?: return false
        if (!productBean.hasWifi()) {
            return false
        }
        if (isShare) {
            return false
        }
        if (!TextUtils.isEmpty(parentDevId)) {
            return false
        }
        return !getCommunicationOnline(CommunicationEnum.MQTT)
    }
}
