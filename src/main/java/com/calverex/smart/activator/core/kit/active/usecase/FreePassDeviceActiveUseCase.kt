/*
 * Runs free-pass activation for a known list of device ids through the auto config activator. As
 * in the EZ path, a scan bean that converts to a DeviceBean is reported as success at once.
 * Otherwise devList and token must be present, and a ThingAutoConfigActivatorBuilder is built with
 * them plus the context and timeout. SDK callbacks are adapted: validated successes pass through,
 * code 1007 becomes per-bean limit reports tagged FREE_PASS, and other errors are wrapped by
 * buildError. stop halts the stored activator, clears listeners and releases.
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

class FreePassDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start creates an activator. stop reaches it with a safe call, so stopping an
     * unstarted use case only clears and releases.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // When the conversion returns null, the method goes on to the devList and token checks.
        if (builder.thingActivatorScanDeviceBean != null) {
            builder.thingActivatorScanDeviceBean?.let {
                val deviceBean = ScanRealDeviceDataDisposeOperator.removeDeviceBean(it)
                if (null != deviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                    return
                }
            }
        }
        // A null or empty devList, or an empty token, is rejected with INVALID_PARAMETER and an
        // empty message.
        if (builder.devList == null || builder.devList.isEmpty() || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.FREE_PASS
                )
            )
            return
        }
        val activatorBuilder = ThingAutoConfigActivatorBuilder().setContext(builder.context)
            .setDevIds(builder.devList)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartActivatorListener {
                override fun onStep(step: String?, data: Any?) {}
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    if (isValidDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    // The message is parsed as a JSON array of ThingDeviceActiveLimitBean. For
                    // example, two beans of which one passes isValidLimit give exactly one
                    // onActiveLimited call and no error callback.
                    if ("1007" == errorCode) {
                        val list =
                            JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (list != null && list.isNotEmpty()) {
                            for (bean in list) {
                                if (isValidLimit(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.FREE_PASS
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            buildError(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.FREE_PASS
                            )
                        )
                    }
                }
            })
        // start is called before the field is assigned, so the field is still null while start
        // runs.
        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newAutoConfigDevActivator(activatorBuilder)
        activator.start()
        this.activator = activator
    }

    override fun stop() {
        logInfo("stop")
        this.activator?.stop()
        clearListeners()
        release()
    }
}
