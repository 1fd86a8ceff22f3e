/*
 * Activates one device onto Wi-Fi through the core kit's multi-mode activator, but only after the
 * device is reachable over BLE. startActivator checks the BLE online state. If the device is
 * online it goes straight to realStartActivator. Otherwise it asks the BLE manager to connect and
 * waits through DeviceOnlineCheck for up to TIMEOUT, then either activates or fails. Results reach
 * the caller only through the two callbacks, and the pending online check is kept in a field so
 * stopActivator can destroy it.
 */
package com.calverex.smart.activator.activation.ui.data.respository

import com.calverex.smart.activator.activation.ui.utils.DeviceOnlineCheck
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class ActivatorRepository {

    companion object {
        /**
         * A 15000 ms limit used twice: as the BLE scan timeout (converted to Int) and as the wait
         * for the device to come online.
         */
        private const val TIMEOUT: Long = 15 * 1000L
    }

    /**
     * Holds only the latest check, because each offline startActivator replaces it, so
     * stopActivator destroys only that one.
     */
    private var deviceOnlineCheck: DeviceOnlineCheck? = null

    /**
     * Stops the Wi-Fi activation started by the latest realStartActivator call.
     */
    private var stopWifiActivation: (() -> Unit)? = null

    private fun connectBleDevice(devId: String) {
        val connectBuilders = mutableListOf<BleConnectBuilder>()
        val bleConnectBuilder = BleConnectBuilder()
        bleConnectBuilder.devId = devId
        bleConnectBuilder.scanTimeout = TIMEOUT.toInt()
        connectBuilders.add(bleConnectBuilder)
        ThingActivatorDeviceCoreKit.getBleManager()
            .connectBleDevice(connectBuilders)
    }

    /**
     * Copies devId and the Wi-Fi credentials into the request and routes the listener's results
     * into the lambdas; the handle argument of onFailure is dropped.
     */
    private fun realStartActivator(
        deviceBean: DeviceBean,
        ssid: String,
        pwd: String,
        timeout: Long,
        successCallback: (DeviceBean?) -> Unit,
        failCallback: (code: Int, error: String?) -> Unit){
        val multiModeActivatorBean = MultiModeActivatorBean()
        multiModeActivatorBean.devId = deviceBean.devId
        multiModeActivatorBean.ssid = ssid
        multiModeActivatorBean.pwd = pwd
        multiModeActivatorBean.timeout = timeout
        val multiModeActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
        stopWifiActivation = { multiModeActivator.stopActivator(deviceBean.devId) }
        multiModeActivator
            .startWifiEnable(multiModeActivatorBean, object : IMultiModeActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    failCallback.invoke(code, msg)
                }

                override fun onSuccess(deviceBeanSuccess: DeviceBean?) {
                    successCallback.invoke(deviceBeanSuccess)
                }
            })
    }

    /**
     * Online here means the BLE link only, not any other communication channel.
     */
    fun isDeviceOnline(deviceBean: DeviceBean): Boolean {
        return deviceBean.getCommunicationOnline(CommunicationEnum.BLE)
    }

    fun startActivator(
        deviceBean: DeviceBean?,
        ssid: String,
        pwd: String,
        timeout: Long,
        successCallback: (DeviceBean?) -> Unit,
        failCallback: (code: Int, error: String?) -> Unit
    ) {
        // A null bean fails at once, before any BLE work, with code -1.
        if (null == deviceBean) {
            failCallback.invoke(-1, "DeviceBean is Null")
            return
        }
        if(isDeviceOnline(deviceBean)) {
            realStartActivator(deviceBean,ssid ,pwd ,timeout,successCallback ,failCallback )
            return
        }
        // The connect request returns nothing; whether it worked is learned only from the online
        // check below.
        connectBleDevice(deviceBean.devId)
        deviceOnlineCheck = DeviceOnlineCheck()
        deviceOnlineCheck?.checkoutOnline(TIMEOUT, deviceBean) {
            if (it) {
                realStartActivator(deviceBean,ssid ,pwd ,timeout,successCallback ,failCallback )
            } else {
                // This reuses code -1, so a timeout differs from a null bean only by its message.
                failCallback.invoke(-1, "DeviceBean is offline timeout")
            }
        }
    }

    fun stopActivator(deviceBean: DeviceBean?) {
        deviceOnlineCheck?.destroy()
        stopWifiActivation?.invoke()
        stopWifiActivation = null
    }




}
