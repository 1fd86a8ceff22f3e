/*
 * Declares the activator entry point: a factory for fresh ITyActiveManager instances,
 * createIpcQRCodeUrl, whose result arrives through the camera activator listener rather than a
 * return value, onDestory, and calls acting on scanned device beans.
 */
package com.tuya.smart.activator.core.kit.inter

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager as ITyActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener as ITuyaSmartCameraActivatorListener

interface ITyActivator {
    fun newTyActiveManager(): ITyActiveManager
    fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: ITuyaSmartCameraActivatorListener)
    fun onDestory()
    fun removeSubDevice(bean: TyActivatorScanDeviceBean)
    fun canelLightningDeviceStatus(devList: List<TyActivatorScanDeviceBean>)
    fun resetDeviceList(tokens: List<String>, scanDeviceBeans: List<TyActivatorScanDeviceBean>)
}
