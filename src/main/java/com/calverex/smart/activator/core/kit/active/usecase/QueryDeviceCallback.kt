/*
 * This is the last step of the NB flow after a successful bind. It reports the queried DeviceBean
 * as success, or passes the query error to the builder's listener as an NB error (buildError), with a
 * null code or message replaced by an empty string. The use case supplies only logging and error
 * building.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

internal class QueryDeviceCallback(
    private val useCase: NbDeviceActiveUseCase,
    private val builder: ThingDeviceActiveBuilder
) :
    IThingDataCallback<DeviceBean> {


    override fun onSuccess(deviceBean: DeviceBean) {
        useCase.logInfo("queryDev --- onSuccess: deviceBean = ${deviceBean.name}")
        builder.listener.onActiveSuccess(deviceBean)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        useCase.logError("queryDev --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
        builder.listener.onActiveError(
            useCase.buildError(
                errorCode ?: "",
                errorMsg ?: "", ThingDeviceActiveModeEnum.NB
            )
        )
    }
}
