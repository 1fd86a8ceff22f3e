/*
 * Asks the device SDK's camera pairing for the QR code's text; the text arrives through the camera
 * listener (onQRCodeSuccess) and goes to the response. Without a token there is no code to show.
 */
package com.calverex.smart.activator.device.guide.ui.model

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class CameraQRCodeModel : ICameraQRCodeModel {

    override fun createQRCodeUrl(ssid: String?, pass: String?, token: String?, response: IResultResponse) {
        if (token.isNullOrEmpty()) {
            response.onError(ERROR_NO_TOKEN, "No pairing token")
            return
        }
        val builder = ThingCameraActivatorBuilder()
            .setSsid(ssid ?: "")
            .setPassword(pass ?: "")
            .setToken(token)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    response.onSuccess(qrcodeUrl)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    response.onError(errorCode, errorMsg)
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {}
            })
        ThingActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(builder).createQRCode()
    }

    companion object {
        const val ERROR_NO_TOKEN = "NO_TOKEN"
    }
}
