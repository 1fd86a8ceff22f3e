/*
 * Runs EZ activation through the EZ Wi-Fi config activator, without the scan shortcut or step
 * forwarding. start requires ssid and token and builds an ActivatorBuilder from the caller's ssid,
 * password, timeout and token; no activator model or extension data is set here. SDK callbacks are
 * adapted: validated successes go to onActiveSuccess, code 1007 becomes limit reports, and
 * anything else becomes an EZ_NO_BIND error. The activator is stored before it starts, and stop
 * halts it, clears listeners and releases.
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

class EzNoBindDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start creates an activator. stop uses a safe call, so stopping without a prior
     * start only clears and releases.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.EZ_NO_BIND
                )
            )
            return
        }
        val activatorBuilder = ActivatorBuilder().setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : IThingSmartActivatorListener {
                // Steps are ignored, so no onBind or onFind reaches the caller in this mode.
                override fun onStep(step: String, data: Any) {
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    if (isValidDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: code = $errorCode  msg = $errorMsg ")
                    // A 1007 message is read as a JSON array of limit beans. Each valid bean is
                    // tagged EZ_NO_BIND and reported separately. A null or empty list produces no
                    // callback at all, not even an error.
                    if ("1007" == errorCode) {
                        val list =
                            JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (list != null && list.isNotEmpty()) {
                            for (bean in list) {
                                if (isValidLimit(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.EZ_NO_BIND
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            buildError(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.EZ_NO_BIND
                            )
                        )
                    }
                }
            })
        // also assigns the field before start is called, so the field already holds the activator
        // while start runs.
        ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newEZWifiConfigDevActivator(activatorBuilder)
            .also {
                activator = it
            }
            .start()
    }

    override fun stop() {
        logInfo("stop")
        this.activator?.stop()
        clearListeners()
        release()
    }
}
