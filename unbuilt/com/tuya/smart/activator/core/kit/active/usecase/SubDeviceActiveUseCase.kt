/*
 * Activates gateway sub-devices in one of two ways. If the builder carries subSearchBeans, each
 * one is converted to a DeviceBean and reported straight to the listener as a success, with no
 * activator involved. Otherwise a gateway sub-device activator is created for builder.gwId and
 * kept in mTyActivator. Its success, error and step callbacks are forwarded to builder.listener.
 * stop halts that activator, clears cached state and moves on with nextStep.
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
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

internal class SubDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Stays null until start reaches the gateway path. On the search-bean path, stop's safe call
     * skips it.
     */
    private var mTyActivator: ITuyaActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        val subSearchBeans = builder.subSearchBeans
        if (!subSearchBeans.isNullOrEmpty()) {
            subSearchBeans.map {
                ScanRealDeviceDataDisposeOperator.getDeviceBean(it)
            }.toList().takeIf {
                !it.isNullOrEmpty()
            }?.forEach {
                // Conversions that yield null are skipped, so fewer successes than search beans
                // can be reported.
                if (it != null) builder.listener.onActiveSuccess(it)
            } ?: builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SUB
                )
            )
            return
        }

        // Without a gateway id the sub-device activator has no device to run on, so
        // INVALID_PARAMETER is reported instead.
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SUB
                )
            )
            return
        }

        val tuyaGwSubDevActivatorBuilder = TuyaGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onActiveSuccess(devicesBean: DeviceBean) {
                    // Beans that fail checkSuccessBean are dropped without any listener call.
                    if (checkSuccessBean(devicesBean)) {
                        builder.listener.onActiveSuccess(devicesBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    // For error code "1007", the error message is parsed as a JSON array of
                    // TyDeviceActiveLimitBean. Each entry that passes checkLimitBean is tagged SUB
                    // and reported as limited. A null or empty array reports nothing at all.
                    if ("1007" == errorCode) {
                        val jsonArray: List<TyDeviceActiveLimitBean>? =
                            JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if (jsonArray == null || jsonArray.isEmpty()) {
                            return
                        }
                        for (subDeviceActiveLimitBean in jsonArray) {
                            if (checkLimitBean(subDeviceActiveLimitBean)) {
                                subDeviceActiveLimitBean.mode = TyDeviceActiveModeEnum.SUB
                                builder.listener.onActiveLimited(subDeviceActiveLimitBean)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(checkErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.SUB))
                    }
                }

                override fun onStep(step: String, data: Any) {
                    if (step == "device_bind_success") { // data is a DeviceBean for this step
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if (step == "device_find") {
                        // The device_find step is expected to carry a String, which is passed to
                        // onFind unchanged. Any other step name is ignored.
                        builder.listener.onFind(data as String)
                    }
                }

            })

        mTyActivator = TyActivatorDeviceCoreKit
            .getActivatorInstance()
            .newTuyaGwActivator()
            .newSubDevActivator(
                tuyaGwSubDevActivatorBuilder
            )

        // The activator is stored before it is started so that stop can reach it later.
        mTyActivator?.start()
    }

    override fun stop() {
        // clearCache runs after the activator is stopped and before nextStep hands over.
        mTyActivator?.stop()
        clearCache()
        nextStep()
    }
}
