/*
 * Turns zero-configuration gateway-router activation into a scan source. buildBuilder needs a
 * token and a non-empty gwRouterIdList. It then builds a GW_ROUTER activation carrying those ids,
 * the timeout and the context. Activated devices go to onFoundGwRouter. Errors go to onFoundError
 * tagged with the GW_ROUTER scan type.
 */
package com.tuya.smart.activator.core.kit.scan.usecase

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean as TyActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean as TyDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean as TyDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder as TyDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType as TyActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener as ITyDeviceActiveListener
import com.tuya.smart.activator.core.kit.scan.base.AbsScanByActivateUseCase
import com.calverex.smart.sdk.bean.DeviceBean
import unnamed.logWarn

/**
 * @Description : 零配设备返回结果
 */
class GwRouterScanUseCase : AbsScanByActivateUseCase() {
    override fun buildBuilder(): TyDeviceActiveBuilder? {
        // Returning null is the only signal of a missing setting. The cause goes only to the
        // warning log.
        if (mScanBuilder.token.isNullOrEmpty()) {
            logWarn("token is null", GwRouterScanUseCase::class.java.simpleName)
            return null
        }
        // An id list that is present but empty is rejected the same way as a null one.
        if (mScanBuilder.gwRouterIdList.isNullOrEmpty()) {
            logWarn("devIdList is null", GwRouterScanUseCase::class.java.simpleName)
            return null
        }
        // Like the free-password mode, this sets no Wi-Fi credentials. The device ids and the
        // token carry the request.
        return TyDeviceActiveBuilder()
            .setActiveModel(TyDeviceActiveModeEnum.GW_ROUTER)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.gwRouterIdList)
            .setTimeOut(mScanBuilder.millisTimeout)
            .setContext(mScanBuilder.context)
            .setListener(object : ITyDeviceActiveListener {
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    // The failure bean pairs the GW_ROUTER type with the raw error code, so
                    // callers can tell which activation path failed.
                    mScanInnerCallback.onFoundError(
                        TyActivatorScanFailureBean(
                            TyActivatorScanType.GW_ROUTER,
                            errorBean.errCode
                        )
                    )
                }

                // Each activated device is forwarded on its own as it arrives.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onFoundGwRouter(deviceBean)
                }

                // Limit, bind and find callbacks are left empty. Only success and error are
                // reported upward.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                }

                override fun onBind(devId: String) {
                }

                override fun onFind(devId: String) {
                }

            })
    }
}
