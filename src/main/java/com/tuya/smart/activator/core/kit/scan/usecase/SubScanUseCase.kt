/*
 * The sub-device scan of the com/tuya scan manager (in no file; written from ScanDeviceManager and
 * its sibling use cases): the gateway of the scan settings adds the sub-devices that report it (a
 * SUB activation), each reported through onFoundSub, an error through onFoundError tagged SUB.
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
 * Builds the activation that pairs sub-devices through a gateway. It reads its settings from
 * mScanBuilder and reports through mScanInnerCallback, both held by the base class.
 */
class SubScanUseCase : AbsScanByActivateUseCase() {
    override fun buildBuilder(): TyDeviceActiveBuilder? {
        // A sub-device activation needs the gateway's id, so a null or empty gwId yields no
        // builder at all.
        if (mScanBuilder.gwId.isNullOrEmpty()) {
            logWarn("gwId is null", SubScanUseCase::class.java.simpleName)
            return null
        }
        // The scan settings keep the timeout in milliseconds, and the builder takes it divided by
        // 1000, so 120000 becomes 120.
        return TyDeviceActiveBuilder()
            .setActiveModel(TyDeviceActiveModeEnum.SUB)
            .setGwId(mScanBuilder.gwId)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setListener(object : ITyDeviceActiveListener {
                // An activation error becomes a SUB scan failure that carries only the error code;
                // the rest of the bean is dropped.
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    mScanInnerCallback.onFoundError(TyActivatorScanFailureBean(TyActivatorScanType.SUB, errorBean.errCode))
                }

                // Each activated sub-device goes to onFoundSub as it arrives.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onFoundSub(deviceBean)
                }

                // A limited activation is reported the same way as an error, with errorCode in
                // place of errCode.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                    mScanInnerCallback.onFoundError(TyActivatorScanFailureBean(TyActivatorScanType.SUB, limitBean.errorCode))
                }

                // Bind and find events reach no callback, so only success, error and limit are
                // reported.
                override fun onBind(devId: String) {
                }

                override fun onFind(devId: String) {
                }
            })
    }
}
