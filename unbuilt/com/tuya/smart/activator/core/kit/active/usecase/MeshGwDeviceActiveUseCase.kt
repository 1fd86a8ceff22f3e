/*
 * Activates a mesh gateway over Wi-Fi. start checks the builder's SSID, its current mesh bean and
 * the advertisement data taken from the scanned device. realStart then parses that data into one
 * SearchDeviceBean and passes it, with the Wi-Fi credentials, home id and mesh bean, to a Wi-Fi
 * mesh activator from TyActivatorDeviceCoreKit. The activator's callbacks go to the builder's
 * listener, and successes are collected so that onFinish can report a failure when none occurred.
 * The activator is kept in a field so that stop can halt it before calling nextStep.
 */
package com.tuya.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.kit.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.kit.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.kit.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 *
 * mesh网关激活
 */
class MeshGwDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Set only by realStart and null until activation begins, so a stop before start skips
     * stopActivator and only calls nextStep.
     */
    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null


    companion object {
        private const val TAG = "MeshGwDeviceActiveUseCase"
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        val alreadyMeshBean = builder.currentMeshBean
        var meshData: String? = null
        builder.tyActivatorScanDeviceBean?.let {
            // meshData stays null when there is no scanned device or getDiscoverDeviceData returns
            // null, and the check below treats that as invalid input.
            ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(it)?.let { discoverDeviceDataOther ->
                meshData = discoverDeviceDataOther.scanDeviceBean?.data
            }

        }
        // Any missing input ends the call with a single INVALID_PARAMETER error, and no activator
        // is created; because a null currentMeshBean is rejected here, the !! on alreadyMeshBean
        // below holds.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(meshData) || builder.currentMeshBean == null) {
            L.e(TAG, "meshBean or ssid  is empty!")
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.MESH_GW
                )
            )
            return
        }
        realStart(builder, alreadyMeshBean!!, meshData)
    }

    private fun realStart(
        builder: TyDeviceActiveBuilder,
        gwMeshBluetoothBean: BlueMeshBean,
        meshData: String?
    ) {
        // Collects the devices reported by onSuccess; it is local to this call, so each start
        // counts only its own successes.
        val devBeanSuccessList = ArrayList<DeviceBean>()
        val blueMeshBeanBuilder = builder.ssid.let {
            TuyaBlueMeshActivatorBuilder().setWifiSsid(it)
        }.let {
            builder.password.let { password ->
                it.setWifiPassword(
                    password
                )
            }
        }
            .setVersion("2.2")

        // The gateway is activated as a one-element list built from the scanned advertisement
        // JSON, which the earlier check guarantees is non-empty.
        val ty: MutableList<SearchDeviceBean?> =
            mutableListOf(JSON.parseObject(meshData!!, SearchDeviceBean::class.java))
        val blueMeshActivatorBuilder2 = blueMeshBeanBuilder.setSearchDeviceBeans(ty)
            .setBlueMeshBean(gwMeshBluetoothBean)
            .setHomeId(builder.relationId)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                // Per-device errors are ignored here; a failure reaches the listener only through
                // onFinish when no device succeeded.
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                }

                override fun onFinish() {
                    // With zero successes an error with code 1006 is sent first, and onFinish is
                    // still forwarded afterwards; the builder's listener must implement
                    // ITyMeshDeviceActiveListener because of the cast.
                    if (devBeanSuccessList.size == 0) {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                "1006",
                                "there is no device bind success",
                                TyDeviceActiveModeEnum.MESH_GW
                            )
                        )
                    }

                    (builder.listener as ITyMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, devBean: DeviceBean) {
                    devBeanSuccessList.add(devBean)
                    builder.listener.onActiveSuccess(devBean)
                }

            })
        mTyBlueMeshActivator =
            TyActivatorDeviceCoreKit.blueMeshConfig.newWifiActivator(blueMeshActivatorBuilder2)
        mTyBlueMeshActivator?.startActivator()
    }

    /**
     * Stops the running activator if one was created, then advances with nextStep.
     */
    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
        nextStep()
    }

}
