/*
 * Declares the OTA queries a device screen relies on: batch-upgrade support, devices with pending
 * updates, BLE upgrade info, signal strength and progress, all answered asynchronously through
 * Business.ResultListener.
 */
package com.calverex.smart.device.ota

import androidx.annotation.Keep

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean
import com.calverex.smart.device.ota.bean.OTAProgressBean
import com.calverex.smart.device.ota.bean.RssiSupportBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean

import java.util.ArrayList

@Keep
interface IDeviceOTAManager {

    /**
     * 获取是否支持批量联合升级
     */
    fun queryHasTogetherBatchOtaDevList(deviceId: String, listener: Business.ResultListener<BatchOtaDevListBean>)

    /**
     * 用于查询是否有更新信息的设备列表
     */
    fun queryHasUpgradeInfoDeviceList(gid: String, listener: Business.ResultListener<UpgradeDevListBean>)

    /**
     * Results arrive as a java.util.ArrayList, so implementations must hand back that concrete
     * list type.
     */
    fun getBLEOTAUpgradeInfo(deviceId: String , listener: Business.ResultListener<ArrayList<BLEUpgradeBean>>)

    fun queryDeviceRssi(deviceId: String, listener: Business.ResultListener<RssiSupportBean>)

    fun queryOTAProgress(deviceId: String, type: Int , listener: Business.ResultListener<OTAProgressBean>)

    fun onDestroy()
}
