/*
 * Turns EZ-mode activation into a scan source by overriding only buildBuilder. It copies the Wi-Fi
 * ssid, password, token, timeout and context from mScanBuilder into an activation builder. The
 * builder's listener sends each activated device to onFoundEzDevice. It sends each error to
 * onFoundError, tagged with the EZ scan type.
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
 * @Description : EZ 配网设备返回结果
 */
class EzScanUseCase : AbsScanByActivateUseCase() {
    override fun buildBuilder(): TyDeviceActiveBuilder? {
        // Only the token is checked here. The ssid and password are passed on as they are, even
        // when null. Without a token, null is returned and no listener is created.
        if (mScanBuilder.token.isNullOrEmpty()) {
            logWarn("token is null", EzScanUseCase::class.java.simpleName)
            return null
        }
        return TyDeviceActiveBuilder()
            .setActiveModel(TyDeviceActiveModeEnum.EZ)
            .setSsid(mScanBuilder.ssid)
            .setPassword(mScanBuilder.pwd)
            .setToken(mScanBuilder.token)
            .setTimeOut(mScanBuilder.millisTimeout)
            .setContext(mScanBuilder.context)
            .setListener(object : ITyDeviceActiveListener {
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    // Only errCode is kept from errorBean. The EZ tag lets the receiver of
                    // onFoundError tell this path apart from the other activation scans.
                    mScanInnerCallback.onFoundError(TyActivatorScanFailureBean(TyActivatorScanType.EZ, errorBean.errCode))
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onFoundEzDevice(deviceBean)
                }

                // Limit, bind and find events are dropped, so only final success or error reaches
                // the scan callback.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                }

                override fun onBind(devId: String) {
                }

                override fun onFind(devId: String) {
                }

            })
    }
}
