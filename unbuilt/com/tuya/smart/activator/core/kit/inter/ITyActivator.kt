/*
 * Declares the activator entry point: a factory for fresh ITyActiveManager instances,
 * createIpcQRCodeUrl, whose result arrives through the camera activator listener rather than a
 * return value, onDestory, and calls acting on scanned device beans.
 */
package com.tuya.smart.activator.core.kit.inter

import com.tuya.smart.activator.core.kit.active.inter.ITyActiveManager
import com.tuya.smart.activator.core.kit.bean.TyActivatorScanDeviceBean
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener

interface ITyActivator {
    fun newTyActiveManager(): ITyActiveManager
    fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: ITuyaSmartCameraActivatorListener)
    fun onDestory()
    fun removeSubDevice(bean: TyActivatorScanDeviceBean)
    fun canelLightningDeviceStatus(devList: List<TyActivatorScanDeviceBean>)
    fun resetDeviceList(tokens: List<String>, scanDeviceBeans: List<TyActivatorScanDeviceBean>)
}
