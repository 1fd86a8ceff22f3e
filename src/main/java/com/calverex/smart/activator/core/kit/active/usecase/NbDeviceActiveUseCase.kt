/*
 * Binds a device by uuid through ThingDeviceActivatorBusiness.bindNb and reports INVALID_PARAMETER
 * at once when uuid is empty or relationId is not positive. A BindNbResultListener receives the
 * bind result, queries the bound device and reports to builder.listener. stop destroys the
 * business object before release.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness

internal class NbDeviceActiveUseCase : BaseActiveUseCase() {
    private val business = ThingDeviceActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (!TextUtils.isEmpty(builder.uuid) && builder.relationId > 0)
            business.bindDevice(
                builder.uuid,
                builder.relationId,
                BindNbResultListener(builder, this@NbDeviceActiveUseCase)
            )
        else builder.listener.onActiveError(
            buildError(
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                ThingDeviceActiveModeEnum.NB
            )
        )
    }


    override fun stop() {
        logInfo("stop")
        business.onDestroy()
        release()
    }
}
