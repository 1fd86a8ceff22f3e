/*
 * Runs a free-password scan as a device activation. It needs both a token and a non-empty list of
 * device ids from the scan builder; if either is missing, no builder is made and nothing starts.
 * Unlike EZ mode, no SSID, password or extensions are sent. Errors become FREE_PWD scan failures
 * and successes become found free-password devices. Limit, bind and find events are dropped.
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
 * Scan use case for free pwd scan.
 */
internal class FreePwdScanUseCase : AbsScanByActivateUseCase() {

    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        // A null or empty token returns null, so the base class starts no activation.
        if (mScanBuilder.token == null || mScanBuilder.token?.isEmpty()!!) {
            loge("token is null", "FreePwdScanUseCase")
            return null
        }
        // The device id list is checked after the token; a null or empty list also returns null.
        if (mScanBuilder.freePwdIdList.isNullOrEmpty()) {
            loge("devIdList is null", "FreePwdScanUseCase")
            return null
        }
        // The timeout is sent in seconds, so millisTimeout 60000 becomes 60.
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.FREE_PASS)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.freePwdIdList)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // The error code is passed on as the failure message, tagged FREE_PWD.
                    mScanInnerCallback.onFoundError(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.FREE_PWD,
                            errorMsg = errorBean.errCode
                        )
                    )
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {

                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onFoundFreePwd(deviceBean)
                }

                override fun onBind(devId: String) {

                }

                override fun onFind(devId: String) {

                }

            })
    }


}
