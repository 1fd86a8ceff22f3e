/*
 * Completes a link-style activation by asking the backend for the device tied to a relation and
 * then loading that device's data. start checks relationId, uuid and groupType, then calls
 * queryRelation. On success it passes the returned string to queryDev, and the resulting
 * DeviceBean is reported as an activation success. Each failure along the chain is reported
 * through onActiveError tagged THING_LINK. stop destroys the business object and clears state.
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

/**
 * Thing link device activation implementation
 */
internal class ThingLinkDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Created once per use case and shared by start and stop, which calls onDestroy on it.
     */
    private val business = ThingDeviceActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // All three inputs must be set, with relationId above zero. For example, relationId 0 goes
        // straight to INVALID_PARAMETER without any network call.
        if ((builder.relationId > 0 && !TextUtils.isEmpty(builder.uuid) &&
                    !TextUtils.isEmpty(builder.groupType))
        ) {
            business.bindThingLinkDevice(
                builder.relationId, builder.uuid, builder.groupType,
                object : Business.ResultListener<String> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?, bizResult: String?, apiName: String?
                    ) {
                        // Missing response fields are sent as empty strings.
                        builder.listener.onActiveError(
                            buildError(
                                code = bizResponse?.errorCode ?: "",
                                message = bizResponse?.errorMsg ?: "",
                                mode = ThingDeviceActiveModeEnum.THING_LINK
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        //查询设备
                        if (bizResult == null) {
                            // A null relation result is reported as code "1006" with the message
                            // "data is null", and no device query follows.
                            builder.listener.onActiveError(
                                buildError(
                                    code = "1006",
                                    message = "data is null",
                                    mode = ThingDeviceActiveModeEnum.THING_LINK
                                )
                            )
                            return
                        }
                        // The relation query's result string is used as the device id to look up.
                        ThingActivatorDeviceCoreKit.dataInstance
                            .queryDev(bizResult, object :
                                IThingDataCallback<DeviceBean?> {
                                override fun onError(code: String?, error: String?) {
                                    builder.listener.onActiveError(
                                        buildError(
                                            code = code?:"",
                                            message = error?:"",
                                            mode = ThingDeviceActiveModeEnum.THING_LINK
                                        )
                                    )
                                }

                                override fun onSuccess(deviceBean: DeviceBean?) {
                                    // A null DeviceBean is reported as code "1006" with the
                                    // message "data is null".
                                    if (deviceBean == null) {
                                        builder.listener.onActiveError(
                                            buildError(
                                                code = "1006",
                                                message = "data is null",
                                                mode = ThingDeviceActiveModeEnum.THING_LINK
                                            )
                                        )
                                        return
                                    }
                                    deviceBean.apply {
                                        builder.listener.onActiveSuccess(this)
                                    }

                                }
                            })
                    }
                })

        } else {
            builder.listener.onActiveError(
                buildError(
                    code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    message = "",
                    mode = ThingDeviceActiveModeEnum.THING_LINK
                )
            )
        }
    }

    override fun stop() {
        // No SDK activator is held here, so stopping only destroys the business object before
        // the listener is forgotten.
        business.onDestroy()
        clearListeners()
    }

}
