/*
 * Runs multi-mode activation for a scanned device whose product id may be replaced. start checks
 * the builder and normalises the scan data. It then checks the pid relation if it can, and
 * getOrCreateToken hands off to realActivate. realActivate starts the multi-mode activator
 * and passes its pause, failure and success callbacks on to builder.listener. Wi-Fi lists come
 * from a pre-scan query when the request carries a scan bean, and from a pause-based BLE query
 * otherwise. deviceUniqueId is state shared by all paths: it is set by start or by the pre-scan
 * request, and it is read by stop, the pause query and every report sent to the listener.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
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
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.core.kit.utils.withUuid
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.ResumeActivatorBean

/**
 * @Description 多模式替换PID配网开链接
 */
internal class ReplacePidMultModeActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt {

    companion object {
        /**
         * Passed as the log tag only in stop; the other log calls here give no tag.
         */
        private const val TAG = "MultModeActivateUseCase"
    }

    // 保存扫描到的设备序列号，用于唯一标识
    private var deviceUniqueId: String? = null

    /**
     * 通过预扫描获取WIFI列表。
     *
     * @param requestBean WIFI信息请求对象
     * @param callback 结果回调
     */
    private fun requestWifiListByPre(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse
    ) {
        // The !! on scanDeviceBean cannot fail when reached through requestWifiList, which routes
        // here only for a non-null bean; if getDiscoverDeviceData returns null, a null scan bean is set on the
        // query.
        val builder = MultiModeQueryBuilder.Builder().apply {
            setHomeId(requestBean.spaceId)
            setTimeout(requestBean.timeout)
            setScanDeviceBean(ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(requestBean.scanDeviceBean!!)?.scanDeviceBean)
        }.build()
        // Saves the raw bean's uniqueId, not the disposed one, so a later pause query with an
        // empty uuid, stop and activation reports all target this device.
        deviceUniqueId = requestBean.scanDeviceBean?.uniqueId
        // Goes through ThingOSActivator, while resume, start and stop here go through
        // ThingActivatorDeviceCoreKit.activator.
        ThingOSActivator.activator().newMultiModeActivator()
            .queryDeviceConfigState(builder, object : IThingResultCallback<List<WiFiInfo>> {
                override fun onSuccess(result: List<WiFiInfo>?) {
                    val list = result?.map {
                        // The fourth constructor argument is fixed at 1 here, while
                        // convertWifiList leaves it at the bean's default.
                        ThingActiveWifiInfoBean(it.ssid, it.rssi, it.sec, 1)
                    } ?: emptyList()
                    // A null result reaches the caller as an empty list, not as an error.
                    callback.onSuccess(list)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }


    /**
     * 请求 WiFi 列表。
     *
     * 如果携带扫描设备信息，调用预扫描逻辑；
     * 否则通过暂停激活方式查询 WiFi 列表。
     */
    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse
    ) {
        // The choice depends only on whether scanDeviceBean is present; requestBean.uuid is read
        // only on the pause path.
        if (requestBean.scanDeviceBean != null) {
            requestWifiListByPre(requestBean, callback)
        } else {
            requestWifiListByPause(requestBean, callback)
        }
    }

    /**
     * 恢复设备激活流程。
     *
     * 使用 ResumeActivatorBean 构造恢复参数并调用底层恢复接口。
     */
    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        // Copies resumeType, uuid, ssid and pwd from the builder as they are, with no validation.
        val bean = ResumeActivatorBean.Builder()
            .setResumeType(resumeActiveBean.resumeType)
            .setUuid(resumeActiveBean.uuid)
            .setSsid(resumeActiveBean.ssid)
            .setPassword(resumeActiveBean.pwd)
            .build()

        // The value returned by resumeActivator is only logged; the caller gets no result and no
        // callback.
        logInfo("resumeActive--result:${ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().resumeActivator(bean)}")
    }

    /**
     * 启动设备激活流程。
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        // 校验参数合法性
        if (TextUtils.isEmpty(builder.ssid) || builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0) {
            // Fails fast on an empty ssid, a missing scan bean or a relationId that is zero or
            // less; for example, relationId 0 reports INVALID_PARAMETER with an empty message and
            // no uniqueId.
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
                )
            )
            return
        }
        // Set before getDiscoverDeviceData, so stop can still find the id even if activation never starts.
        deviceUniqueId = builder.thingActivatorScanDeviceBean?.uniqueId
        // A null getDiscoverDeviceData result ends start here with no listener callback; otherwise the
        // normalised bean is stored for realActivate.
        ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean!!)?.apply {
            builder.scanDeviceBean = scanDeviceBean
        } ?: return

        if (builder.password == null) {
            // A null password becomes "" so that MultiModeActivatorBean.pwd always gets a non-null
            // string.
            builder.password = ""
        }
        builder.thingActivatorScanDeviceBean?.apply {
            // The relation check runs only when both pid and categroyPid are non-empty, and it is
            // asynchronous; activation then waits for its answer.
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(categroyPid)) {
                ThingActivatorCoreKit.getCommonBizOpt()
                    .checkPidRelation(pid!!, categroyPid!!, object : IResultResponse {
                        override fun onSuccess(data: Any?) {
                            // Only an explicit true continues, and categroyPid is passed to
                            // getOrCreateToken in place of builder.replacePid.
                            if (data == true) {
                                logi("checkPidRelation onSuccess")
                                getOrCreateToken(
                                    builder,
                                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                    categroyPid!!
                                ) {
                                    realActivate(builder)
                                }
                            } else {
                                // A false answer and a failed check (onError below) both give the
                                // same REPLACE_PID_INVALID error with the scan bean's uniqueId.
                                logw("checkPidRelation onFailure: Pid relation check failed.")
                                builder.listener.onActiveError(
                                    buildError(
                                        ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode, "",
                                        ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                        uniqueId
                                    )
                                )
                            }
                        }

                        override fun onError(code: String?, error: String?) {
                            logw("checkPidRelation onFailure = $code,$error")
                            builder.listener.onActiveError(
                                buildError(
                                    ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode, "",
                                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                    uniqueId
                                )
                            )
                        }
                    })
                // Ends start while the check is pending, so the fallback below cannot start a
                // second activation.
                return
            }
        }
        // Reached when either pid is empty; builder.replacePid is used as given.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE, builder.replacePid ?: "") {
            realActivate(builder)
        }
    }


    /**
     * 停止激活流程并释放资源。
     *
     * 若已获取到设备序列号，则调用底层停止方法。
     */
    override fun stop() {
        // The activator is stopped only if an id was recorded; release always runs.
        if (!TextUtils.isEmpty(deviceUniqueId)) {
            logi("stopMultModeActivator", TAG)
            ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
                .stopActivator(deviceUniqueId)
        }
        release()
    }

    /**
     * 执行实际的设备激活逻辑。
     *
     * @param builder 激活配置对象
     */
    private fun realActivate(builder: ThingDeviceActiveBuilder) {
        // Relies on start having set builder.scanDeviceBean from getDiscoverDeviceData before
        // getOrCreateToken called in.
        val bean = MultiModeActivatorBean().apply {
            val device = builder.scanDeviceBean!!
            deviceType = device.deviceType
            uuid = device.uuid
            address = device.address
            mac = device.mac
            ssid = builder.ssid
            pwd = builder.password
            token = builder.token
            productId = device.productId
            flag = device.flag
            homeId = builder.relationId
            // The first-phase timeout is fixed at 60 s; the overall timeout turns builder.timeOut
            // from seconds into ms, so 120 becomes 120000.
            phase1Timeout = 60 * 1000L
            timeout = builder.timeOut * 1000L
            // Always false in this use case, whatever the device type.
            bleActive = false
            setExtendsData(builder.extensions)
        }
        logInfo("realActivate: deviceBean uuid: $deviceUniqueId,name：${builder.scanDeviceBean!!.name}")

        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startActivator(bean, object : IExtMultiModeActivatorListener {
                override fun onActivatorStatePauseCallback(pauseStateData: PauseStateData?) {
                    logInfo("onActivatorStatePauseCallback: configStage = ${pauseStateData?.configStage}  status =  ${pauseStateData?.status}")
                    // Pause states reach the listener only if it implements
                    // IThingDeviceStatePauseActiveListener; otherwise they are only logged. The !!
                    // on pauseStateData throws if the SDK passes null to such a listener.
                    if (builder.listener is IThingDeviceStatePauseActiveListener) {
                        (builder.listener as IThingDeviceStatePauseActiveListener)
                            .apply {
                                onActivatorStatePauseCallback(
                                    ThingActivatorPauseStateBean(
                                        pauseStateData!!.uuid,
                                        pauseStateData.configStage,
                                        pauseStateData.status
                                    )
                                )
                            }
                    }
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logError("onFailure:uuid=$deviceUniqueId  code = $code  msg = $msg ")
                    // 处理错误信息，包括配网限制
                    (handle as? ConfigErrorBean)?.let {
                        this@ReplacePidMultModeActivateUseCase.buildLimitBean(
                            it,
                            deviceUniqueId,
                            ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
                        )?.apply {
                            builder.listener.onActiveLimited(this)
                            return
                        }
                    }
                    // The numeric code becomes a string so it can be compared with
                    // WIFI_PASSWORD_ERROR's string errorCode; a match sets the password flag on
                    // the error.
                    val errorCode = code.toString()
                    val isPasswordError = TextUtils.equals(
                        errorCode,
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )

                    builder.listener.onActiveError(
                        buildError(
                            errorCode,
                            msg,
                            ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                            deviceUniqueId,
                            isPasswordError
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device is dropped without notifying the listener, so the flow ends
                    // with no callback.
                    if (deviceBean == null) return
                    logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // The result is tagged with deviceUniqueId, not with an id read from
                    // deviceBean.
                    builder.listener.onActiveSuccess(deviceBean.withUuid(deviceUniqueId))
                }
            })
    }

    /**
     * 通过暂停激活方式获取WIFI列表。
     */
    private fun requestWifiListByPause(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse
    ) {
        // 请求未携带uuid时，使用保存的设备序列号
        val queryWifiSetting = QueryWifiSetting.Builder()
            .setSize(requestBean.size)
            .setTimeout(requestBean.timeout)
            .setUuid(if (requestBean.uuid.isEmpty()) deviceUniqueId else requestBean.uuid)
            .build()

        // Uses the request uuid or, when it is empty, the saved deviceUniqueId; if start or the
        // pre-scan was never called, the query gets a null uuid.
        ThingActivatorDeviceCoreKit.bleManager.queryWifiListForDeviceScan(
            queryWifiSetting,
            object : IThingResultCallback<List<WiFiInfo>> {
                override fun onSuccess(result: List<WiFiInfo>?) {
                    // Both null and empty results become an empty list through convertWifiList.
                    callback.onSuccess(convertWifiList(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * 将原始WIFI列表转换为统一的ThingActiveWifiInfoBean列表。
     *
     * @param wifiList 原始WIFI列表
     * @return 统一格式的WIFI列表
     */
    private fun convertWifiList(wifiList: List<WiFiInfo>?): List<ThingActiveWifiInfoBean> {
        // 如果wifiList为null或为空，直接返回空列表
        if (wifiList.isNullOrEmpty()) {
            // Keeps the same empty-list result as the pre-scan path, so callers never get null.
            return emptyList()
        }
        // 创建一个列表来存储ThingActiveWifiInfoBean对象
        val thingActiveWifiInfoBeanList = mutableListOf<ThingActiveWifiInfoBean>()
        // 遍历wifiList中的每个WiFiInfo对象
        wifiList.forEach { wifiInfo ->
            val thingActiveWifiInfoBean = ThingActiveWifiInfoBean(
                ssid = wifiInfo.ssid,
                rssi = wifiInfo.rssi,
                sec = wifiInfo.sec
            )
            // 将转换后的ThingActiveWifiInfoBean添加到列表中
            thingActiveWifiInfoBeanList.add(thingActiveWifiInfoBean)
        }
        // 返回包含所有转换后的ThingActiveWifiInfoBean对象的列表
        return thingActiveWifiInfoBeanList
    }
}
