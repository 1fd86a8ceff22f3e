/*
 * Activates a camera-type device using only the pairing token, without ssid or password, through a
 * camera activator from ThingActivatorDeviceCoreKit. Its success, limit and error callbacks reach
 * the builder's listener tagged QC_NO_WIFI, and stop stops the activator before resetting the
 * shared base state.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QcNoWifiDeviceActiveUseCase: BaseActiveUseCase() {

    private var cameraActivator: IThingCameraDevActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Only the token is checked; if it is empty, INVALID_PARAMETER is reported with an empty
        // message and no activator is made.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(buildError(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,"",
                ThingDeviceActiveModeEnum.QC_NO_WIFI))
            return
        }

        val cameraActivatorBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setExtendsData(builder.extensions)
            .setListener(object: IThingSmartCameraActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // The base class's isValidDevice decides whether this success is passed on.
                    if (isValidDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: errorCode = $errorCode  errorMsg = $errorMsg ")

                    // For code "1007", errorMsg is parsed as a JSON array of limit beans; each
                    // bean that isValidLimit allows is tagged QC_NO_WIFI and sent on, and an
                    // empty result produces no callback.
                    if ("1007" == errorCode) {
                        val jsonArray = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (jsonArray.isNullOrEmpty()) {
                            return
                        }
                        jsonArray.forEach {
                            if (isValidLimit(it)) {
                                it.mode = ThingDeviceActiveModeEnum.QC_NO_WIFI
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    } else {
                        // Every other code, null included, goes to onActiveError with its raw code
                        // and message.
                        builder.listener.onActiveError(buildError(errorCode, errorMsg,
                            ThingDeviceActiveModeEnum.QC_NO_WIFI))
                    }
                }

                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logInfo("onQRCodeSuccess : $qrcodeUrl")
                }
            })
        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(cameraActivatorBuilder)
        cameraActivator = activator
        // A null activator means nothing starts and no callback follows.
        activator?.start()
    }

    override fun stop() {
        logInfo("stop")
        cameraActivator?.stop()
        // clearListeners and release run after the activator is stopped, even if start never created
        // one.
        clearListeners()
        release()
    }
}
