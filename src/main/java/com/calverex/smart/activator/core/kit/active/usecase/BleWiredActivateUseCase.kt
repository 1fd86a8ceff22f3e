/*
 * Runs BLE_WIRED activation for a scanned device and also implements IDeviceActiveResumeExt. start
 * validates the scan bean and relationId, records uniqueId, normalizes the scan data and defaults
 * a null password to an empty string before passing activate to runActive. activate builds a
 * MultiModeActivatorBean, optionally with a static IP setup and extension data. It starts the
 * activator with an IExtMultiModeActivatorListener that also reports paused stages. uniqueId is
 * shared by the error reports, the success conversion and stop.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.utils.withUuid
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.PauseStateData

class BleWiredActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * Assigned before getDiscoverDeviceData runs, so it is set even when getDiscoverDeviceData returns null and start stops
     * early; stop then still passes it to stopActivator.
     */
    private var uniqueId: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A missing scan bean or a relationId of zero or less reports INVALID_PARAMETER before any
        // state is changed.
        if (null == builder.thingActivatorScanDeviceBean || builder.relationId <= 0) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_WIRED
                )
            )
            return
        }
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        val report = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
        // Like the check above, a null report reports INVALID_PARAMETER before returning.
        if (null == report) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_WIRED
                )
            )
            return
        }
        builder.scanDeviceBean = report.scanDeviceBean
        // Replaces a null password with an empty string; a password that is already set, even an
        // empty one, is kept.
        if (builder.password == null) {
            builder.password = ""
        }

        runActive(builder, ThingDeviceActiveModeEnum.BLE_WIRED) {
            activate(builder)
        }
    }

    override fun stop() {
        // stopActivator is skipped when uniqueId is null or empty; release always runs.
        if (!TextUtils.isEmpty(uniqueId)) {
            logi("stopMultModeActivator", "BleWiredActivateUseCase")
            ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().stopActivator(uniqueId)
        }
        release()
    }

    private fun activate(builder: ThingDeviceActiveBuilder) {
        val bean = MultiModeActivatorBean()
        val scanDeviceBean: ScanDeviceBean = builder.scanDeviceBean

        bean.deviceType = scanDeviceBean.deviceType
        bean.uuid = scanDeviceBean.uuid
        bean.address = scanDeviceBean.address
        bean.mac = scanDeviceBean.mac
        bean.token = builder.token
        bean.productId = scanDeviceBean.productId
        bean.flag = scanDeviceBean.flag
        bean.homeId = builder.relationId
        // Converts seconds to milliseconds, so a timeOut of 60 becomes 60000.
        bean.timeout = builder.timeOut * 1000L

        val staticIPConfig = builder.staticIpConfig
        // Without a static IP config, ip, gateway, subnetMask and dns are not set here.
        if (staticIPConfig != null) {
            bean.ip = staticIPConfig.ipAddress
            bean.gateway = staticIPConfig.gateway
            bean.subnetMask = staticIPConfig.mask
            bean.dns = staticIPConfig.dns
        }
        // The builder's extensions are passed to the activator through setExtendsData.
        bean.setExtendsData(builder.extensions)

        logInfo("realActivate: deviceBean uuid: " + uniqueId + ",name：" + builder.scanDeviceBean.name)
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startActivator(bean, object : IExtMultiModeActivatorListener {
                override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                    val configStage = stateData?.configStage
                    val status = stateData?.status
                    logInfo("onActivatorStatePauseCallback: configStage = $configStage  status =  $status")
                    // Pause stages reach the listener only if it implements
                    // IThingDeviceStatePauseActiveListener; other listeners just get the log line.
                    // For such a listener, a null stateData throws at the !!.
                    if (builder.listener is IThingDeviceStatePauseActiveListener) {
                        (builder.listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                            ThingActivatorPauseStateBean(
                                stateData!!.uuid,
                                stateData.configStage,
                                stateData.status
                            )
                        )
                    }
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logError("onFailure:" + "uuid=" + uniqueId + "  code = " + code + "  msg = " + msg + " ")
                    // A non-null limit bean goes to onActiveLimited, and the return leaves
                    // onFailure, so no error callback follows.
                    if (handle is ConfigErrorBean) {
                        val limitBean = buildLimitBean(handle, uniqueId, ThingDeviceActiveModeEnum.BLE_WIRED)
                        limitBean?.let {
                            builder.listener.onActiveLimited(it)
                            return
                        }
                    }
                    // needConfigWifi is true only when the code's string form equals the
                    // WIFI_PASSWORD_ERROR code.
                    val needConfigWifi = TextUtils.equals(
                        code.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    builder.listener.onActiveError(
                        buildError(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.BLE_WIRED,
                            uniqueId,
                            needConfigWifi
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device ends the callback silently, with neither a success nor an
                    // error sent.
                    if (null == deviceBean) {
                        return
                    }
                    logInfo("onSuccess: deviceBean = " + deviceBean.name)
                    // The device is converted with withUuid using uniqueId before it is
                    // handed to the listener.
                    builder.listener.onActiveSuccess(deviceBean.withUuid(uniqueId))
                }
            })
    }

    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse) {
    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
    }

    companion object
}
