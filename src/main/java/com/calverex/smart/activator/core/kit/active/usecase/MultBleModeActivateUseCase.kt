/*
 * Activates a single Bluetooth device through the SDK's multi-mode activator. start checks that
 * the builder has a scanned device, that discovery data can be derived from it and that relationId
 * is positive. It then stores the scanned device's uniqueId and copies the derived scanDeviceBean
 * onto the builder. realActivate builds a MultiModeActivatorBean from that bean plus the token and
 * home id and starts BLE activation. Its callback routes successes, bind restrictions and other
 * failures to onActiveSuccess, onActiveLimited or onActiveError, and stop uses the stored uuid to
 * end activation before calling continueNext.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import unnamed.logEvent
import unnamed.logFailure
import unnamed.logStart

class MultBleModeActivateUseCase : BaseActiveUseCase() {

    companion object {
        private const val TAG = "MultBleModeActivateUseCase"
    }

    /**
     * The scanned device's uniqueId, set by start; stop and the error path read it, so a stop
     * before start passes null.
     */
    var uuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        logStart("start: $builder", TAG)
        val scanDeviceBean = builder.thingActivatorScanDeviceBean
        if (scanDeviceBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }
        val activatorAds =
            ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)

        // relationId becomes the home id, so zero or negative values are rejected with
        // INVALID_PARAMETER.
        if (activatorAds == null || builder.relationId <=0 ) {
            builder.listener.onActiveError(
                checkErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }
        uuid = builder.thingActivatorScanDeviceBean.uniqueId
        // realActivate reads every device field from builder.scanDeviceBean, so this assignment
        // must come before that call.
        builder.scanDeviceBean = activatorAds.scanDeviceBean
        realActivate(builder)
    }

    private fun realActivate(builder: ThingDeviceActiveBuilder) {
        val bean = MultiModeActivatorBean()
        bean.deviceType = builder.scanDeviceBean.deviceType
        bean.uuid = builder.scanDeviceBean.uuid
        bean.address = builder.scanDeviceBean.address
        bean.token = builder.token
        bean.productId = builder.scanDeviceBean.productId
        bean.flag = builder.scanDeviceBean.flag
        bean.homeId = builder.relationId
        // The timeout is 2 * 60 * 1000 = 120000, passed as a Long.
        bean.timeout = 2 * 60 * 1000L
        // A new multi-mode activator is obtained here and again in stop, so stopping depends on
        // the uuid rather than on a stored instance.
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startBleActivator(bean, object : IMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    logEvent("onSuccess: ${deviceBean?.name}", TAG)
                    // deviceBean is asserted non-null before it is handed to the listener.
                    builder.listener.onActiveSuccess(deviceBean!!)
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logFailure("onFailure: code = $code  msg = $msg", TAG)
                    var errorBean: ConfigErrorBean? = null
                    // handle carries structured error details only when it is a ConfigErrorBean;
                    // otherwise only code and msg are used.
                    if (handle is ConfigErrorBean) {
                        errorBean = handle
                    }
                    //处理 限制激活的设备
                    if (errorBean != null && (TextUtils.equals(
                            errorBean.errorCode,
                            "DEVICE_ALREADY_BIND"
                        ) || TextUtils.equals(
                            errorBean.errorCode,
                            "GUEST_NOT_SUPPORT_STRONG_BIND"
                        ))
                    ) {
                        // DEVICE_ALREADY_BIND and GUEST_NOT_SUPPORT_STRONG_BIND are reported as
                        // limits rather than errors. The limit bean copies the ConfigErrorBean
                        // fields, takes uuid from the builder instead of from this class's field,
                        // and goes to onActiveLimited.
                        val limitBean = ThingDeviceActiveLimitBean()
                        limitBean.errorCode = errorBean.errorCode
                        limitBean.errorMsg = errorBean.errorMsg
                        limitBean.iconUrl = errorBean.iconUrl
                        limitBean.id = errorBean.devId
                        limitBean.name = errorBean.name
                        limitBean.uuid = builder.uuid
                        limitBean.mode = ThingDeviceActiveModeEnum.MULT_BLE
                        builder.listener.onActiveLimited(limitBean)
                    } else {
                        // Every other failure becomes an error carrying the stored uuid; the last
                        // argument is true only when the code's string form equals
                        // WIFI_PASSWORD_ERROR's errorCode.
                        builder.listener.onActiveError(
                            checkErrorBean(
                                code.toString(), msg, ThingDeviceActiveModeEnum.MULT_BLE,
                                uuid, TextUtils.equals(
                                    code.toString(),
                                    ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                                )
                            )
                        )
                    }
                }
            })
    }

    /**
     * Logs the stop, stops activation by uuid, then advances with continueNext.
     */
    override fun stop() {
        logEvent("stopMultModeActivator", TAG)
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().stopActivator(uuid)
        continueNext()
    }
}
