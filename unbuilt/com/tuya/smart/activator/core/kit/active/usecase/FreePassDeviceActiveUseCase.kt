/*
 * Activates devices without a Wi-Fi password by giving a list of device ids and a token to an
 * auto-config activator. start first reports success directly when a scanned device already
 * resolves to a DeviceBean; otherwise it needs a non-empty devList and a token. The listener
 * forwards success, per-device limit beans and other errors to the builder's listener with the
 * FREE_PASS mode. stop halts the stored activator, then runs clearCache and nextStep.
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
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 免密激活用例
 */
class FreePassDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Null until start passes its checks, so stop only halts an activator that start created.
     */
    private var mTyActivator: ITuyaActivator? = null

    /**
     * 开启免密激活
     */
    override fun start(builder: TyDeviceActiveBuilder) {
        // 如果已扫描到SDKBean，则不进入激活流程
        if (builder.tyActivatorScanDeviceBean != null) {
            val deviceBean =
                ScanRealDeviceDataDisposeOperator.getDeviceBean(builder.tyActivatorScanDeviceBean)
            // If the scanned bean cannot be resolved, pairing falls through to the checks below.
            if (deviceBean != null) {
                builder.listener.onActiveSuccess(deviceBean)
                return
            }
        }

        // 以下为提示错误
        if (builder.devList.isNullOrEmpty() || TextUtils.isEmpty(builder.token)) {
            // No ssid is needed here; the device id list takes its place and must hold at least
            // one entry.
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.FREE_PASS,
                    null,
                    false
                )
            )
            return
        }

        // Created and stored before it starts, so that stop can reach the running activator.
        mTyActivator = TyActivatorDeviceCoreKit.activatorInstance.newAutoConfigDevActivator(
            TuyaAutoConfigActivatorBuilder()
                .setContext(builder.context)
                .setDevIds(builder.devList)
                .setToken(builder.token)
                .setTimeOut(builder.timeOut)
                .setListener(object : ITuyaSmartActivatorListener {

                    override fun onActiveSuccess(bean: DeviceBean) {
                        // A bean rejected by checkSuccessBean gets no callback at all.
                        if (!checkSuccessBean(bean)) {
                            return
                        }
                        builder.listener.onActiveSuccess(bean)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        // For code "1007", errorMsg is parsed as a JSON array of limit beans, and
                        // each valid entry gets its own onActiveLimited call. A null or empty list
                        // sends nothing, and any other code goes to onActiveError.
                        if ("1007" == errorCode) {
                            val errorBeanList =
                                JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                            if (!errorBeanList.isNullOrEmpty()) {
                                for (errorBean in errorBeanList) {
                                    if (!checkLimitBean(errorBean)) {
                                        continue
                                    }
                                    errorBean.mode = TyDeviceActiveModeEnum.FREE_PASS
                                    builder.listener.onActiveLimited(errorBean)
                                }
                            }
                        } else {
                            builder.listener.onActiveError(
                                checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.FREE_PASS, null, false)
                            )
                        }
                    }

                    // Step events are ignored; this override also accepts a null step and null
                    // data.
                    override fun onStep(step: String?, data: Any?) {}
                })
        )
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
