/*
 * Activates a device by a direct cloud call with no local pairing. start checks for a uuid and a
 * positive relationId, then calls deviceCloudActivate and maps its callback onto the builder's
 * listener. No activator object is kept, so stop has nothing to cancel and only calls nextStep.
 */
package com.tuya.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.kit.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.kit.utils.TimeZoneUtil
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

class DirectConnectionDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * 开始对设备进行直连云端激活
     */
    override fun start(builder: TyDeviceActiveBuilder) {
        // An empty uuid, or a relationId of zero or less, reports INVALID_PARAMETER and skips the
        // cloud call.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.DIRECT_CONNECTION,
                    null,
                    false
                )
            )
            return
        }

        // The fixed "homeGroup" value and the local time zone from TimeZoneUtil are sent along
        // with the uuid and relationId.
        TyActivatorDeviceCoreKit.activatorInstance.deviceCloudActivate(
            builder.uuid,
            "homeGroup",
            builder.relationId,
            TimeZoneUtil.getTimeZone(),
            object : ITuyaResultCallback<DeviceBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    val currentBuilder = builder
                    // A null code or message becomes an empty string before checkErrorBean; this
                    // mode passes no uuid and no wrong-password flag.
                    currentBuilder.listener?.onActiveError(
                        checkErrorBean(
                            errorCode ?: "",
                            errorMessage ?: "",
                            TyDeviceActiveModeEnum.DIRECT_CONNECTION,
                            null,
                            false
                        )
                    )
                }

                override fun onSuccess(result: DeviceBean) {
                    // The cloud result is passed on as is, with no checkSuccessBean filter.
                    builder.listener?.onActiveSuccess(result)
                }

            })
    }

    override fun stop() {
        nextStep()
    }
}
