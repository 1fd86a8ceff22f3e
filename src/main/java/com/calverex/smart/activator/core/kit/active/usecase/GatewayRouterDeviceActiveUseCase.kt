/*
 * Activates devices through a gateway router. start first asks
 * ScanRealDeviceDataDisposeOperator.removeDeviceBean whether the builder's scanned device bean already
 * resolves to a device; if so, it reports that device as a success and runs no activation.
 * Otherwise it checks the device id list and token, then builds an auto-config activator whose
 * listener passes results to the builder's listener, tagged with GW_ROUTER mode. The activator is
 * kept in a field so that stop can halt it.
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
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

internal class GatewayRouterDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Assigned only after start passes its checks; while it is null, stop skips the activator
     * call.
     */
    private var thingActivator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        builder.thingActivatorScanDeviceBean?.run {
            // A non-null result here is reported at once as a success, so none of the checks or
            // activator setup below run.
            ScanRealDeviceDataDisposeOperator.removeDeviceBean(
                this
            )?.let {
                builder.listener.onActiveSuccess(it)
                return
            }
        }

        // A null or empty device list, or a null or empty token, ends start with INVALID_PARAMETER
        // and an empty message, and no activator is created.
        if (builder.devList.isNullOrEmpty() || TextUtils.isEmpty(builder.token)) {

            builder.listener.onActiveError(buildError(
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                ThingDeviceActiveModeEnum.GW_ROUTER,
            )
            )
            return
        }


        thingActivator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newGatewayRouterDevActivator(ThingAutoConfigActivatorBuilder().setContext(builder.context)
                .setDevIds(builder.devList)
                .setToken(builder.token)
                .setTimeOut(builder.timeOut)
                .setListener(object : IThingSmartActivatorListener {
                    override fun onStep(step: String, data: Any) {
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                        // The success reaches the caller only when isValidDevice(deviceBean) returns true;
                        // otherwise the callback is dropped.
                        if (isValidDevice(deviceBean)) {
                            builder.listener.onActiveSuccess(deviceBean)
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logError("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                        // 1007: activation limited, errorMsg carries the limit beans as JSON
                        if("1007"==errorCode){
                            // If the parsed list is null or empty, nothing is sent, and the return
                            // below still keeps 1007 from being reported as an ordinary error.
                            val ls = JSON.parseArray(
                                errorMsg,
                                ThingDeviceActiveLimitBean::class.java
                            )
                            if (!ls.isNullOrEmpty()) {
                                for (limitBean in ls) {
                                    if (isValidLimit(limitBean)) {
                                        // Each accepted limit bean is tagged with GW_ROUTER before
                                        // it is passed on, so the caller can tell which mode was
                                        // limited.
                                        limitBean?.mode = ThingDeviceActiveModeEnum.GW_ROUTER
                                        builder.listener.onActiveLimited(limitBean)
                                    }
                                }
                            }
                            return
                        }
                        // Any code other than 1007 is wrapped together with its message and the
                        // GW_ROUTER mode.
                        builder.listener.onActiveError(
                            buildError(
                                errorCode, errorMsg, ThingDeviceActiveModeEnum.GW_ROUTER
                            )
                        )
                    }

                }))
        thingActivator?.start()
    }

    override fun stop() {
        logInfo("stop")
        thingActivator?.stop()
        clearListeners()
        release()
    }
}
