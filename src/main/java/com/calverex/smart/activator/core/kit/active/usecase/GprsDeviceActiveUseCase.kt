/*
 * Activates a GPRS device in two network steps. start sends the relation id and uuid through
 * ThingDeviceActivatorBusiness.bindGprsDevice; on success it resolves the returned device id with queryDev
 * on the data instance and reports the resulting DeviceBean. Every failure along the way becomes a
 * GPRS-mode error built by buildError, with null codes and messages replaced by empty strings. The
 * business object lives as long as the use case, and stop calls its onDestroy before release().
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

internal class GprsDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * A single instance per use case, shared by start for the request and by stop for onDestroy.
     */
    private val business = ThingDeviceActivatorBusiness()
    override fun start(builder: ThingDeviceActiveBuilder) {
        // Both conditions are required: a relation id of 0 or below, or a null or empty uuid, goes
        // to the INVALID_PARAMETER branch and no request is sent.
        if (builder.relationId > 0 && !TextUtils.isEmpty(builder.uuid)) {

            // The uuid fills both string arguments of the request.
            business.bindGprsDevice(
                builder.relationId,
                builder.uuid,
                builder.uuid,
                object : Business.ResultListener<String> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?, devId: String?, apiName: String?
                    ) {
                        // A null response still produces an error, with an empty code and message.
                        builder.listener.onActiveError(
                            buildError(
                                bizResponse?.errorCode ?: "",
                                bizResponse?.errorMsg ?: "",
                                ThingDeviceActiveModeEnum.GPRS
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?, devId: String?, apiName: String?
                    ) {
                        // A success that carries no device id is reported as error 1006 with the
                        // message "data is null", and no query is made.
                        if (devId == null) {
                            builder.listener.onActiveError(
                                buildError(
                                    "1006",
                                    "data is null",
                                    ThingDeviceActiveModeEnum.GPRS
                                )
                            )
                            return
                        }
                        // The second step turns the device id from the first request into a full
                        // DeviceBean.
                        ThingActivatorDeviceCoreKit.dataInstance.queryDev(
                            devId,
                            object : IThingDataCallback<DeviceBean> {
                                override fun onSuccess(deviceBean: DeviceBean?) {
                                    // A null bean is reported as error 1006 with the message
                                    // "data is null".
                                    deviceBean?.run {
                                        builder.listener.onActiveSuccess(deviceBean)
                                    } ?: builder.listener.onActiveError(
                                        buildError("1006", "data is null", ThingDeviceActiveModeEnum.GPRS)
                                    )
                                }

                                override fun onError(errorCode: String?, errorMsg: String?) {
                                    builder.listener.onActiveError(
                                        buildError(
                                            errorCode ?: "",
                                            errorMsg ?: "",
                                            ThingDeviceActiveModeEnum.GPRS
                                        )
                                    )
                                }
                            })
                    }
                })
        } else {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.GPRS,
                )
            )
        }
    }

    override fun stop() {
        // onDestroy is called on the business object created with this use case, whether or not
        // start ever sent a request.
        business.onDestroy()
        release()
    }
}
