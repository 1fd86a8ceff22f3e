/*
 * Activates gateway sub-devices in two stages. First it turns each entry of builder.subSearchBeans
 * into a DeviceBean through ScanRealDeviceDataDisposeOperator and reports every resolved one as an
 * immediate success. Then, unless every entry resolved, it starts an SDK sub-device activator on
 * the gateway named by gwId. The SDK listener turns steps, limit errors and successes into calls
 * on builder.listener, tagging limits and errors with the SUB mode. The activator created in start
 * is kept in a field so that stop can halt it before the base class releases resources and clears
 * state.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SubDevInstallBean

internal class SubDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set only at the end of start, so it stays null before the first start or when start returns
     * early, and stop then skips it.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        val subSearchBeans = builder.subSearchBeans

        // Null or empty subSearchBeans skip the cache stage and go straight to gateway pairing.
        if (subSearchBeans.isNullOrEmpty().not()) {
            val data = ArrayList<DeviceBean?>()
            builder.subSearchBeans.forEach {
                // Entries the operator cannot resolve come back null and are dropped, so data may
                // be shorter than subSearchBeans.
                val deviceBean = ScanRealDeviceDataDisposeOperator
                    .removeDeviceBean(it)
                if (deviceBean != null) {
                    data.add(deviceBean)
                }
            }

            //检查数据
            val realData = data.toList()
            if (realData.isNotEmpty()) {
                realData.forEach { deviceBean ->
                    if (deviceBean != null) {
                        logi("getDataFromCache,deviceName = ${deviceBean.name} " +
                                ", deviceId = ${deviceBean.devId}")
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            }


            // Returns only when every search bean resolved. For example, 3 beans with 3 resolved
            // ends here, while 3 beans with 2 resolved reports those 2 and still pairs through the
            // gateway.
            if (realData.size == builder.subSearchBeans.size &&
                builder.subSearchBeans.isNullOrEmpty().not()) {
                return
            }
        }

        // Gateway pairing needs a gateway id. Without one the listener gets INVALID_PARAMETER with
        // an empty message, even if cached devices were already reported above.
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(
                buildError(
                    code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    message = "",
                    mode = ThingDeviceActiveModeEnum.SUB
                )
            )
            return
        }

        val pairBuilder = ThingGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setExtensions(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {

                override fun onStep(step: String, data: Any) {
                    // The bind step carries a DeviceBean, and only its devId is forwarded. The
                    // find step carries a String. Any other step is ignored.
                    if ("device_bind_success" == step) {
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if ("device_find" == step) {
                        builder.listener.onFind(data as String)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: code = $errorCode  msg = $errorMsg ")
                    // For code "1007", errorMsg is parsed as a JSON array of limit beans, and each
                    // one goes to onActiveLimited when isValidLimit accepts it. A null or empty
                    // array reports nothing, and no onActiveError is sent either.
                    if ("1007" == errorCode) {
                        val limitBeans = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!limitBeans.isNullOrEmpty()) {
                            limitBeans.forEach {
                                if (isValidLimit(it)) {
                                    it.mode = ThingDeviceActiveModeEnum.SUB
                                    builder.listener.onActiveLimited(it)
                                }
                            }
                        }
                    } else if (isErrorCode("1008", errorCode)) {
                        // When isErrorCode matches "1008", errorMsg holds a single limit bean
                        // object, which is reported after its mode is set to SUB. Every other code
                        // becomes an onActiveError carrying the raw code and message.
                        val namendBean = JSON.parseObject(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (namendBean != null) {
                            namendBean.mode = ThingDeviceActiveModeEnum.SUB
                            builder.listener.onActiveLimited(namendBean)
                        }
                    } else {
                        builder.listener.onActiveError(
                            buildError(
                                code = errorCode,
                                message = errorMsg,
                                mode = ThingDeviceActiveModeEnum.SUB
                            )
                        )
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // Successes pass through isValidDevice before they reach the caller's listener.
                    if (isValidDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            })

        // Install-code pairing is used only when both installCode and subDevMac are present.
        // Otherwise the builder keeps no request type or install codes.
        if (!TextUtils.isEmpty(builder.installCode) && !TextUtils.isEmpty(builder.subDevMac)) {
            val subInstallBean = SubDevInstallBean()
            subInstallBean.installcode = builder.installCode
            subInstallBean.mac = builder.subDevMac
            // An empty pid is sent as "none".
            subInstallBean.manufaturer_info = if (TextUtils.isEmpty(builder.pid)) "none" else builder.pid
            val subInstallCodes = arrayListOf(subInstallBean)
            pairBuilder.setReqType("scan_code")
            // The extension counts only if it is a Boolean. A missing or non-Boolean value is
            // treated as false, which gives type 1.
            val needManualActive =
                builder.extensions?.get("is_zigbee_sub_need_manual_active") as? Boolean ?: false
            // manual activation needed -> type 0, otherwise type 1
            val type = if (needManualActive) 0 else 1
            logi("scan_code setType=$type, supportPanMode=$needManualActive")
            pairBuilder.setType(type).setSubInstallCodes(subInstallCodes)
        }

        val gwBusiness = ThingActivatorDeviceCoreKit.getActivatorInstance()
        activator = gwBusiness.newThingGwActivator().newSubDevActivator(pairBuilder)
        activator?.start()

    }

    override fun stop() {
        logInfo("stop")
        // The SDK activator is stopped before the base cleanup runs. The field is not cleared, so
        // a later start replaces it.
        activator?.stop()

        release()
        clearListeners()
    }

}
