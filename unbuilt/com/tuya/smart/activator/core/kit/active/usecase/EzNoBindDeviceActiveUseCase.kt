/*
 * Runs EZ Wi-Fi configuration without the bind step, through an EZ Wi-Fi config activator built
 * from the builder's ssid, password, token, context and timeout. Unlike the EZ use case, start has
 * no scanned-device shortcut and ignores step events. Results go to the builder's listener tagged
 * with the EZ_NO_BIND mode. The activator kept in mTyActivator lets stop halt it before clearCache
 * and nextStep.
 */
package com.tuya.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.kit.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.kit.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * EZ无绑定模式激活用例
 */
class EzNoBindDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set only after the checks pass; stop does nothing to it while it is null.
     */
    private var mTyActivator: ITuyaActivator? = null

    /**
     * 开启EZ无绑定激活
     */
    override fun start(builder: TyDeviceActiveBuilder) {
        // 以下为提示错误
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            // An empty ssid or token stops here with INVALID_PARAMETER; the password may be empty.
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.EZ_NO_BIND,
                    null,
                    false
                )
            )
            return
        }

        // No activator model is set on this builder; the kind of pairing comes from
        // newEZWifiConfigDevActivator below.
        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : ITuyaSmartActivatorListener {

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // Rejected beans are dropped without any callback.
                    if (!checkSuccessBean(deviceBean)) {
                        return
                    }
                    builder.listener.onActiveSuccess(deviceBean)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    // Code "1007" carries a JSON array of limit beans in errorMsg. Each valid
                    // entry is reported as its own onActiveLimited call, and a null or empty list
                    // produces no callback.
                    if ("1007" == errorCode) {
                        val errorBeanList =
                            JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if (!errorBeanList.isNullOrEmpty()) {
                            for (errorBean in errorBeanList) {
                                if (!checkLimitBean(errorBean)) {
                                    continue
                                }
                                errorBean.mode = TyDeviceActiveModeEnum.EZ_NO_BIND
                                builder.listener.onActiveLimited(errorBean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.EZ_NO_BIND, null, false)
                        )
                    }
                }

                // Progress steps are not forwarded in this mode.
                override fun onStep(step: String, data: Any) {}
            })
        // The activator is stored before it starts, so a later stop can halt it.
        mTyActivator = TyActivatorDeviceCoreKit.activatorInstance.newEZWifiConfigDevActivator(activatorBuilder)
        mTyActivator?.start()
    }

    /**
     * 停止激活
     */
    override fun stop() {
        // Calling stop before start only runs clearCache and nextStep.
        mTyActivator?.stop()
        clearCache()
        nextStep()
    }
}
