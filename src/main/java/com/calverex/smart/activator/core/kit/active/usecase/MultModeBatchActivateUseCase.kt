/*
 * Activates a batch of scanned multi-mode devices in parallel through one shared activator. start
 * checks ssid, the device list and relationId, turns each scanned entry into a ScanDeviceBean held
 * in scanDevices, and passes startBatch to runActive. startBatch configures the activator, appends
 * every held device, and registers a listener that forwards each device's error or success to
 * builder.listener before configuration begins. resumeActive can append more devices to the same
 * activator later, and either stop overload ends the session and calls release.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingPlugPlayListener
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IMultiModeParallelActivator
import com.calverex.smart.sdk.api.IMultiModeParallelListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig

/**
 * Parallel batch activation of the given devices in BLE_WIFI_BATCH mode.
 */
internal class MultModeBatchActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt,
    IDeviceActiveStopExt {
    /**
     * Created on first use, so resumeActive, startBatch and both stop overloads all work on this
     * single activator instance.
     */
    private val parallelActivator: IMultiModeParallelActivator by lazy {
        ThingActivatorDeviceCoreKit.activator.newMultiModeParallelActivator()
    }
    /**
     * start fills this list and startBatch reads it. Nothing in this class clears it, so a second
     * start on the same instance adds to the earlier entries.
     */
    private val scanDevices = mutableListOf<ScanDeviceBean>()


    /**
     * Batch mode does no Wi-Fi list lookup here, and the callback is never invoked.
     */
    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse) {
        logi("requestWifiList do nothing", TAG)
    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        // Only resumeType 2 is handled. Any other value leaves the activator untouched.
        if (resumeActiveBean.resumeType == 2) {
            val data = resumeActiveBean.discoverDeviceList ?: return
            for (scanDevice in data) {
                // If getDiscoverDeviceData returns null for a device, the whole method ends, so later
                // entries in the list are not appended either.
                val rd = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(scanDevice) ?: return
                parallelActivator.appendDevice(rd.scanDeviceBean)
                logInfo("resumeActive appendDevice: uuid = ${rd.scanDeviceBean?.uuid}")
            }
        }

    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty ssid, a null device list or a relationId of zero or less is rejected with
        // INVALID_PARAMETER before anything is stored or started.
        if (TextUtils.isEmpty(builder.ssid) || builder.meshSearchBeans == null ||builder.relationId <=0) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                )
            )
            return
        }

        for (it in builder.meshSearchBeans) {
            // A null result is reported as INVALID_PARAMETER and returns from start with no
            // activation. An entry whose scanDeviceBean is null is only skipped.
            val rd = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(it) ?: run {
                builder.listener.onActiveError(
                    buildError(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                    )
                )
                return
            }
            rd.scanDeviceBean?.let {
                scanDevices.add(it)
                logi("prepare Active  beacon device: " + it.uuid, TAG)
            }
        }

        // This gives the activator config a non-null password, so an open network is sent as an
        // empty string.
        if (builder.password == null) {
            builder.password = ""
        }

        // startBatch is the block passed to runActive, and it reads the scanDevices filled by the
        // loop above.
        runActive(builder, ThingDeviceActiveModeEnum.BLE_WIFI_BATCH) {
            startBatch(builder)
        }
    }

    private fun startBatch(builder: ThingDeviceActiveBuilder) {
        logInfo("  newMultiModeParallelActivator start ${scanDevices.size}")
        // The timeout is multiplied by 1000 after conversion to Long, so the product cannot
        // overflow Int. For example, a timeOut of 120 becomes 120000.
        val config = MultiModeActivatorConfig.Builder().setSsid(
            builder.ssid
        ).setPwd(builder.password).setTimeout(builder.timeOut.toLong() * 1000)
            .setGid(builder.relationId).setToken(builder.token)
            .setExtendsData(builder.extensions).build()

        // The config is applied before any device is appended and before startConfigWifi is
        // called.
        parallelActivator.config(config)

        for (device in scanDevices) {
            parallelActivator.appendDevice(device)
            logInfo(" appendDevice: uuid = ${device.uuid}")


        }
        // The listener is registered before startConfigWifi, the only call here that begins
        // configuration. Each device reports on its own, so one batch can produce several errors
        // and several successes.
        parallelActivator.addMultiModeParallelListener(object : IMultiModeParallelListener {
            override fun onError(uuid: String?, errorCode: String?, errorMsg: String?) {
                logError("onFailure:uuid = $uuid   code = $errorCode  msg = $errorMsg")
                // Calling toString on a null errorCode yields the text "null". The uuid is passed
                // so the error identifies the failing device.
                builder.listener.onActiveError(
                    buildError(
                        errorCode.toString(),
                        errorMsg,
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        uuid, false
                    )
                )
            }

            override fun onStartConfig(deviceUuid: String?) {
                logInfo("onStartConfig: deviceBean = $deviceUuid")
            }

            // A null deviceBean is dropped without telling the listener.
            override fun onSuccess(deviceBean: DeviceBean?) {
                deviceBean?.let {
                    logInfo("onSuccess: deviceBean = ${it.name}，uuid:${it.uuid}")
                    builder.listener.onActiveSuccess(it)
                    return@onSuccess
                }
            }

        })

        parallelActivator.startConfigWifi()
    }


    /**
     * A non-empty uuid removes just that device from the activator. release runs in every case,
     * including an empty uuid.
     */
    override fun stop(uuid: String) {
        if(!TextUtils.isEmpty(uuid)){
            logi("[remove] stopMultModeBatchActivateUseCase   single stop uuid: $uuid", TAG)
            parallelActivator.removeDevice(uuid)
        }
        release()
    }

    /**
     * This stops configuration for all devices before release.
     */
    override fun stop() {
        logi(" stopMultModeBatchActivateUseCase", TAG)
        parallelActivator.stopConfigWifi()
        release()
    }

    override fun requestWifiListWithPlugPlay(
        bean: WifiInfoRequestBean, listener: IThingPlugPlayListener?,
        response: IResultResponse
    ) {
        // The call is forwarded unchanged to the default that IDeviceActiveResumeExt provides.
        super<IDeviceActiveResumeExt>.requestWifiListWithPlugPlay(bean, listener, response)
    }

    companion object {
        private const val TAG = "MultModeBatchActivateUseCase"
    }
}
