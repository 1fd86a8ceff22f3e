/*
 * Carries a device-guide activation step's inputs and outcome as an IMesosphereBean whose action
 * name always reports DEVICE_GUIDE. Three secondary constructors build narrow variants: an
 * activated-device list, a failure message, and a scan request.
 */
package com.tuya.smart.activator.device.guide.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Defaults of empty strings, -1, zero, false or null let callers set only what their step needs;
 * navType alone stays mutable.
 */
data class ActivatorDeviceGuideQuitBean @JvmOverloads constructor(
    val mode: Int = -1,
    val ssid: String? = "",
    val pass: String? = "",
    val token: String? = "",
    val uuid: String? = "",

    // 添加子设备时可使用
    val gwid: String? = "",
    val timeout: Long = 0,
    val failureCode: String = "",
    val failureMsg: String = "",

    var navType: Int = 0,

    // 是否安全配网
    val pskEnable: Boolean = false,

    val sl: Int = -1,

    // 配网成功的设备列表
    val deviceBeans: List<DeviceBean>? = null,
    val scanDeviceBeans: List<TyActivatorScanDeviceBean>? = null,

    // 是否开启扫一扫
    val openScan: Boolean? = false,

    // 扫一扫来源
    val scanFrom: String? = null,


    ) : IMesosphereBean {
    // The action name is fixed; assignments are ignored.
    override var actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.DEVICE_GUIDE
        set(value) {}

    /**
     * Success variant: mode -1 plus the device list, all else default.
     */
    constructor(list: List<DeviceBean>? = null) : this(
        mode = -1,
        deviceBeans = list,
    )

    /**
     * Failure variant: msg lands in failureMsg while failureCode stays empty.
     */
    constructor(mode: Int = -1, msg: String = "", navType: Int = 0) : this(
        mode = mode,
        failureMsg = msg,
        navType = navType
    )


    /**
     * Scan variant: open fills openScan, with scanFrom as its source.
     */
    constructor(open: Boolean? = false, scanFrom: String? = null) : this(
        mode = -1,
        openScan = open,
        scanFrom = scanFrom
    )
}
