/*
 * Activates a camera-type device by passing the caller's Wi-Fi ssid, password and token to a
 * camera activator from ThingActivatorDeviceCoreKit, and relays its success, limit and error
 * callbacks to the builder's listener tagged with the QC mode. When the builder's extensions carry
 * is_cube set to true, it also runs a gateway searcher and activates the first gateway found with
 * the same token. start creates and starts everything, and stop stops the camera activator, the
 * searcher and the gateway activator, then resets the shared base state.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QcDeviceActiveUseCase: BaseActiveUseCase() {

    private var cameraActivator: IThingCameraDevActivator? = null
    private var gwActivator: IThingActivator ?= null
    private var gwSearcher: IThingGwSearcher? = null
    /**
     * Set once a gateway activation has begun, so later search reports are ignored; nothing in
     * this class sets it back to false.
     */
    private var gwActivated: Boolean = false

    /**
     * Returns without searching unless extensions maps "is_cube" to a real Boolean true; a String
     * "true" or a missing key skips the gateway path.
     */
    private fun listenCube(builder: ThingDeviceActiveBuilder) {
        val extensions = builder.extensions
        if (!extensions.containsKey("is_cube")) return
        val cubeFeature = extensions["is_cube"]
        if (cubeFeature !is Boolean) return
        logInfo("cubeFeature: $cubeFeature")
        if (!cubeFeature) return

        val gwSearcher = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator().newSearcher()
        // The searcher is passed into handleGwFound so that method can lock on it.
        gwSearcher.registerGwSearchListener { handleGwFound(builder, gwSearcher, it) }

        // Kept so stop can unregister the search listener.
        this.gwSearcher = gwSearcher
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Both ssid and token are required, but password may be empty; on failure
        // INVALID_PARAMETER is reported with an empty message before any searcher or activator is
        // created.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(buildError( ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,"",
                ThingDeviceActiveModeEnum.QC))
            return
        }
        // The gateway search starts before the camera activator, so both run side by side.
        listenCube(builder)

        val cameraActivatorBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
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

                    // Code "1007" carries a JSON array of limit beans in errorMsg; each bean that
                    // isValidLimit allows is tagged QC and sent to onActiveLimited, and an
                    // empty result reports nothing at all.
                    if ("1007" == errorCode) {
                        val jsonArray = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (jsonArray.isNullOrEmpty()) {
                            return
                        }
                        jsonArray.forEach {
                            if (isValidLimit(it)) {
                                it.mode = ThingDeviceActiveModeEnum.QC
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    } else {
                        builder.listener.onActiveError(buildError(errorCode, errorMsg,
                            ThingDeviceActiveModeEnum.QC))
                    }
                }

                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logInfo("onQRCodeSuccess : $qrcodeUrl")
                }
            })
        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(cameraActivatorBuilder)
        cameraActivator = activator
        // If newCameraDevActivator returns null, nothing starts and the listener gets no callback.
        activator?.start()
    }

    override fun stop() {
        logInfo("stop")
        cameraActivator?.stop()
        gwSearcher?.unRegisterGwSearchListener()
        gwActivator?.stop()
        // The base state is reset only after every activator and the searcher have been stopped.
        clearListeners()
        release()
    }

    // Starts gateway activation once, for the first gateway reported by the searcher.
    private fun handleGwFound(builder: ThingDeviceActiveBuilder, gwSearcher: IThingGwSearcher, it: HgwBean?) {
        // Double-checked: the quick test skips the lock for later reports, and the test inside the
        // lock lets only one thread start activation; a null HgwBean returns before the flag is
        // set, so a later real report can still trigger it.
        if (gwActivated) return
        synchronized(gwSearcher) {
            if (gwActivated) return
            it ?: return
            gwActivated = true
            val gwActivator = ThingActivatorDeviceCoreKit.getActivatorInstance().newGwActivator(
                ThingGwActivatorBuilder()
                    .setContext(builder.context)
                    .setToken(builder.token)
                    .setHgwBean(it)
                    .setTimeOut(builder.timeOut))
            this.gwActivator = gwActivator
            gwActivator?.start()
        }
    }
}
