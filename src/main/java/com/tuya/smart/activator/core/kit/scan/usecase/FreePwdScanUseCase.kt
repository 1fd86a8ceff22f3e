/*
 * Turns free-password activation into a scan source. buildBuilder checks that the scan settings
 * hold a token and a list of device ids. It then builds a FREE_PASS activation with that token,
 * list, timeout and context. Activated devices go to onFoundFreePwd, and errors go to onFoundError
 * tagged FREE_PWD.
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
 * @Description : 免密设备返回结果
 */
class FreePwdScanUseCase : AbsScanByActivateUseCase() {
    override fun buildBuilder(): TyDeviceActiveBuilder? {
        // Both guards must pass. For example, a valid token with an empty freePwdIdList still
        // returns null, and nothing is activated.
        if (mScanBuilder.token.isNullOrEmpty()) {
            logWarn("token is null", FreePwdScanUseCase::class.java.simpleName)
            return null
        }
        if (mScanBuilder.freePwdIdList.isNullOrEmpty()) {
            logWarn("devIdList is null", FreePwdScanUseCase::class.java.simpleName)
            return null
        }
        // No ssid or password is set. This mode is driven by the token and the device id list
        // alone.
        return TyDeviceActiveBuilder()
            .setActiveModel(TyDeviceActiveModeEnum.FREE_PASS)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.freePwdIdList)
            .setTimeOut(mScanBuilder.millisTimeout)
            .setContext(mScanBuilder.context)
            .setListener(object : ITyDeviceActiveListener {
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    // The FREE_PWD tag and the error code are all that leave this class. The rest
                    // of errorBean is not forwarded.
                    mScanInnerCallback.onFoundError(TyActivatorScanFailureBean(TyActivatorScanType.FREE_PWD, errorBean.errCode))
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onFoundFreePwd(deviceBean)
                }

                // Limit, bind and find notifications have empty bodies. A device is reported only
                // through onActiveSuccess.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                }

                override fun onBind(devId: String) {
                }

                override fun onFind(devId: String) {
                }

            })
    }
}
