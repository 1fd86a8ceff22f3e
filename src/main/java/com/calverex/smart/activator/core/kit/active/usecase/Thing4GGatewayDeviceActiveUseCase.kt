/*
 * Activates a 4G gateway through the SDK's THING_4G_GATEWAY activator model, using the pairing
 * token and optional APN settings from the builder. start checks the token, then builds a listener
 * that turns SDK steps, limit errors and successes into builder.listener calls tagged THING_4G_GW.
 * It then creates and starts the activator. stop halts that activator and runs the base cleanup.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.enums.ActivatorModelEnum

internal class Thing4GGatewayDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Holds the activator created by start. It stays null when the token check fails.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {

        // A token is required. Without it, INVALID_PARAMETER is reported and no activator is
        // created.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                buildError(
                    code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    message = "",
                    mode = ThingDeviceActiveModeEnum.THING_4G_GW
                )
            )
            return
        }


        val listener = object : IThingSmartActivatorListener {

            override fun onStep(step: String, data: Any) {
                logInfo("Thing4GGateway onStep, step: $step，$data")
                // Here the device_find step is forwarded as onBind and the dial-up start step as
                // onFind, both with a String payload. Other steps are only logged.
                if ("device_find" == step) {
                    builder.listener.onBind(data as String)
                } else if ("AP_CFG_4G_START_DIAL_UP" == step) {
                    builder.listener.onFind(data as String)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                logError("Thing4GGateway onError : errorcode = $errorCode,errorMsg = $errorMsg")
                // For "1007", errorMsg is parsed as a JSON array of limit beans, and each one goes
                // to onActiveLimited when isValidLimit accepts it. A null or empty array reports
                // nothing. Every other code becomes an onActiveError carrying the raw code and
                // message.
                if ("1007" == errorCode) {
                    val limitBeans = JSON.parseArray(
                        errorMsg,
                        ThingDeviceActiveLimitBean::class.java
                    )
                    if (!limitBeans.isNullOrEmpty()) {
                        limitBeans.forEach {
                            if (isValidLimit(it)) {
                                it.mode = ThingDeviceActiveModeEnum.THING_4G_GW
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    }

                } else {
                    builder.listener.onActiveError(
                        buildError(
                            code = errorCode,
                            message = errorMsg,
                            mode = ThingDeviceActiveModeEnum.THING_4G_GW
                        )
                    )
                }

            }

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                logInfo("Thing4GGateway onSuccess: deviceBean = ${deviceBean.name}")
                if (isValidDevice(deviceBean)) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            }

            // Pause callbacks are logged but not passed on to the caller.
            override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                logInfo("onActivatorStatePauseCallback, state: $stateData")
            }

        }

        // APN details are logged with the password masked. Nothing is logged when no APN bean is
        // set.
        builder.apnInfoActiveBean?.run {
            logi("Thing4GGateway apnInfoActiveBean:apnCompany:$apnCompany,apnName:$apnName,apnUsername:$apnUsername,apnPwd:******")
        }

        val gwBusiness =
            ThingActivatorDeviceCoreKit.getActivatorInstance()
        // Without an APN bean, the operator, APN name, username and password are all passed as
        // null.
        activator = gwBusiness.newActivator(
            ActivatorBuilder()
                .setContext(builder.context)
                .setOper(builder.apnInfoActiveBean?.apnCompany)
                .setApn(builder.apnInfoActiveBean?.apnName)
                .setUsername(builder.apnInfoActiveBean?.apnUsername)
                .setPassword(builder.apnInfoActiveBean?.apnPwd)
                .setActivatorModel(ActivatorModelEnum.THING_4G_GATEWAY)
                .setTimeOut(builder.timeOut)
                .setToken(builder.token)
                .setSecurityConfig(builder.securityConfig)
                .setListener(listener)
        )
        activator?.start()
    }

    override fun stop() {
        logInfo("Thing4GGateway stop")
        // Stops the SDK activator first, then releases base resources and clears state.
        activator?.stop()
        clearListeners()
        release()
    }

}
