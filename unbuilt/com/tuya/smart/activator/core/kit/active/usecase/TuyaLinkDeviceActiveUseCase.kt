/*
 * Binds a Tuya Link device to a home through a network call, then loads the resulting device and
 * reports it. start checks the home id, uuid and group type, then calls bindTuyaLinkDevice. On
 * success it uses the returned device id to query the full DeviceBean from the core kit's data
 * instance. Every failure along the way reaches builder.listener as onActiveError with TUYA_LINK
 * mode. stop destroys the business object and calls nextStep.
 */
package com.tuya.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.kit.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.kit.network.TyDeviceActivatorBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class TuyaLinkDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Created once per use case instance and released by onDestroy in stop.
     */
    private val mBusiness = TyDeviceActivatorBusiness()

    override fun start(builder: TyDeviceActiveBuilder) {
        val homeId = builder.relationId
        val uuid=builder.uuid
        val groupType=builder.groupType

        // A home id of zero or less, or an empty uuid or group type, is rejected before any
        // network call is made.
        if (homeId <= 0 || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(groupType)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.TUYA_LINK
                )
            )
            return
        }
        mBusiness.bindTuyaLinkDevice(
            homeId,
            uuid,
            groupType,
            object : Business.ResultListener<String?> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    devId: String?,
                    apiName: String?
                ) {
                    // A null response becomes an empty error code and message rather than null
                    // values.
                    builder.listener.onActiveError(
                        checkErrorBean(
                            businessResponse?.errorCode ?: "",
                            businessResponse?.errorMsg ?: "",
                            TyDeviceActiveModeEnum.TUYA_LINK
                        )
                    )
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    devId: String?,
                    apiName: String?
                ) {
                    // The success payload is the device id. When it is null, error "1006" with
                    // "data is null" is reported and the callback returns. The query below runs
                    // only for a non-null id.
                    devId ?: builder.listener.onActiveError(
                        checkErrorBean(
                            "1006",
                            "data is null",
                            TyDeviceActiveModeEnum.TUYA_LINK
                        )
                    ).also { return@onSuccess }
                    // The bind call returns only an id, so the full DeviceBean is fetched before
                    // success is reported.
                    TyActivatorDeviceCoreKit.getDataInstance().queryDev(devId, object : ITuyaDataCallback<DeviceBean> {
                        override fun onSuccess(devicesBean: DeviceBean?) {
                            // A null bean ends here with no listener call, neither success nor
                            // error.
                            devicesBean ?: return
                            builder.listener.onActiveSuccess(devicesBean)
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            builder.listener.onActiveError(
                                checkErrorBean(
                                    errorCode?:"",
                                    errorMsg?:"",
                                    TyDeviceActiveModeEnum.TUYA_LINK
                                )
                            )
                        }
                    })
                }

            }
        )
    }

    override fun stop() {
        // onDestroy runs before nextStep hands over to the next step.
        mBusiness.onDestroy()
        nextStep()
    }
}
