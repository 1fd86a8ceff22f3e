/*
 * Activates a device identified by a scanned uuid into the home given by relationId, through a
 * QR-code activator from ThingActivatorDeviceCoreKit. Callbacks are relayed to the builder's
 * listener tagged QR, including intermediate find and bind steps. stop stops the activator and
 * then forgets the listener and releases.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QrDeviceActiveUseCase: BaseActiveUseCase() {

    private var qrActivator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // uuid must be non-empty and relationId positive; a relationId of 0 reports
        // INVALID_PARAMETER and nothing is created.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                buildError(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,"",
                    ThingDeviceActiveModeEnum.QR))
            return
        }

        val qrBuilder = ThingQRCodeActivatorBuilder()
            .setUuid(builder.uuid)
            .setHomeId(builder.relationId)
            .setContext(builder.context)
            .setTimeOut(builder.timeOut)
            .setListener(object: IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    if (isValidDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: code = $errorCode  msg = $errorMsg ")

                    // For code "1007", errorMsg is parsed as a JSON array of limit beans; each
                    // bean that isValidLimit allows is tagged QR and sent on, and an empty
                    // result produces no callback.
                    if ("1007" == errorCode) {
                        val jsonArray = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (jsonArray.isNullOrEmpty()) {
                            return
                        }
                        jsonArray.forEach {
                            if (isValidLimit(it)) {
                                it.mode = ThingDeviceActiveModeEnum.QR
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(buildError(errorCode, errorMsg,
                            ThingDeviceActiveModeEnum.QR))
                    }
                }

                // For "device_bind_success" the data must be a DeviceBean, whose devId goes to
                // onBind, and for "device_find" the data must be a String; any other data type
                // makes the cast throw, and other step names are ignored.
                override fun onStep(step: String, data: Any) {
                    if (step == "device_bind_success") {
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if (step == "device_find") {
                        builder.listener.onFind(data as String)
                    }
                }
            })
        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newQRCodeDevActivator(qrBuilder)
        qrActivator = activator
        // If newQRCodeDevActivator returns null, nothing starts and no callback follows.
        activator?.start()
    }

    override fun stop() {
        logInfo("stop")
        qrActivator?.stop()
        // The listener is forgotten only after the activator has been stopped.
        clearListeners()
        release()
    }
}
