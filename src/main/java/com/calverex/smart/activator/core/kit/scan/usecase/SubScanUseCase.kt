/*
 * Builds the activation configuration used to scan for sub-devices behind a gateway, in SUB mode.
 * It uses the scan builder's gateway id, timeout and extensions. The base scan-by-activate class
 * consumes the returned builder. Each outcome goes to the shared scan callback: successes through
 * onFoundSub, and both activation errors and limit events through onFoundError tagged with the SUB
 * scan type. Find and bind events are ignored.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import android.text.TextUtils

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

class SubScanUseCase : AbsScanByActivateUseCase() {
    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        // An empty or null gateway id yields no builder, so no sub-device activation is
        // configured.
        return if (TextUtils.isEmpty(mScanBuilder.gwId)) {
            loge("gwid is null")
            null
        } else ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.SUB)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setGwId(mScanBuilder.gwId)
            .setExtensions(mScanBuilder.extensions)
            .setListener(object : IThingDeviceActiveListener {
                // Only a fully activated device is reported as found.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onFoundSub(deviceBean)
                }


                // Intermediate find and bind notifications produce no callback.
                override fun onFind(devId: String) {}

                override fun onBind(devId: String) {}
                // Only the error code is forwarded; the rest of the error bean is not passed on.
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    mScanInnerCallback.onFoundError(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.SUB,
                            errorBean.errCode
                        )
                    )
                }

                // The whole limit bean is serialized to JSON with fastjson, so receivers get its
                // full details alongside the code.
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    mScanInnerCallback.onFoundError(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.SUB,
                            limitBean.errorCode,
                            JSON.toJSONString(limitBean)
                        )
                    )
                }

            })
    }
}
