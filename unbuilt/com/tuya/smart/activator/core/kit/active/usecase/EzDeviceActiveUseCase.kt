/*
 * Runs EZ-mode Wi-Fi pairing through a multi-device activator built from the builder's ssid,
 * password, token, context and timeout. start first takes a shortcut: if a scanned device already
 * resolves to a DeviceBean, success is reported at once and no activator is created. Otherwise the
 * listener forwards success, limit and error results, plus the bind and find steps, to the
 * builder's listener. The activator is kept in mTyActivator so that stop can halt it before
 * clearCache and nextStep run.
 */
package com.tuya.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.kit.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.kit.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.enums.ActivatorModelEnum

/**
 * EZ模式激活用例
 */
class EzDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start gets past the checks; stop leaves it alone while it is null.
     */
    private var mTyActivator: ITuyaActivator? = null

    /**
     * 开启EZ激活
     */
    override fun start(builder: TyDeviceActiveBuilder) {
        // 如果已扫描到SDKBean，则不进入激活流程
        if (builder.tyActivatorScanDeviceBean != null) {
            val deviceBean =
                ScanRealDeviceDataDisposeOperator.getDeviceBean(builder.tyActivatorScanDeviceBean)
            // When the scanned bean yields no DeviceBean, normal pairing continues below.
            if (deviceBean != null) {
                builder.listener.onActiveSuccess(deviceBean)
                return
            }
        }

        // 以下为提示错误
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            // Both ssid and token are required; an empty password is accepted.
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.EZ,
                    null,
                    false
                )
            )
            return
        }

        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.TY_EZ)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : ITuyaSmartActivatorListener {

                override fun onActiveSuccess(bean: DeviceBean) {
                    // Beans rejected by checkSuccessBean are dropped without a success or an error
                    // callback.
                    if (!checkSuccessBean(bean)) {
                        return
                    }
                    builder.listener.onActiveSuccess(bean)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    // For code "1007" the message is a JSON array of limit beans, parsed with
                    // fastjson. Each entry that passes checkLimitBean is tagged with the EZ mode
                    // and reported on its own, so one error can lead to several onActiveLimited
                    // calls.
                    if ("1007" == errorCode) {
                        val errorBeanList =
                            JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        // A null or empty list reports nothing at all for this error.
                        if (!errorBeanList.isNullOrEmpty()) {
                            for (errorBean in errorBeanList) {
                                if (!checkLimitBean(errorBean)) {
                                    continue
                                }
                                errorBean.mode = TyDeviceActiveModeEnum.EZ
                                builder.listener.onActiveLimited(errorBean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.EZ, null, false)
                        )
                    }
                }

                override fun onStep(step: String, data: Any) {
                    if (step == "device_bind_success") {
                        // The casts expect "device_bind_success" to carry a DeviceBean and
                        // "device_find" to carry a String; other steps are ignored.
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if (step == "device_find") {
                        builder.listener.onFind(data as String)
                    }
                }

            })
        // The activator is stored before it starts, so stop can reach it.
        mTyActivator = TyActivatorDeviceCoreKit.activatorInstance.newMultiActivator(activatorBuilder)
        mTyActivator?.start()
    }

    /**
     * 停止激活
     */
    override fun stop() {
        // When start never created an activator, only clearCache and nextStep run.
        mTyActivator?.stop()
        clearCache()
        nextStep()
    }
}
