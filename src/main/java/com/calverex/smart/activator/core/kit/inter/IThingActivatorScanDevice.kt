/*
 * The core kit's scan API: a search of one kind (BLE, EZ, free password, gateway router, gateway
 * sub-devices, lightning, local gateways, Matter) or of several (startScan), each answering a key
 * to stop it, or part of it, with.
 */
package com.calverex.smart.activator.core.kit.inter

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.android.ble.api.ScanType

/**
 * Each start method answers a nullable ThingActivatorScanKey, the handle that stopScan and
 * stopPartScan take; found devices, failures and the end of the scan arrive through the callback
 * passed in. Free-password and lightning searches accept a null device id list, while the gateway
 * router search needs one.
 */
interface IThingActivatorScanDevice {
    /**
     * Timeouts in this interface are in milliseconds, as millisTimeOut names them, unlike the
     * builder's timeOut in seconds. scanTypeList picks which kinds of BLE advertisement are heard.
     */
    fun startBlueToothDeviceSearch(
        millisTimeOut: Long,
        scanTypeList: List<ScanType>,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startEzDeviceSearch(
        context: Context,
        ssid: String,
        pwd: String?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startFreePwdDeviceSearch(
        context: Context,
        devIdList: List<String>?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startGatewayRouterDeviceSearch(
        context: Context,
        token: String,
        devIdList: List<String>,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startGatewaySubDeviceSearch(
        gatewayId: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startLightningDeviceSearch(
        devIdList: List<String>?,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startLocalGatewayDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startMatterDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        scanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey?

    fun stopPartScan(scanKey: ThingActivatorScanKey?, scanType: ThingActivatorScanType)

    /**
     * Both stop methods accept a null key, as a start method may have answered one. stopPartScan
     * ends one ThingActivatorScanType of a combined startScan, while stopScan ends all of it.
     */
    fun stopScan(scanKey: ThingActivatorScanKey?)
}
