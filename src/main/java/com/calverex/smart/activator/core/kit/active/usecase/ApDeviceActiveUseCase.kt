/*
 * Runs access-point activation (AP and STATIC_IP_AP): the phone has joined the device's hotspot and
 * hands it the home network and the pairing token; the device then joins the network and reports
 * to the cloud. Like EZ, it needs ssid and token, reports each device once, turns code 1007 into
 * limit reports and other errors into errors of the builder's mode; stop halts the activator.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.ActivatorModelEnum

/**
 * A use case instance keeps at most one SDK activator at a time. That activator is made in start
 * and halted in stop; between those calls, the SDK listener below turns SDK events into calls on
 * the builder's listener.
 */
class ApDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null until start passes its parameter check. A stop before then skips the activator
     * and runs only clearListeners and release.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A builder without activeModel is treated as AP, so its errors and limit beans carry AP
        // rather than null. A STATIC_IP_AP builder keeps its own mode.
        val mode = builder.activeModel ?: ThingDeviceActiveModeEnum.AP
        // A null or empty ssid or token ends the run here with INVALID_PARAMETER (1001) and an
        // empty message, and no activator is made. The password is not checked, so it may be empty
        // or null.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                buildError(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode)
            )
            return
        }
        // Both AP modes go to the SDK as THING_AP; the builder's ssid, password, token, timeout
        // and extensions pass through unchanged.
        val activatorBuilder = ActivatorBuilder().setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_AP)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {
                override fun onStep(step: String, data: Any) {
                    // Only these two step names are forwarded, and other steps are dropped. Each
                    // cast expects the SDK's data type for that step: a DeviceBean for a bind and
                    // a String for a find.
                    if ("device_bind_success" == step) {
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if ("device_find" == step) {
                        builder.listener.onFind(data as String)
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logInfo("onActiveSuccess : ${deviceBean.name},${deviceBean.devId}")
                    if (isValidDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError : errorcode = $errorCode,errorMsg = $errorMsg")
                    // For the SDK's code 1007, errorMsg holds a JSON array of refused devices
                    // rather than text. Each device that passes isValidLimit is given the run's
                    // mode and reported as a limit, and no error is sent. If parsing yields null,
                    // nothing is reported.
                    if ("1007" == errorCode) {
                        JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)?.forEach { bean ->
                            if (isValidLimit(bean)) {
                                bean.mode = mode
                                builder.listener.onActiveLimited(bean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(buildError(errorCode, errorMsg, mode))
                    }
                }
            })
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newActivator(activatorBuilder)
        activator?.start()
    }

    /**
     * Halts the SDK activator first, then drops the listeners and releases the use case.
     */
    override fun stop() {
        logInfo("stop")
        activator?.stop()
        clearListeners()
        release()
    }
}
