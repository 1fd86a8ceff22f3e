package com.tuya.smart.activator.core.kit.scan.callback

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean as TyActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData as TyDiscoverDeviceData
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @Description :  扫描结果回调
 */

interface ScanInnerCallback {

    /**
     * 发现网关
     */
    fun onFoundGateway(searchDeviceInfoBean: SearchDeviceInfoBean)

    /**
     * 发现子设备
     */
    fun onFoundSub(deviceBean: DeviceBean)

    /**
     * 发现Lightning设备
     */
    fun onFoundLightning(searchDeviceInfoBean: SearchDeviceInfoBean)

    /**
     * 发现零配设备
     */
    fun onFoundGwRouter(deviceBean: DeviceBean)

    /**
     * 发现免密设备
     */
    fun onFoundFreePwd(deviceBean: DeviceBean)

    /**
     * 发现EZ配网设备
     */
    fun onFoundEzDevice(deviceBean: DeviceBean)

    /**
     * 扫描蓝牙
     */
    fun onFoundBlueTooth(tyDiscoverDeviceData: TyDiscoverDeviceData)

    /**
     * 重复扫描蓝牙
     */
    fun onFoundBlueToothRepeat(tyDiscoverDeviceData: TyDiscoverDeviceData)

    /**
     * 扫描失败
     */
    fun onFoundError(failureBean: TyActivatorScanFailureBean)

}
