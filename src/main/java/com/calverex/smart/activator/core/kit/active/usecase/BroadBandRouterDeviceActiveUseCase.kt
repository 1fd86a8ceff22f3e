/*
 * Runs wired broadband activation. start checks the token and hgwBean, builds a
 * ThingBroadbandActivatorBuilder from the caller's ThingDeviceActiveBuilder, and hands it to one
 * broadband activator created on first use. The SDK listener is adapted to the caller's listener:
 * successes pass only after isValidDevice, and errors are wrapped by buildError and tagged
 * ROUTER_BROADBAND. stop halts that same activator instance.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 有线配网
 */
class BroadBandRouterDeviceActiveUseCase : BaseActiveUseCase() {

    private val TAG = "BroadBandRouter"

    /**
     * Created lazily once per use case, so start and stop reach the same activator. Calling stop
     * before start still creates it.
     */
    private val activatorHolder by lazy {
        createBroadbandActivator()
    }

    private fun broadbandActivator(): IThingSmartBroadbandActivator {
        return activatorHolder
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty token, or a missing hgwBean, ends the call here with INVALID_PARAMETER
        // and an empty message before any activator work starts.
        if (builder.token.isNullOrEmpty() || builder.hgwBean == null) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                )
            )
            return
        }

        val activatorBuilder = ThingBroadbandActivatorBuilder().apply {
            setToken(builder.token)
            setHgwBean(builder.hgwBean)
            setTimeOut(builder.timeOut)
            setContext(builder.context)
            setListener(object : IThingSmartActivatorListener {
                // Step events are ignored in this mode, so the caller never gets onBind or onFind
                // callbacks.
                override fun onStep(step: String?, data: Any?) {
                }

                override fun onActiveSuccess(devResp: DeviceBean?) {
                    logInfo("onSuccess: deviceBean = ${devResp?.name}")
                    // A null device bean is dropped silently. A bean that fails isValidDevice also
                    // produces no callback, neither success nor error.
                    devResp?.let {
                        if (isValidDevice(it)) {
                            builder.listener.onActiveSuccess(it)
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError --- errorcode = $errorCode ,errorMsg = $errorMsg")
                    builder.listener.onActiveError(
                        buildError(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                        )
                    )
                }
            })
        }
        broadbandActivator().startActivator(activatorBuilder)
    }

    override fun stop() {
        logInfo("stop")
        broadbandActivator().stopActivator()
    }

}
