/*
 * Runs EZ activation with a multi activator and a shortcut for devices already known from a scan.
 * If the scan bean converts to a DeviceBean, success is reported at once and no activator starts.
 * Otherwise ssid and token are required, and an ActivatorBuilder in THING_EZ mode is built from
 * the caller's builder, including its extension data. The SDK listener is adapted to the caller:
 * bind and find steps are forwarded, successes are validated, error code 1007 becomes limit
 * reports and other errors are wrapped. The activator is kept in a field so stop can halt it
 * before listeners are cleared and the use case is released.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.ActivatorModelEnum

/**
 * EZ 如果已经绑定的设备，直接onActiveSuccess 返回，否则按照其他流程
 */
class EzDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Holds the running activator. It is null before start, after a rejected or shortcut start, or
     * when newMultiActivator returns null.
     */
    private var activator: IThingActivator? = null


    override fun start(builder: ThingDeviceActiveBuilder) {
        // If the scan bean's conversion gives null, the method falls through to the normal ssid
        // and token checks.
        if (builder.thingActivatorScanDeviceBean != null) {
            builder.thingActivatorScanDeviceBean?.let {
                val deviceBean = ScanRealDeviceDataDisposeOperator.removeDeviceBean(it)
                if (null != deviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                    return
                }
            }
        }
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.EZ
                )
            )
            return
        }
        val activatorBuilder = ActivatorBuilder().setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_EZ)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {
                // Only two step names are forwarded. "device_bind_success" carries a DeviceBean
                // whose devId goes to onBind, and "device_find" carries a String passed to onFind.
                // All other steps are ignored.
                override fun onStep(step: String, data: Any) {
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
                    // For code 1007 the message is parsed as a JSON array of
                    // ThingDeviceActiveLimitBean. Each bean that passes isValidLimit is tagged EZ
                    // and sent to onActiveLimited, one call per bean. No onActiveError is raised,
                    // even when the list is null or empty.
                    if ("1007" == errorCode) {
                        val list =
                            JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (list != null && list.isNotEmpty()) {
                            for (bean in list) {
                                if (isValidLimit(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.EZ
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            buildError(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.EZ
                            )
                        )
                    }
                }
            })
        // This local shadows the field, so the qualified this is needed to store it in the field.
        val activator: IThingActivator? =
            ThingActivatorDeviceCoreKit.getActivatorInstance().newMultiActivator(activatorBuilder)
        this@EzDeviceActiveUseCase.activator = activator
        activator?.start()
    }

    override fun stop() {
        logInfo("stop")
        activator?.stop()
        clearListeners()
        release()
    }
}
