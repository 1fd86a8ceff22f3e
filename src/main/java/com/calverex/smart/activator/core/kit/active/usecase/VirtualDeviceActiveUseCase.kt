/*
 * Activates a virtual device by sending the relation id, product id and token to the activator
 * business request, then looking up the returned device id through the core kit's data instance
 * before handing the DeviceBean to the builder's listener. Each failure (bad input, a failed
 * request, a missing id or a failed lookup) ends in one onActiveError tagged VIRTUAL. stop
 * destroys the business object and then calls the inherited release.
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

class VirtualDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Each use case owns its own business instance, so stop ends only the request this instance
     * made.
     */
    private val business = ThingDeviceActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Example: a relationId of 0, or an empty token or pid, fails with INVALID_PARAMETER
        // before any request is sent.
        if (builder.relationId <= 0 || TextUtils.isEmpty(builder.token) || TextUtils.isEmpty(builder.pid)) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.VIRTUAL,
                )
            )
            return
        }
        // The result listener's String result is the id of the new device.
        business.bindVirtualDevice(builder.relationId,
            builder.pid,
            builder.token,
            object : Business.ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?,
                ) {
                    // Null response fields become empty strings, so the listener never gets a null
                    // code or message.
                    builder.listener.onActiveError(
                        buildError(
                            bizResponse?.errorCode ?: "",
                            bizResponse?.errorMsg ?: "",
                            ThingDeviceActiveModeEnum.VIRTUAL,
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    devId: String?,
                    apiName: String?,
                ) {
                    // A successful response without a device id is still reported as an error,
                    // with code 1006, because queryDev needs an id.
                    if (devId == null) {
                        builder.listener.onActiveError(
                            buildError("1006", "devId is null", ThingDeviceActiveModeEnum.VIRTUAL)
                        )
                        return
                    }
                    // The listener expects a full DeviceBean rather than an id, so success is
                    // reported only after this second lookup completes.
                    ThingActivatorDeviceCoreKit.dataInstance.queryDev(devId,
                        object : IThingDataCallback<DeviceBean> {
                            override fun onSuccess(deviceBean: DeviceBean?) {
                                if (deviceBean != null) {
                                    builder.listener.onActiveSuccess(deviceBean)
                                } else {
                                    builder.listener.onActiveError(
                                        buildError("", "deviceBean is null", ThingDeviceActiveModeEnum.VIRTUAL)
                                    )
                                }
                            }

                            override fun onError(
                                errorCode: String?,
                                errorMsg: String?,
                            ) {
                                builder.listener.onActiveError(
                                    buildError(
                                        errorCode ?: "",
                                        errorMsg ?: "",
                                        ThingDeviceActiveModeEnum.VIRTUAL,
                                    )
                                )
                            }

                        })
                }

            })
    }

    override fun stop() {
        // The business object is destroyed first, and the inherited release runs after it.
        business.onDestroy()
        release()
    }

}
