/*
 * Runs an EZ-mode scan as a device activation. It builds an activation request from the scan
 * builder's Wi-Fi SSID, password, token, timeout, context and extensions. It returns no builder at
 * all when the token is null or empty. Activation errors and limit notices are both reported to
 * the inner callback as EZ scan failures. A successful activation is reported as a found EZ
 * device, and bind and find events are ignored.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import com.alibaba.fastjson.JSON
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
 * Scan use case for ez scan.
 */
internal class EzScanUseCase : AbsScanByActivateUseCase() {

    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        // A null or empty token returns null, so the base class starts no activation.
        if (mScanBuilder.token == null || mScanBuilder.token?.isEmpty()!!) {
            loge("token is null", "EzScanUseCase")
            return null
        }
        // The timeout is changed from milliseconds to seconds, for example 120000 ms becomes 120.
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.EZ)
            .setSsid(mScanBuilder.ssid)
            .setPassword(mScanBuilder.pwd)
            .setToken(mScanBuilder.token)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setExtensions(mScanBuilder.extensions)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // Only the error code is passed on, as the failure message.
                    mScanInnerCallback.onFoundError(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.EZ,
                            errorMsg = errorBean.errCode
                        )
                    )
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                     // Unlike an error, a limit notice also carries the whole limit bean, turned
                     // into JSON by fastjson, so the receiver can read every field.
                     mScanInnerCallback.onFoundError(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.EZ,
                            errorMsg = limitBean.errorCode,
                            limitBeanJson = JSON.toJSONString(limitBean)
                        )
                    )
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onFoundEzDevice(deviceBean)
                }

                // Bind and find progress is not passed on; only the final success or failure
                // reaches the scan callback.
                override fun onBind(devId: String) {

                }

                override fun onFind(devId: String) {

                }
            })
    }

}
