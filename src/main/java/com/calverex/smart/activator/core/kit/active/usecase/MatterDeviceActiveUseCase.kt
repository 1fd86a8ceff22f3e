/*
 * Runs Matter commissioning for the activator kit. start checks the builder, then passes
 * commissioning parameters to the shared matter activator instance, with this object as the
 * callback, and keeps the builder so later callbacks can reach its listener. Progress codes become
 * commission states and go only to listeners that implement the third-party extension. Errors are
 * wrapped as MATTER-mode active errors. On success the device may get a parent gateway and a new
 * name before onActiveSuccess fires, and stop cancels the activator and finishes the session.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.api.MatterActivatorExtCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Matter 设备激活器实现
 */
class MatterDeviceActiveUseCase : BaseActiveUseCase(),
    MatterActivatorCallback,
    MatterActivatorExtCallback {
    /**
     * Set only inside the runActive block and null before that, so a callback that arrives
     * earlier reaches no listener through the safe calls.
     */
    private var activeBuilder: ThingDeviceActiveBuilder? = null
    private val tag = "MatterDeviceActiveUseCase"

    override fun onCommissioningStatusUpdate(currentState: Int) {
        // Codes 2, 3 and 4 map to separate states, and any other code, such as 0 or 5, falls back
        // to NOCSIGNING, the same state as 2.
        val commissionState = when (currentState) {
            2 -> ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
            3 -> ActiveStateEnum.COMMISSION_STATE_COMMISSION
            4 -> ActiveStateEnum.COMMISSION_STATE_ACTIVATING
            else -> ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
        }
        logi("onCommissioningStatusUpdate : $commissionState", tag)
        activeBuilder?.listener?.let {
            // Only listeners that implement the third-party extension get per-state updates, and
            // plain listeners get nothing.
            if (it is IThingMatterThirdPartDeviceActiveExt) {
                it.onDeviceStateUpdate(commissionState)
            }
        }
    }

    override fun onDeviceAttestationFailed(
        deviceControllerPtr: Long,
        devicePtr: Long,
        errorCode: Int
    ) {
        activeBuilder?.listener?.let {
            if (it is IThingMatterThirdPartDeviceActiveExt) {
                // The step is recorded only when the listener can receive the attestation failure,
                // so other listeners leave no record of it.
                logInfo("onDeviceAttestationFailed: deviceControllerPtr = $deviceControllerPtr,devicePtr = $devicePtr,errorCode = $errorCode")
                it.onDeviceAttestationFailed(deviceControllerPtr, devicePtr, errorCode)
            }
        }
    }

    override fun onError(errorCode: String, errorMessage: String) {
        logError("onActiveError: code = $errorCode  msg = $errorMessage ")
        // The raw string code and message pass through unchanged, tagged with the MATTER mode.
        activeBuilder?.listener?.onActiveError(
            buildError(
                errorCode, errorMessage,
                ThingDeviceActiveModeEnum.MATTER
            )
        )
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        logd("start ---- : $builder", tag)
        // 入参校验
        if (builder.relationId <= 0 ||
            ThingActivatorDeviceCoreKit.matterActivatorInstance == null ||
            builder.timeOut == 0L || builder.matterPayload == null
        ) {
            // If any check fails, the listener gets INVALID_PARAMETER with an empty message, and
            // the method returns before startActive, so activeBuilder is not replaced.
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }


        runActive(builder, ThingDeviceActiveModeEnum.MATTER) {
            activeBuilder = builder
            // timeOut is scaled by 1000 on its way into the parameters, so a builder value of 120
            // becomes 120000.
            val commissioningParameters = CommissioningParameters.Builder()
                .spaceId(builder.relationId)
                .connectDeviceResult(builder.connectResult)
                .setupPayload(builder.matterPayload)
                .token(builder.token)
                .timeOut(builder.timeOut * 1000)
                .ssid(builder.ssid)
                .password(builder.password)
                .gwId(builder.gwId)
                .build()

            // Passing this makes the same object receive status updates, attestation failures,
            // errors and success for this commissioning run.
            ThingActivatorDeviceCoreKit.matterActivatorInstance?.commissionDevice(
                commissioningParameters, this
            )
        }
    }

    override fun stop() {
        logInfo("stop")
        // The safe call skips cancelling when no instance exists, but release still runs
        // either way.
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.cancelActivator()
        release()
    }


    override fun onActivatorSuccess(result: DeviceBean?) {
        // A null result produces no listener call at all, neither success nor error.
        if (result != null) {
            logInfo(
                "onActivatorSuccess: deviceId = ${result.devId},devName = ${result.name}"
            )
            val connectGwId = activeBuilder?.connectResult?.gwId
            if (!TextUtils.isEmpty(connectGwId)) {
                // A parent is set only when the connect result has a gwId, the builder's gwId is
                // empty and the device isThingMatter. For example, a connect gwId of g1 with an
                // empty builder gwId sets parentDevId to g1.
                if (TextUtils.isEmpty(activeBuilder?.gwId) && result.isThingMatter) {
                    //子设备，需要绑定到网关
                    logi("parentDevId  = $connectGwId", tag)
                    result.parentDevId = connectGwId
                }
            }
            if (!TextUtils.isEmpty(activeBuilder?.deviceName)) {
                // The rename path reports success on its own, so the return stops a second
                // onActiveSuccess here.
                renameDevice(result)
                return
            } else {
                logw("deviceName is null , not rename device", tag)
                activeBuilder?.listener?.onActiveSuccess(result)
            }
        }

    }


    /**
     * Ends in exactly one onActiveSuccess on every path: plugin missing, rename error or rename
     * success. Only the last path changes result.name.
     */
    private fun renameDevice(result: DeviceBean) {
        val devicePlugin =
            PluginManager.service(IThingDevicePlugin::class.java) as IThingDevicePlugin?
        if (devicePlugin == null) {
            //设备插件已被移除
            activeBuilder?.listener?.onActiveSuccess(result)
            return
        }
        val iThingDevice: IThingDevice =
            devicePlugin.newDeviceInstance(result.devId)
        val newName = activeBuilder?.deviceName
        iThingDevice.renameDevice(newName, object : IResultCallback {
            // A failed rename still counts as activation success, and the device keeps the name
            // from commissioning.
            override fun onError(code: String?, error: String?) {
                loge("rename error ,code = $code,error = $error", tag)
                activeBuilder?.listener?.onActiveSuccess(result)
            }

            override fun onSuccess() {
                logi("rename success ,devicename = $newName")
                result.name = newName
                activeBuilder?.listener?.onActiveSuccess(result)
            }

        })
    }
}
