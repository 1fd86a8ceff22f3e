/*
 * Runs multi-mode (BLE plus network) device activation through the SDK's multi-mode activator and
 * also serves Wi-Fi list queries and paused-activation resumes. start checks the builder, resolves
 * the discovered device data and decides between a normal Wi-Fi path and a cellular CAT1 path. It
 * then runs runActive, whose completion calls realActivate to build a MultiModeActivatorBean
 * and start the activator. Both paths report results through handleSuccess and handleFailure.
 * deviceUuid and shouldUse4GActive are instance state shared by start, stop, the Wi-Fi list
 * queries and the callbacks, so a later query replaces the uuid that stop and result reports use.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.listener.IThingPlugPlayListener
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.isSupport4GActive
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.withUuid
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.ResumeActivatorBean
import com.calverex.smart.sdk.enums.MultiModeNetType

/**
 * Activation use case for multi-mode devices; IDeviceActiveResumeExt adds resumeActive for
 * activations that the SDK has paused.
 */
class MultModeActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * Written by start, requestWifiListByPre and requestWifiListWithPlugPlay. It is read by stop
     * to stop the activator, by requestWifiListByPause as a fallback uuid, and by the success and
     * failure reports. stop does not clear it.
     */
    private var deviceUuid: String? = null
    /**
     * Decided once in start and read by realActivate to pick the CAT1 branch; stop resets it to
     * false.
     */
    private var shouldUse4GActive = false
    override fun start(builder: ThingDeviceActiveBuilder) {
        val staticIpConfig = builder.staticIpConfig
        builder.also {
            // A missing scan bean or a relationId of 0 or less is rejected before any state is
            // written, with an empty message and BLE_WIFI as the mode.
            if (it.thingActivatorScanDeviceBean == null || it.relationId <= 0L) {
                it.listener.onActiveError(
                    buildError(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.BLE_WIFI
                    )
                )
                return
            }
            deviceUuid =
                it.thingActivatorScanDeviceBean.uniqueId
            // If the discovery data cannot be resolved, start reports INVALID_PARAMETER to the
            // listener and returns.
            val deviceData =
                ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
                    ?: run {
                        it.listener.onActiveError(
                            buildError(
                                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                                "",
                                ThingDeviceActiveModeEnum.BLE_WIFI
                            )
                        )
                        return
                    }
            // Puts the SDK scan bean on the builder, because realActivate reads deviceType, uuid,
            // address, mac, productId and flag from builder.scanDeviceBean.
            builder.setScanDeviceBean(deviceData.scanDeviceBean)
            // A missing key or a non-Boolean value in extensions counts as false.
            val ext4GFirstFlag =
                ((builder.extensions?.get("ble_wifi_4g_first")) as? Boolean)
                    ?: false
            val support4GActive =
                isSupport4GActive(builder.thingActivatorScanDeviceBean)
            // 4G activation only when requested and no Wi-Fi or static IP settings were given
            shouldUse4GActive =
                support4GActive && ext4GFirstFlag && staticIpConfig == null && TextUtils.isEmpty(
                    builder.ssid
                )
            logInfo(
                "[4G_ACTIVE] start uuid=$deviceUuid support4G=$support4GActive " +
                        "ext4GFirstFlag=$ext4GFirstFlag staticIp=${staticIpConfig != null} " +
                        "ssidEmpty=${TextUtils.isEmpty(builder.ssid)} shouldUse4GActive=$shouldUse4GActive"
            )
            // Without 4G, some network target is required. For example, an empty ssid, no static
            // IP and shouldUse4GActive false gives INVALID_PARAMETER, while a static IP with an
            // empty ssid passes.
            if (!shouldUse4GActive && staticIpConfig == null && TextUtils.isEmpty(builder.ssid)) {
                logError("[4G_ACTIVE] start invalid wifi params uuid=$deviceUuid shouldUse4GActive=$shouldUse4GActive")
                it.listener.onActiveError(
                    buildError(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.BLE_WIFI
                    )
                )
                return
            }
            // A null password becomes an empty string, so realActivate copies a non-null pwd into
            // the activator bean.
            if (builder.password == null) {
                builder.setPassword("")
            }
            // realActivate runs only from runActive's completion lambda, so nothing reaches
            // the SDK activator until preparation finishes.
            runActive(
                builder,
                ThingDeviceActiveModeEnum.BLE_WIFI
            ) {
                realActivate(
                    builder,
                )
            }
        }
    }

    /**
     * stopActivator is called only when a uuid was recorded, but the 4G flag and the base active
     * state are reset on every call.
     */
    override fun stop() {
        if (!TextUtils.isEmpty(deviceUuid)) {
            logi(
                "[4G_ACTIVE] stopMultModeActivator uuid=$deviceUuid shouldUse4GActive=$shouldUse4GActive",
                "MultModeActivateUseCase"
            )
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .stopActivator(deviceUuid)
        }
        shouldUse4GActive = false
        release()
    }

    /**
     * With a scan bean, the device is queried before activation through queryDeviceConfigState;
     * without one, the query goes over BLE to a device found by uuid.
     */
    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse) {
        if (requestBean.scanDeviceBean != null) {
            requestWifiListByPre(requestBean, callback)
        } else {
            requestWifiListByPause(requestBean, callback)
        }
    }

    private fun requestWifiListByPause(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse
    ) {
        ThingActivatorDeviceCoreKit.getBleManager().queryWifiListForDeviceScan(
            QueryWifiSetting.Builder()
                .setSize(requestBean.size)
                .setTimeout(requestBean.timeout)
                .setUuid(requestBean.uuid.ifEmpty { deviceUuid })
                .build(), object : IThingResultCallback<List<WiFiInfo>> {
                override fun onSuccess(wifiList: List<WiFiInfo>?) {
                    callback.onSuccess(convertWifiList(wifiList))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }

            })
    }

    private fun requestWifiListByPre(requestBean: WifiInfoRequestBean, callback: IResultResponse) {
        val multiModeQueryBean = MultiModeQueryBuilder.Builder().also {
            it.setHomeId(requestBean.spaceId)
            it.setTimeout(requestBean.timeout)
            // The `!!` relies on requestWifiList having routed here only when scanDeviceBean is
            // non-null.
            val deviceData =
                ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(requestBean.scanDeviceBean!!)
            it.setScanDeviceBean(
                deviceData?.scanDeviceBean
            )
        }.build()

        // Records the uuid so a later stop targets this device.
        deviceUuid = requestBean.scanDeviceBean?.uniqueId
        ThingOSActivator.activator().newMultiModeActivator().queryDeviceConfigState(
            multiModeQueryBean,
            object : IThingResultCallback<MutableList<WiFiInfo>> {
                override fun onSuccess(wifiList: MutableList<WiFiInfo>?) {
                    // Entries from this path pass 1 as the fourth constructor argument; a null SDK
                    // list becomes an empty list.
                    val list = wifiList?.map {
                        return@map ThingActiveWifiInfoBean(
                            it.ssid,
                            it.rssi,
                            it.sec,
                            1
                        )
                    }
                    callback.onSuccess(list.orEmpty())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }

            }
        )

    }

    /**
     * Maps SDK entries with the three-argument constructor, so the fourth field keeps its default;
     * a null list gives an empty list.
     */
    private fun convertWifiList(wifiList: List<WiFiInfo>?) =
        wifiList?.map {
            return@map ThingActiveWifiInfoBean(
                it.ssid,
                it.rssi,
                it.sec,
            )
        }.orEmpty()

    /**
     * Connects, queries the Wi-Fi list and asks the SDK to activate in the same call
     * (setNeedActive(true)). Intermediate device states are relayed to plugPlayListener along the
     * way.
     */
    override fun requestWifiListWithPlugPlay(
        requestBean: WifiInfoRequestBean,
        plugPlayListener: IThingPlugPlayListener?,
        callback: IResultResponse
    ) {
        // Falls back to the plain query when either input is missing. For example, a non-null scan
        // bean with an empty token goes through requestWifiList to requestWifiListByPre.
        if (requestBean.scanDeviceBean == null || TextUtils.isEmpty(requestBean.token)) {
            logInfo("requestWifiListWithPlugPlay fallback to legacy: scanDeviceBean=${requestBean.scanDeviceBean != null}, tokenEmpty=${TextUtils.isEmpty(requestBean.token)}")
            requestWifiList(requestBean, callback)
            return
        }

        val deviceData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(requestBean.scanDeviceBean!!)
        val scanDeviceBean = deviceData?.scanDeviceBean
        // Second fallback when the discovery lookup fails; requestWifiList then takes the
        // pre-activation route, because the request's scan bean is non-null.
        if (scanDeviceBean == null) {
            logError("requestWifiListWithPlugPlay no sdk ScanDeviceBean, fallback")
            requestWifiList(requestBean, callback)
            return
        }

        deviceUuid = requestBean.scanDeviceBean?.uniqueId
        val multiModeQueryBean = MultiModeQueryBuilder.Builder().also {
            it.setHomeId(requestBean.spaceId)
            it.setTimeout(requestBean.timeout)
            it.setScanDeviceBean(scanDeviceBean)
            it.setToken(requestBean.token)
            it.setNeedActive(true)
            // Each SDK intermediate state is forwarded with all four values to
            // dispatchPlugPlayState.
            it.setPlugPlayListener { bean, code, msg, handle ->
                dispatchPlugPlayState(plugPlayListener, bean, code, msg, handle)
            }
        }.build()

        logInfo("requestWifiListWithPlugPlay start uuid=$deviceUuid spaceId=${requestBean.spaceId}")
        ThingOSActivator.activator().newMultiModeActivator()
            .connectAndQueryWifiList(multiModeQueryBean, object : IThingResultCallback<List<WiFiInfo>> {
                override fun onSuccess(result: List<WiFiInfo>?) {
                    // Same four-argument mapping as requestWifiListByPre; a null result is
                    // reported as an empty list.
                    val list = result?.map {
                        ThingActiveWifiInfoBean(
                            it.ssid,
                            it.rssi,
                            it.sec,
                            1
                        )
                    } ?: emptyList()
                    logInfo("requestWifiListWithPlugPlay onSuccess size=${list.size}")
                    callback.onSuccess(list)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    logError("requestWifiListWithPlugPlay onError code=$errorCode,msg=$errorMessage")
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * Logs the device id and forwards the state; with a null listener the state is only logged.
     */
    private fun dispatchPlugPlayState(
        plugPlayListener: IThingPlugPlayListener?,
        bean: DeviceBean?,
        code: Int,
        msg: String?,
        handle: Any?
    ) {
        val uuid = bean?.devId
        logInfo("plugPlay middle state: code=$code,msg=$msg,deviceBean=$uuid")
        plugPlayListener?.onPlugPlayDeviceReceived(bean, code, msg, handle)
    }

    /**
     * Builds the resume request from the builder's type, uuid, ssid and pwd. The value returned by
     * resumeActivator is only logged and never reaches a listener.
     */
    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        val bean = ResumeActivatorBean.Builder().setResumeType(resumeActiveBean.resumeType)
            .setUuid(resumeActiveBean.uuid)
            .setSsid(resumeActiveBean.ssid)
            .setPassword(resumeActiveBean.pwd)
            .build()

        logInfo(
            "resumeActive--result:" +
                    ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().resumeActivator(bean)
        )
    }

    /**
     * Copies device identity from the SDK scan bean and the session values from the builder, then
     * starts either the CAT1 or the Wi-Fi activator.
     */
    private fun realActivate(
        builder: ThingDeviceActiveBuilder,
    ) {
        val multiModeActivatorBean = MultiModeActivatorBean().also {
            val scanDeviceBean = builder.scanDeviceBean
            it.deviceType = scanDeviceBean.deviceType
            it.uuid = scanDeviceBean.uuid
            it.address = scanDeviceBean.address
            it.mac = scanDeviceBean.mac
            it.token = builder.token
            it.productId = scanDeviceBean.productId
            it.flag = scanDeviceBean.flag
            it.homeId = builder.relationId
            // Phase one is fixed at 60000 ms, while the overall timeout converts the builder's
            // seconds to milliseconds; for example, timeOut 120 gives 120000.
            it.phase1Timeout = 60000
            it.timeout = builder.timeOut * 1000L
            // True whenever the builder's mode is anything other than BLE_WIFI.
            it.bleActive =
                isNonBleWifiMode(builder)
            it.extendsData = builder.extensions
        }
        // IP, gateway, mask and DNS are copied only when a static IP config exists; otherwise the
        // bean keeps its own values.
        builder.staticIpConfig?.apply {
            multiModeActivatorBean.ip = ipAddress
            multiModeActivatorBean.gateway = gateway
            multiModeActivatorBean.subnetMask = mask
            multiModeActivatorBean.dns = dns
        }
        logInfo(
            "realActivate: deviceBean uuid: " + deviceUuid + ",name：" + builder.scanDeviceBean.getName()
        )

        // The CAT1 branch returns before ssid and pwd are copied, so builder Wi-Fi credentials
        // never reach the 4G request.
        if (shouldUse4GActive) {
            logInfo("[4G_ACTIVE] realActivate branch=cat1 uuid=$deviceUuid")
            start4GActivator(multiModeActivatorBean, builder)
            return
        }
        multiModeActivatorBean.ssid = builder.ssid
        multiModeActivatorBean.pwd = builder.password
        logInfo(
            "[4G_ACTIVE] realActivate branch=normal uuid=$deviceUuid " +
                    "ssidEmpty=${TextUtils.isEmpty(multiModeActivatorBean.ssid)}"
        )
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .startActivator(multiModeActivatorBean, object : IExtMultiModeActivatorListener {
                override fun onSuccess(bean: DeviceBean?) {
                    handleSuccess(bean, builder, "normal")
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, handle: Any?) {
                    // Only the Wi-Fi password error marks a failure as retryable on this branch;
                    // the Int code is converted to a string to compare with the enum's errorCode.
                    val canRetry = TextUtils.equals(
                        errorCode.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    handleFailure(errorCode, errorMsg, handle, builder, "normal", canRetry)
                }

                // Pause states reach the listener only when it implements
                // IThingDeviceStatePauseActiveListener and stateBean is non-null; otherwise they
                // are only logged.
                override fun onActivatorStatePauseCallback(stateBean: PauseStateData?) {
                    logInfo("onActivatorStatePauseCallback: configStage = ${stateBean?.configStage}  status =  ${stateBean?.status}")
                    builder.let {
                        if (builder.listener is IThingDeviceStatePauseActiveListener && stateBean != null) {
                            if (builder.listener is IThingDeviceStatePauseActiveListener) {
                                (builder.listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                                    ThingActivatorPauseStateBean(
                                        stateBean.uuid,
                                        stateBean.configStage,
                                        stateBean.status
                                    )
                                )
                            }
                        }
                    }
                }
            })
    }

    private fun start4GActivator(
        multiModeActivatorBean: MultiModeActivatorBean,
        builder: ThingDeviceActiveBuilder
    ) {
        // ssid and pwd are set to empty strings and the link type to CAT1. The plain listener here
        // has no pause callback, and every failure is flagged retryable.
        multiModeActivatorBean.ssid = ""
        multiModeActivatorBean.pwd = ""
        multiModeActivatorBean.netLinkType = MultiModeNetType.CAT1
        logInfo("[4G_ACTIVE] start4GActivator uuid=$deviceUuid ")
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().startActivator(
            multiModeActivatorBean,
            object : IMultiModeActivatorListener {
                override fun onSuccess(bean: DeviceBean?) {
                    handleSuccess(bean, builder, "[4G_ACTIVE]")
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, handle: Any?) {
                    handleFailure(errorCode, errorMsg, handle, builder, "[4G_ACTIVE]", true)
                }
            })
    }

    /**
     * A null device bean is dropped without calling the listener, so the caller gets neither
     * success nor error. Otherwise the bean is converted with deviceUuid attached.
     */
    private fun handleSuccess(
        bean: DeviceBean?,
        builder: ThingDeviceActiveBuilder,
        tag: String
    ) {
        bean ?: return
        logInfo("$tag onSuccess device=${bean.name} uuid=$deviceUuid")
        builder.listener.onActiveSuccess(
            bean.withUuid(
                deviceUuid
            )
        )
    }

    /**
     * A ConfigErrorBean handle is first turned into a limit bean; when that succeeds,
     * onActiveLimited is called and no error follows. Any other handle, or a null limit bean, ends
     * in onActiveError with the code as a string and the given retry flag.
     */
    private fun handleFailure(
        errorCode: Int,
        errorMsg: String?,
        handle: Any?,
        builder: ThingDeviceActiveBuilder,
        tag: String,
        isCanRetry: Boolean
    ) {
        logError("$tag onFailure uuid=$deviceUuid code=$errorCode msg=$errorMsg")
        if (handle is ConfigErrorBean) {
            buildLimitBean(
                handle, deviceUuid,
                ThingDeviceActiveModeEnum.BLE_WIFI
            ).apply {
                if (this != null) {
                    builder.listener.onActiveLimited(this)
                    return
                }
            }
        }
        builder.listener.onActiveError(
            buildError(
                errorCode.toString(),
                errorMsg,
                ThingDeviceActiveModeEnum.BLE_WIFI,
                deviceUuid, isCanRetry
            )
        )
    }

    /**
     * Used for bleActive: BLE_WIFI gives false, and any other mode gives true.
     */
    private fun isNonBleWifiMode(builder: ThingDeviceActiveBuilder) =
        builder.activeModel != ThingDeviceActiveModeEnum.BLE_WIFI

    companion object

}
