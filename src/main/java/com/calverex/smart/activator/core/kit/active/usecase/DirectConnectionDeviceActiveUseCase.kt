/*
 * Activates a device through a cloud call instead of a local activator object. start checks uuid
 * and relationId, reads the optional pin and hotspotName from extensions, and calls
 * deviceCloudActivateWithPin with the current time zone offset and id. The callback sends the
 * result straight to the caller's listener, with no isValidDevice check, and wraps errors with
 * DIRECT_CONNECTION. stop only logs and calls release, because no activator is kept.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.TimeZoneUtil
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

class DirectConnectionDeviceActiveUseCase : BaseActiveUseCase() {
    override fun start(builder: ThingDeviceActiveBuilder) {
        // relationId must be positive. Zero or a negative value, or an empty uuid, is rejected
        // with INVALID_PARAMETER.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                )
            )
            return
        }
        // If extensions is null or has no "pin" key, the pin is an empty string. A present value
        // is cast to String. hotspotName below follows the same rule.
        val pinCode: String = if (builder.extensions != null && builder.extensions
                .containsKey(
                    "pin"
                )
        ) builder.extensions["pin"] as String else ""

        val hotspotName: String = if (builder.extensions != null && builder.extensions
                .containsKey("hotspotName")
        ) builder.extensions["hotspotName"] as String else ""
        ThingActivatorDeviceCoreKit.getActivatorInstance()
            .deviceCloudActivateWithPin(
                builder.uuid, "homeGroup", builder.relationId,
                TimeZoneUtil.getTimeZoneOffset(),
                ThingCommonUtil.getTimeZoneId(), pinCode, hotspotName,
                object : IThingResultCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean) {
                        builder.listener?.onActiveSuccess(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        logError("onError : errorcode = $errorCode,errorMsg = $errorMessage")
                        // A null code or message becomes an empty string before it reaches
                        // buildError.
                        builder.listener?.onActiveError(
                            buildError(
                                errorCode ?: "", errorMessage
                                    ?: "", ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                            )
                        )
                    }

                })
    }

    override fun stop() {
        logInfo("stop")
        this.release()
    }
}
