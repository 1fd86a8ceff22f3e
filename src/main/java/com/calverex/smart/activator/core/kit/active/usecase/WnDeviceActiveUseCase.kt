/*
 * Activates a device in WN mode through a gateway activator. start checks the scanned device bean
 * and converts it with ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData to get an hgwBean. It stores that
 * bean on the builder, then passes runActive a callback that builds and starts the
 * gateway activator. The activator's listener relays success, limited-activation lists, errors and
 * the bind and find steps to the builder's listener. The activator field links startGwActivator to
 * stop, which halts the activator only once the callback has created it.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.withUuid
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class WnDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null until startGwActivator runs, so a stop before then leaves no activator to halt.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A missing scan bean and a failed conversion below both give INVALID_PARAMETER with an
        // empty message.
        if (builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.WN,
                )
            )
            return
        }
        val bean = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(
            builder.thingActivatorScanDeviceBean!!
        )
        if (bean == null) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.WN,
                )
            )
            return
        }
        // This must be set before the gateway builder is made, because setHgwBean and the success
        // path both read builder.hgwBean.
        builder.hgwBean = bean.hgwBean
        // The gateway activator is not started here directly but in the callback given to runActive.
        runActive(builder, ThingDeviceActiveModeEnum.WN, callback = {
            startGwActivator(builder)
        })
    }

    override fun stop() {
        logInfo("stop")
        // The activator is stopped before the inherited clearListeners() and release() calls run.
        this.activator?.stop()
        clearListeners()
        release()
    }

    private fun startGwActivator(builder: ThingDeviceActiveBuilder) {
        val gwActivatorBuilder =
            ThingGwActivatorBuilder().setContext(builder.context).setToken(builder.token)
                .setHgwBean(builder.hgwBean).setTimeOut(builder.timeOut)
                .setListener(object : IThingSmartActivatorListener {
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                        // Success reaches the listener only when isValidDevice(deviceBean) returns true.
                        // The bean passed on is a copy of deviceBean with the gateway's gwId as
                        // its uuid.
                        if (isValidDevice(deviceBean)) {
                            builder.listener.onActiveSuccess(
                                deviceBean.withUuid(builder.hgwBean.gwId)
                            )
                        }
                    }

                    override fun onError(
                        errorCode: String?,
                        errorMsg: String?,
                    ) {
                        logError("onError: code = $errorCode" + "  msg = $errorMsg" + " ")
                        // 1007 carries a JSON list of devices whose activation is limited
                        if ("1007" == errorCode) {
                            val deviceBeans =
                                JSON.parseArray(
                                    errorMsg,
                                    ThingDeviceActiveLimitBean::class.java
                                )
                            // Each parsed entry that passes isValidLimit is tagged WN and reported as
                            // limited. The return below keeps code 1007 from also reaching
                            // onActiveError.
                            if (deviceBeans != null && deviceBeans.isNotEmpty()) {
                                deviceBeans.forEach {
                                    if (isValidLimit(it)) {
                                        it.mode = ThingDeviceActiveModeEnum.WN
                                        builder.listener.onActiveLimited(it)
                                    }
                                }
                            }
                            return
                        }
                        // Every code other than 1007 becomes a WN-tagged error, with code and
                        // message passed through as received.
                        builder.listener.onActiveError(
                            buildError(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.WN,
                            )
                        )
                    }

                    override fun onStep(
                        step: String,
                        data: Any,
                    ) {
                        // Only these two step names are relayed, and data is cast to DeviceBean
                        // for both. Any other step is ignored.
                        if (step == "device_bind_success") {
                            builder.listener.onBind((data as DeviceBean).devId)
                        } else if (step == "device_find") {
                            builder.listener.onFind((data as DeviceBean).devId)
                        }
                    }
                })
        // The activator is kept in the field so that stop can halt it later.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newGwActivator(gwActivatorBuilder)
        this.activator?.start()
    }
}
