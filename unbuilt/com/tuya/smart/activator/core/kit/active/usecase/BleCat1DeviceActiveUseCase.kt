/*
 * Activates a Bluetooth Cat1 device. start checks the builder, resolves the device uuid into
 * currentBleUuid, and then active passes the token and relation id to the BLE manager's config
 * call. The config listener turns SDK results into the builder's listener callbacks and reports
 * bind-limit errors apart from ordinary errors. stop uses the uuid stored by start to cancel the
 * config, so it only cancels something after start has resolved a non-empty uuid, and it always
 * moves on by calling nextStep.
 */
package com.tuya.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.kit.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.kit.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 蓝牙Cat1激活用例
 */
class BleCat1DeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * 用户所选蓝牙设备的uuid
     */
    private var currentBleUuid: String? = null

    /**
     * 开启蓝牙Cat1激活
     */
    private fun active(builder: TyDeviceActiveBuilder) {
        // The extra-parameter map given to startBleConfig holds only the builder's token, under
        // the "token" key.
        val map: MutableMap<String?, Any?> =
            hashMapOf()
        map[TOKEN] = builder.token
        TyActivatorDeviceCoreKit.bleManager.startBleConfig(
            builder.relationId,
            currentBleUuid,
            map,
            object : ITuyaBleConfigListener {

                override fun onFail(code: String, msg: String, handle: Any?) {
                    // The handle is only read when it is a ConfigErrorBean; any other value,
                    // including null, goes to the generic error path.
                    val errorBean: ConfigErrorBean? = if (handle is ConfigErrorBean) {
                        handle
                    } else {
                        null
                    }

                    // Only these two error codes produce onActiveLimited. Every other failure, and
                    // any failure without a ConfigErrorBean, goes to onActiveError.
                    if (errorBean != null && (TextUtils.equals(
                            errorBean.errorCode,
                            "DEVICE_ALREADY_BIND"
                        ) || TextUtils.equals(
                            errorBean.errorCode,
                            "GUEST_NOT_SUPPORT_STRONG_BIND"
                        ))
                    ) {
                        val limitBean = TyDeviceActiveLimitBean().apply {
                            errorCode = errorBean.errorCode
                            errorMsg = errorBean.errorMsg
                            iconUrl = errorBean.iconUrl
                            id = errorBean.devId
                            name = errorBean.name
                            // The uuid comes from this use case, not from the error bean, so it is
                            // the device chosen in start.
                            uuid = currentBleUuid
                            mode = TyDeviceActiveModeEnum.BLE_CAT1
                        }
                        builder.listener.onActiveLimited(limitBean)
                    } else {
                        // The wrong-password flag is decided from the top-level code, not from the
                        // ConfigErrorBean.
                        val isWrongPwd = TextUtils.equals(
                            code,
                            TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                        )
                        builder.listener.onActiveError(
                            checkErrorBean(
                                code,
                                msg,
                                TyDeviceActiveModeEnum.BLE_CAT1,
                                currentBleUuid,
                                isWrongPwd
                            )
                        )
                    }
                }
                override fun onSuccess(deviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })
    }

    /**
     * 开始对设备进行蓝牙Cat1激活
     */
    override fun start(builder: TyDeviceActiveBuilder) {
        currentBleUuid = builder.uuid
        // Fails at once with INVALID_PARAMETER when there is neither a uuid nor a scanned device
        // to take one from, or when relationId is zero or negative. For example, relationId 0
        // fails even when a uuid is given.
        if ((TextUtils.isEmpty(currentBleUuid) && builder.tyActivatorScanDeviceBean == null) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.BLE_CAT1,
                    null,
                    false
                )
            )
            return
        }

        // An explicit builder uuid wins; the scanned bean's uniqueId is only the fallback.
        if (TextUtils.isEmpty(currentBleUuid)) {
            currentBleUuid = builder.tyActivatorScanDeviceBean.uniqueId
        }

        // Starts the config only after currentBleUuid is final, because the listener and stop both
        // read it.
        active(builder)
    }

    /**
     * 停止激活
     */
    override fun stop() {
        // Skipped when start never resolved a uuid, since then no config was started for a device.
        if (!TextUtils.isEmpty(currentBleUuid)) {
            TyActivatorDeviceCoreKit.bleManager.stopBleConfig(currentBleUuid)
        }
        // nextStep runs whether or not a config was stopped.
        nextStep()
    }

    companion object {
        private const val TOKEN = "token"
    }
}
