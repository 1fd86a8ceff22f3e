/*
 * Runs a gateway-router scan as a device activation. It needs a non-empty token and a non-empty
 * list of gateway-router device ids; without either, no builder is made and the base class starts
 * nothing. The request carries only the mode, token, id list, timeout in seconds and context.
 * Errors become GW_ROUTER scan failures and successes become found gateway-router devices. Limit,
 * bind and find events are ignored.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.scan.base.AbsScanByActivateUseCase
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Scan use case for gateway router scan.
 */
internal class GwRouterScanUseCase : AbsScanByActivateUseCase() {

    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        // A null or empty token returns null before the id list is checked.
        if (mScanBuilder.token == null || mScanBuilder.token?.isEmpty()!!) {
            loge("token is null", "GwRouterScanUseCase")
            return null
        }
        // A null or empty gwRouterIdList also returns null, so no activation runs.
        if (mScanBuilder.gwRouterIdList.isNullOrEmpty()) {
            loge("devIdList is null", "GwRouterScanUseCase")
            return null
        }
        // The timeout is divided by 1000 to get seconds, so 30000 ms is sent as 30.
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.GW_ROUTER)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.gwRouterIdList)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // The error code is the only detail passed on, tagged GW_ROUTER.
                    mScanInnerCallback.onFoundError(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.GW_ROUTER,
                            errorMsg = errorBean.errCode
                        )
                    )
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {

                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // Each successful device is reported on its own, as it arrives.
                    mScanInnerCallback.onFoundGwRouter(deviceBean)
                }

                override fun onBind(devId: String) {

                }

                override fun onFind(devId: String) {

                }

            })
    }
}
