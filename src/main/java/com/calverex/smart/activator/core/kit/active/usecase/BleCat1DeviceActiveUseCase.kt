/*
 * Runs BLE_CAT1 activation. start validates the builder, normalizes the scanned device through
 * ScanRealDeviceDataDisposeOperator, and hands activate to runActive; activate builds a
 * MultiModeActivatorBean and starts a multi-mode activator. Its IMultiModeActivatorListener
 * callbacks are forwarded to builder.listener as a success, a limit notice or an error. The uuid
 * field is shared state: start sets it, activate and the error reports read it, and stop uses it
 * to stop BLE configuration before release.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class BleCat1DeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Holds the builder's uuid at first, then the processed scan bean's uuid once getDiscoverDeviceData
     * succeeds; stop reads it.
     */
    private var uuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        this.uuid = builder.uuid
        // && binds tighter than ||, so the input is rejected when both the uuid and the scan bean
        // are missing, or whenever relationId is zero or negative. For example, a uuid of "abc"
        // with relationId 0 is still rejected.
        if (TextUtils.isEmpty(uuid) && null == builder.thingActivatorScanDeviceBean || builder.relationId <= 0) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_CAT1
                )
            )
            return
        }

        // If getDiscoverDeviceData returns null, INVALID_PARAMETER is reported and start ends.
        ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)?.let {
            builder.scanDeviceBean = it.scanDeviceBean
            // Replaces the builder uuid, so stop and the error reports use the uuid of the
            // processed scan bean.
            uuid = it.scanDeviceBean?.uuid
            getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_CAT1) {
                activate(builder)
            }
        } ?: builder.listener.onActiveError(
            buildError(
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                ThingDeviceActiveModeEnum.BLE_CAT1
            )
        )
    }

    override fun stop() {
        logInfo("stop")
        // Skips stopBleConfig when uuid is null or empty, but release runs either way.
        uuid?.takeIf { !TextUtils.isEmpty(it) }?.run {
            ThingActivatorDeviceCoreKit.bleManager.stopBleConfig(uuid)
        }
        release()
    }

    private fun activate(builder: ThingDeviceActiveBuilder) {
        val bean = MultiModeActivatorBean()
        val scanDeviceBean: ScanDeviceBean = builder.scanDeviceBean

        bean.deviceType = scanDeviceBean.deviceType
        bean.uuid = uuid
        bean.address = scanDeviceBean.address
        bean.mac = scanDeviceBean.mac
        bean.token = builder.token
        bean.productId = scanDeviceBean.productId
        bean.flag = scanDeviceBean.flag
        bean.homeId = builder.relationId

        // Fixed 120 s timeout, independent of the builder's timeout
        bean.phase1Timeout = 120000
        bean.timeout = 120000

        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startActivator(bean, object : IMultiModeActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logError("onActiveError:code = $code  msg = $msg ")
                    // A non-null limit bean ends onFailure after onActiveLimited, because return
                    // inside the inline let leaves onFailure; otherwise the generic error below is
                    // sent.
                    if (handle is ConfigErrorBean) {
                        val limitBean = buildLimitBean(handle, uuid, ThingDeviceActiveModeEnum.BLE_CAT1)
                        limitBean?.let {
                            builder.listener.onActiveLimited(it)
                            return
                        }
                    }

                    // needConfigWifi is true only when the numeric code, as a string, equals the
                    // WIFI_PASSWORD_ERROR code.
                    val needConfigWifi = TextUtils.equals(code.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                    builder.listener.onActiveError(
                        checkErrorBean(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.BLE_CAT1,
                            uuid,
                            needConfigWifi
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device is only logged; the listener gets no callback for it.
                    if (null == deviceBean) {
                        loge("deviceBean is null !!!")
                        return
                    }
                    logInfo("onSuccess: deviceBean = " + deviceBean.name)
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })
    }

    companion object
}
