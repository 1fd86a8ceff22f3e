/*
 * Turns EZ-mode activation into a scan source by overriding only buildBuilder. It copies the Wi-Fi
 * ssid, password, token, timeout and context from mScanBuilder into an activation builder. The
 * builder's listener sends each activated device to onFoundEzDevice. It sends each error to
 * onFoundError, tagged with the EZ scan type.
 */
package com.tuya.smart.activator.core.kit.scan.usecase

import com.tuya.smart.activator.core.kit.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.kit.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.kit.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.kit.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.kit.constant.TyActivatorScanType
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.core.kit.scan.base.AbsScanByActivateUseCase
import com.tuya.smart.sdk.bean.DeviceBean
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
