/*
 * Runs MULT_BLE activation from a scanned device. start checks that a scan bean exists, runs it
 * through ScanRealDeviceDataDisposeOperator and checks relationId, then passes activate to
 * runActive. activate fills a MultiModeActivatorBean from the processed scan bean and the builder
 * and calls startBleActivator, whose callbacks are forwarded to builder.listener. uniqueId, taken
 * from the raw scan bean, tags the error reports and is the key stop uses to stop the activator.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class BleFirstActivateUseCase : BaseActiveUseCase() {

    /**
     * Set in start only after validation passes, so it stays null if start rejected the input.
     */
    private var uniqueId: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (null == builder.thingActivatorScanDeviceBean) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }

        val report = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
        // A null getDiscoverDeviceData result and a non-positive relationId both report INVALID_PARAMETER; for
        // example, relationId 0 fails even with a valid scan.
        if (null == report || builder.relationId <= 0) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }

        // uniqueId comes from the raw scan bean, while the fields sent to the activator come from
        // the processed report.
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        builder.scanDeviceBean = report.scanDeviceBean
        runActive(builder, ThingDeviceActiveModeEnum.MULT_BLE) {
            activate(builder)
        }
    }

    override fun stop() {
        logInfo("stop")
        // Calls stopActivator with uniqueId on a newly created multi-mode activator, then release.
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().stopActivator(uniqueId)
        release()
    }

    private fun activate(builder: ThingDeviceActiveBuilder) {
        val bean = MultiModeActivatorBean()
        val scanDeviceBean: ScanDeviceBean = builder.scanDeviceBean

        bean.deviceType = scanDeviceBean.deviceType
        bean.uuid = scanDeviceBean.uuid
        bean.address = scanDeviceBean.address
        bean.token = builder.token
        bean.productId = scanDeviceBean.productId
        bean.flag = scanDeviceBean.flag
        bean.homeId = builder.relationId
        // timeOut is in seconds and is converted to milliseconds, so a timeOut of 100 gives
        // 100000. Unlike the BLE_CAT1 path, no mac or phase1Timeout is set.
        bean.timeout = builder.timeOut * 1000L
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startBleActivator(bean, object : IMultiModeActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logError("onFailure:" + "uuid=" + uniqueId + " code = " + code + "  msg = " + msg)
                    // When buildLimitBean gives a result, onActiveLimited replaces the error
                    // callback and the return exits onFailure.
                    if (handle is ConfigErrorBean) {
                        val limitBean = buildLimitBean(handle, uniqueId, ThingDeviceActiveModeEnum.MULT_BLE)
                        limitBean?.let {
                            builder.listener.onActiveLimited(it)
                            return
                        }
                    }
                    // Only the WIFI_PASSWORD_ERROR code sets needConfigWifi.
                    val needConfigWifi = TextUtils.equals(code.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                    builder.listener.onActiveError(
                        buildError(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.MULT_BLE,
                            uniqueId,
                            needConfigWifi
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    logInfo("onSuccess: deviceBean = " + deviceBean?.name)
                    // The !! makes a null deviceBean throw NullPointerException instead of
                    // reaching the listener.
                    builder.listener.onActiveSuccess(deviceBean!!)
                }
            })
    }

    companion object
}
