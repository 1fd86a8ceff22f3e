/*
 * Activates devices found by a lightning search. start converts each of the builder's search beans
 * through ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData and collects the resulting lightningSearchBean
 * values in a field list. It then hands the builder and LIGHTNING mode to runActive,
 * together with a block that calls the private acta(builder). That method builds one activator
 * from the collected list, token and timeout, and sends its results to the builder's listener
 * tagged LIGHTNING. stop halts that activator if one exists.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingDevActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

internal class LightningDeviceActiveUseCase : BaseActiveUseCase() {
    private var activator: IThingLightningActivator? = null
    /**
     * start fills this list and acta(builder) reads it; nothing in this class clears it, so
     * calling start again appends to the earlier beans.
     */
    private val lightningSearchBeanList = mutableListOf<LightningSearchBean>()
    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null bean list goes to the elvis branch, which logs and returns without any listener
        // callback.
        builder.lightningSearchBeans?.run {
            if (isNotEmpty()) {
                for (lightningSearchBean in this) {
                    // Each search bean is converted separately, and only the lightningSearchBean
                    // of the result is kept.
                    val scanDeviceBean = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(
                        lightningSearchBean
                    )
                    // A single null conversion reports INVALID_PARAMETER and ends start, even if
                    // earlier beans were already added to the list.
                    if (scanDeviceBean == null) {
                        builder.listener.onActiveError(
                            buildError(
                                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                                "",
                                ThingDeviceActiveModeEnum.LIGHTNING,
                            )
                        )
                        return
                    }
                    lightningSearchBeanList.add(scanDeviceBean.lightningSearchBean ?: return)
                }
                if (lightningSearchBeanList.isEmpty()) {
                    logi("lightningSearchBeans is null", "LightningDeviceActiveUsecase")
                    builder.listener.onActiveError(
                        buildError(
                            ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            "",
                            ThingDeviceActiveModeEnum.LIGHTNING,
                        )
                    )
                    return
                }
            } else {
                // An empty bean list is only logged; the listener receives nothing.
                loge("thingActivatorScanDeviceBean != null ,lightningSearchBeans is null")
                return
            }
            // start returns right after this call, and the activator is only ever built inside the
            // block that calls acta(builder).
            runActive(builder, ThingDeviceActiveModeEnum.LIGHTNING) {
                acta(builder)
            }

            return
        } ?: run {
            loge("thingActivatorScanDeviceBean != null ,lightningSearchBeans is null")
            return
        }
    }

    private fun acta(builder: ThingDeviceActiveBuilder) {
        // All collected beans go into a single activator request that shares one token and one
        // timeout.
        val build = ThingLightningDevActivatorBuilder().setLightningSearchBeanList(
            lightningSearchBeanList
        ).setTimeOut(builder.timeOut).setToken(builder.token).setListener(
            object : IThingDevActivatorListener {
                override fun onActiveSuccess(devResp: DeviceBean) {
                    logInfo("onActiveSuccess : ${devResp.name}")
                    // The success is forwarded only when isValidDevice(devResp) returns true; otherwise it
                    // is dropped.
                    if (isValidDevice(devResp)) {
                        builder.listener.onActiveSuccess(devResp)
                    }
                }

                override fun onError(errCode: String?, errMsg: String?) {
                    logError("onError : errorcode: $errCode  ----- errorMsg: $errMsg")
                    // 1007: activation limited, errMsg carries the limit beans as JSON
                    if("1007"==errCode){
                        // errMsg is parsed as a JSON array of limit beans; a null or empty result
                        // sends nothing, and the return still stops 1007 from reaching
                        // onActiveError.
                        val ls = JSON.parseArray(
                            errMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!ls.isNullOrEmpty()) {
                            for (limitBean in ls) {
                                if (isValidLimit(limitBean)) {
                                    // Each accepted limit bean is tagged LIGHTNING before it
                                    // reaches the caller.
                                    limitBean?.mode = ThingDeviceActiveModeEnum.LIGHTNING
                                    builder.listener.onActiveLimited(limitBean)
                                }
                            }
                        }
                        return
                    }
                    builder.listener.onActiveError(
                        buildError(
                            errCode, errMsg, ThingDeviceActiveModeEnum.LIGHTNING
                        )
                    )
                }
            })
        // Each call replaces the field with a new activator, so stop acts only on the most recent
        // one.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
        activator?.startActive(build)
    }

    override fun stop() {
        logInfo("stop")
        // If start returned before the activator was built, this field is still null and only
        // clearListeners() and release() run.
        activator?.stopActive()
        clearListeners()
        release()
    }
}
