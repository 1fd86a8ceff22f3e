/*
 * Activates one Bluetooth LE device. start checks the builder and resolves the scanned device
 * data. It then builds a BleActivatorBean from that data, passes it to the core kit's BLE
 * activator, and turns the activator's callbacks into calls on builder.listener. The device uuid
 * is kept in currentBleUuid so that failure reports and stop refer to the same device. stop halts
 * the activator for that uuid when one is known, and always calls continueNext afterwards.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import unnamed.logD
import unnamed.logE
import unnamed.logI

internal class SingleBleDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set from builder.uuid at start, then replaced by the uuid of the resolved scan bean, so it
     * can become null. The failure callbacks and stop both read it.
     */
    private var currentBleUuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        currentBleUuid = builder.uuid
        // A uuid or a scan bean is enough to continue. INVALID_PARAMETER is reported only when
        // both are missing.
        if (TextUtils.isEmpty(currentBleUuid) && builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SINGLE_BLE
                )
            )
            return
        }

        // When no discover data can be resolved, start ends here without calling any listener
        // method.
        val discoverDeviceData =
            ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(
                builder.thingActivatorScanDeviceBean
            ) ?: return
        builder.scanDeviceBean = discoverDeviceData.scanDeviceBean
        currentBleUuid = discoverDeviceData.scanDeviceBean?.uuid

        // The config is built from the scan bean that was just stored on the builder, not from
        // builder.uuid.
        val config = builder.scanDeviceBean.let {
            BleActivatorBean(it).apply {
                homeId = builder.relationId
                address = it.address
                deviceType = it.deviceType
                productId = it.productId
                uuid = it.uuid
                // bit 2 of the flag marks a shared device
                isShare = ((it.flag shr 2) and 1) == 1
                timeout = builder.timeOut
            }
        }
        ThingActivatorDeviceCoreKit.activator
            .newBleActivator()
            .startActivator(config, object : IBleActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logE("onFailure: code = $code  msg = $msg", TAG)
                    val errorBean = handle as? ConfigErrorBean
                    // Only these two error codes are reported through onActiveLimited, carrying
                    // the device id, name and icon from the ConfigErrorBean. Any other failure, or
                    // a handle that is not a ConfigErrorBean, goes to onActiveError with the
                    // numeric code turned into a string.
                    if (errorBean != null && (TextUtils.equals(
                            errorBean.errorCode,
                            "DEVICE_ALREADY_BIND"
                        ) || TextUtils.equals(
                            errorBean.errorCode,
                            "GUEST_NOT_SUPPORT_STRONG_BIND"
                        ))
                    ) {
                        val activeLimitBean = ThingDeviceActiveLimitBean().apply {
                            errorCode = errorBean.errorCode
                            errorMsg = errorBean.errorMsg
                            iconUrl = errorBean.iconUrl
                            id = errorBean.devId
                            name = errorBean.name
                            uuid = currentBleUuid
                            mode = ThingDeviceActiveModeEnum.SINGLE_BLE
                        }
                        builder.listener.onActiveLimited(activeLimitBean)
                        logD("onActiveLimited: $errorBean", TAG)
                    } else {
                        logD("onActiveError: code = $code  msg = $msg ", TAG)
                        builder.listener.onActiveError(
                            checkErrorBean(
                                code.toString(),
                                msg,
                                ThingDeviceActiveModeEnum.SINGLE_BLE,
                                currentBleUuid
                            )
                        )
                    }
                }

                override fun onSuccess(devciceBean: DeviceBean?) {
                    // A null DeviceBean ends the callback quietly, so the listener hears neither
                    // success nor error.
                    devciceBean ?: return
                    logI("onSuccess: devciceBean = ${devciceBean.name}", TAG)
                    builder.listener.onActiveSuccess(devciceBean)
                }

            })
    }

    override fun stop() {
        logI("stop: ", TAG)
        // With no uuid there is nothing to stop on the activator, but continueNext still runs.
        if (!TextUtils.isEmpty(currentBleUuid)) {
            ThingActivatorDeviceCoreKit
                .activator
                .newBleActivator()
                .stopActivator(currentBleUuid)
        }
        continueNext()
    }

    companion object {
        private const val TAG: String = "SingleBleDeviceActiveUsecase"
    }
}
