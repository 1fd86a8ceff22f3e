/*
 * Activates a Zigbee sub-device through the multi-mode activator. start requires a scanned device
 * bean and a positive relationId and remembers the scan bean's uniqueId. It then builds a
 * MultiModeActivatorBean from the builder's scanDeviceBean, relation id, gateway id and timeout.
 * The listener passes the DeviceBean on success, turns two bind-related error codes into a
 * limited-activation report, and reports everything else as a ZIGBEE_SUB error. uniqueId is the
 * state shared with stop, which asks a newly obtained multi-mode activator to stop activation for
 * that id.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class ZigbeeSubMultModeActivateUseCase : BaseActiveUseCase() {

    companion object

    /**
     * Set in start once the guard passes, then read by stop and by the error report. It is null
     * before that.
     */
    private var uniqueId: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        logi("start: $builder", "MultModeActivateUseCase")
        // Example: a relationId of 0 with a valid scan bean still fails with INVALID_PARAMETER,
        // and no activator is started.
        if (builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                )
            )
            return
        }
        this.uniqueId = builder.thingActivatorScanDeviceBean?.uniqueId
        startMultiModeActivator(builder)
    }

    override fun stop() {
        logInfo("stop")
        // A fresh activator is obtained here rather than a stored one, so uniqueId alone
        // identifies which activation to stop.
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .stopActivator(this.uniqueId)
        release()
    }

    private fun startMultiModeActivator(builder: ThingDeviceActiveBuilder) {
        val data = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(
            builder.thingActivatorScanDeviceBean!!
        )
        // When conversion returns null, builder.scanDeviceBean keeps whatever it already held, and
        // the fields below are read from that.
        if (data != null) {
            builder.scanDeviceBean = data.scanDeviceBean
        }
        val bean = MultiModeActivatorBean().apply {
            deviceType = builder.scanDeviceBean.deviceType
            uuid = builder.scanDeviceBean.uuid
            address = builder.scanDeviceBean.address
            mac = builder.scanDeviceBean.mac
            // relationId is sent as homeId and gwId as devId.
            homeId = builder.relationId
            devId = builder.gwId
            // phase1Timeout is fixed at 60000, while timeout scales builder.timeOut by 1000, so a
            // timeOut of 120 gives 120000.
            phase1Timeout = 60000L
            timeout = builder.timeOut * 1000L
        }
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().startActivator(
            bean,
            object : IMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    logInfo("onSuccess: deviceBean : ${deviceBean?.name}")
                    builder.listener.onActiveSuccess(deviceBean!!)
                }

                override fun onFailure(
                    code: Int,
                    msg: String?,
                    handle: Any?,
                ) {
                    logError("onError: errorCode = $code" + "  errorMsg = $msg" + " ")
                    // handle is used only when it is a ConfigErrorBean. Any other type, or null,
                    // takes the plain error path below.
                    val errorBean = if (handle is ConfigErrorBean) {
                        handle
                    } else {
                        null
                    }
                    // These two codes go to onActiveLimited instead of onActiveError. The limit
                    // bean copies the error bean's code, message, icon, id and name, takes uuid
                    // from the builder, and is tagged ZIGBEE_SUB.
                    if (errorBean != null &&
                        (TextUtils.equals(errorBean.errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(
                            errorBean.errorCode,
                            "GUEST_NOT_SUPPORT_STRONG_BIND"
                        ))
                    ) {
                        val limitBean = ThingDeviceActiveLimitBean().apply {
                            errorCode = errorBean.errorCode
                            errorMsg = errorBean.errorMsg
                            iconUrl = errorBean.iconUrl
                            id = errorBean.devId
                            name = errorBean.name
                            uuid = builder.uuid
                            mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                        }
                        builder.listener.onActiveLimited(limitBean)
                        return
                    } else {
                        // The numeric code is compared as a string with WIFI_PASSWORD_ERROR's
                        // code. The resulting flag travels with uniqueId into the error that buildError
                        // builds for the listener.
                        val isPwIndexError = TextUtils.equals(
                            code.toString(),
                            ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                        )
                        builder.listener.onActiveError(
                            buildError(
                                code.toString(),
                                msg,
                                ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                                uniqueId,
                                isPwIndexError,
                            )
                        )
                    }
                }
            }
        )
    }

}
