/*
 * Activates a Matter device found by a discovery scan, in two phases: connecting, then
 * commissioning. start checks the scanned bean, relation id, timeout and the Matter activator,
 * puts the payload on the builder, and calls connect from inside the base class start block.
 * connect gives a ConnectDeviceBuilder to the Matter operate manager, and its onConnected calls
 * startActive with the connect result. startActive asks the Matter activator to commission the
 * device, with this object as the callback. Connection-phase results arrive in the anonymous
 * callback inside connect, and commissioning-phase results arrive in the MatterActivatorCallback
 * overrides; both report to the builder's listener under the same unique id.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.getMatterDiscoverUniqueIdMap
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.core.kit.utils.withUuid
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

internal class MatterDiscoverDeviceActiveUseCase : BaseActiveUseCase(), MatterActivatorCallback {
    private val tag = "MatterDiscoverDeviceUseCase"

    /**
     * Assigned only inside the block passed to runActive, so connect, startActive and every
     * callback read it after validation has passed.
     */
    private lateinit var mBuilder: ThingDeviceActiveBuilder
    /**
     * Fixed connect budget in milliseconds; startActive subtracts it from the builder's timeOut
     * times 1000, so a timeOut of 120 leaves 120000 - 30000 = 90000 ms for commissioning.
     */
    private val timeout = 30000L
    /**
     * Copied from the scanned bean before any validation, so even the invalid-parameter error in
     * start can carry it.
     */
    private lateinit var uniqueId: String


    /**
     * Commissioning-phase failure from the Matter activator; the code and message are forwarded
     * unchanged with the discovery mode and unique id.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        logError("onActiveError: code = $errorCode  msg = $errorMessage ")
        mBuilder.listener?.onActiveError(
            buildError(
                errorCode,
                errorMessage,
                ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                uniqueId
            )
        )
    }

    /**
     * Hands the same controller and device pointers back to continueCommissioningDevice with false
     * as the last argument, instead of reporting an error to the listener.
     */
    override fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int) {
        logw(" --- onDeviceAttestationFailed --- uniqueId : $uniqueId ", tag)
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.continueCommissioningDevice(deviceControllerPtr, devicePtr,false)
    }

    /**
     * A null result is dropped, so the listener hears nothing for it; otherwise the bean is
     * converted with the scan unique id attached.
     */
    override fun onActivatorSuccess(result: DeviceBean?) {
        result?.let {
            logInfo("onActivatorSuccess: deviceId = ${result.devId},devName = ${result.name}")
            mBuilder.listener?.onActiveSuccess(result.withUuid(uniqueId))
        }
    }


    override fun start(builder: ThingDeviceActiveBuilder) {
        val matterDiscoverBean =
            ScanRealDeviceDataDisposeOperator.getMatterDiscovery(builder.thingActivatorScanDeviceBean)
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // A non-positive relation id, a missing Matter activator, a zero timeout or a scan bean
        // that yields no discovery data ends with INVALID_PARAMETER before the base start runs.
        if (builder.relationId <= 0 || ThingActivatorDeviceCoreKit.matterActivatorInstance == null
            || builder.timeOut == 0L || matterDiscoverBean == null
        ) {
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                    uniqueId
                )
            )
            return
        }
        // Kept on the builder because connect and startActive read the payload through mBuilder.
        builder.matterPayload = matterDiscoverBean.payload
        runActive(builder, ThingDeviceActiveModeEnum.MATTER_DISCOVERY) {
            mBuilder = builder
            connect()
        }

    }

    override fun stop() {
        logInfo("stop")
        // Cancels any work in the Matter activator first, then calls the base release.
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.cancelActivator()
        release()
    }

    private fun connect() {
        logInfo(" ---- connect ----")
        // The relation id becomes the space id; the payload comes from start; the timeout is the
        // fixed connect budget.
        val connectDeviceBuilder = ConnectDeviceBuilder()
        connectDeviceBuilder.spaceId = mBuilder.relationId
        connectDeviceBuilder.setupPayload = mBuilder.matterPayload
        connectDeviceBuilder.timeout = timeout
        connectDeviceBuilder.gwId = mBuilder.gwId
        connectDeviceBuilder.connectCallback = object : IThingConnectDeviceCallback {
            override fun onFound(isThingMatter: Boolean, deviceType: MatterDeviceTypeEnum?) {
                logInfo("onFound ---- deviceType = $deviceType, isThingMatter:$isThingMatter")
            }

            override fun onConnected(connectResult: ConnectResult?) {
                logInfo("onConnect connectResult = $connectResult")
                // The uuid is stored under the scan unique id in the shared map before the check
                // below, so an entry is written even when the discovery type is missing; a null
                // connectResult stores null.
                getMatterDiscoverUniqueIdMap()[uniqueId] = connectResult?.uuid
                val discoveryType = connectResult?.discoveryType
                // A null discovery type, including one from a null connectResult, ends activation
                // with INVALID_PARAMETER instead of commissioning.
                if (discoveryType == null) {
                    loge("onDiscovered discoveryResult == null !!!", tag)
                    mBuilder.listener.onActiveError(
                        buildError(
                            ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            "",
                            ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                            uniqueId
                        )
                    )
                    return
                }
                startActive(connectResult)
            }

            // Connection-phase failure, reported with the same mode and unique id as commissioning
            // failures.
            override fun onError(errorCode: String?, errorMsg: String?) {
                logError("onError ---- errorCode = $errorCode  errorMsg = $errorMsg")
                mBuilder.listener?.onActiveError(
                    buildError(
                        errorCode,
                        errorMsg,
                        ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                        uniqueId
                    )
                )
            }
        }
        ThingActivatorCoreKit.matterOperateManager.connectDevice(connectDeviceBuilder)
    }


    /**
     * Combines the connect result with the token, Wi-Fi credentials and gateway id from the
     * builder.
     */
    private fun startActive(connectResult: ConnectResult?) {
        logInfo(" ----  startActive ---- ")

        // Commissioning gets the overall time budget minus the time reserved for connecting
        val builder = CommissioningParameters.Builder()
            .spaceId(mBuilder.relationId)
            .connectDeviceResult(connectResult)
            .setupPayload(mBuilder.matterPayload)
            .token(mBuilder.token)
            .timeOut((mBuilder.timeOut * 1000) - timeout)
            .ssid(mBuilder.ssid)
            .password(mBuilder.password)
            .gwId(mBuilder.gwId)
            .build()
        // Does nothing if the Matter activator is null at this point; otherwise results come back
        // through this class's overrides.
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.commissionDevice(
            builder,
            this@MatterDiscoverDeviceActiveUseCase
        )
    }
}
