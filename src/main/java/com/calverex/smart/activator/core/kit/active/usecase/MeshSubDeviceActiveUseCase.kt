/*
 * Activates a batch of Bluetooth mesh sub-devices into the builder's current mesh. start checks
 * that scanned beans and a mesh bean exist and converts each scanned device's advertisement JSON
 * into a SearchDeviceBean. It then sizes a timeout from the batch size and starts a mesh activator
 * from ThingActivatorDeviceCoreKit. Per-device successes and mapped errors go to the builder's
 * listener, and onFinish is forwarded to it as an IThingMeshDeviceActiveListener. stop halts the
 * stored activator and calls continueNext.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean

/**
 *
 * mesh子设备激活
 */
open class MeshSubDeviceActiveUseCase : BaseActiveUseCase() {

    /** The mode its errors carry (the SIG mesh run is the same with its own mode). */
    protected open val mode = ThingDeviceActiveModeEnum.MESH_SUB

    /**
     * Filled by start and not cleared in this class, so a repeated start on the same instance
     * appends to the earlier entries.
     */
    private var meshBeanList: MutableList<SearchDeviceBean> = mutableListOf()
    /**
     * Replaced on each start; onError also reads it to stop the whole activation when the code is
     * 103.
     */
    var mTyBlueMeshActivator: IThingBlueMeshActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty meshSearchBeans list, or a missing current mesh bean, is rejected with
        // INVALID_PARAMETER before anything is parsed.
        if (builder.meshSearchBeans?.isEmpty() != false || builder.currentMeshBean == null) {
            builder.listener.onActiveError(
                checkErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    mode
                )
            )
            return
        }
        for (bean in builder.meshSearchBeans) {
            val discoverDeviceData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(bean)
                ?: run {
                    builder.listener.onActiveError(
                        checkErrorBean(
                            ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            "",
                            mode
                        )
                    )
                    return
                }
            meshBeanList.add(
                JSON.parseObject(
                    discoverDeviceData.scanDeviceBean?.data,
                    SearchDeviceBean::class.java
                )
            )
        }
        // The timeout is 100 for up to five devices and grows by 15 for each extra device; for
        // example, eight devices give 100 + 3 × 15 = 145.
        var timeout = 100
        if (meshBeanList.size > 5) {
            timeout += (meshBeanList.size - 5) * 15
        }
        val activatorBuilder = ThingBlueMeshActivatorBuilder()
            .setSearchDeviceBeans(meshBeanList)
            .setVersion("1.0")
            .setTimeOut(timeout)
            .setBlueMeshBean(builder.currentMeshBean)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    val bean = ThingDeviceActiveErrorBean()
                    bean.id = mac
                    bean.errMsg = errorMsg
                    bean.mode = mode
                    // Code 103 stops the activator and is reported as BUSINESS_NETWORK_ERROR even
                    // when mac is empty; any other code needs a mac, otherwise the error is
                    // dropped.
                    when (errorCode) {
                        "103" -> {
                            mTyBlueMeshActivator?.stopActivator()
                            bean.errCode = ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                        }

                        else -> {
                            if (TextUtils.isEmpty(mac)) {
                                return
                            }
                            // 20019 is mapped to MESH_FAILURE_CAN_RETRY with canRetry set; any
                            // other code is passed through unchanged.
                            if (errorCode == "20019") {
                                bean.errCode =
                                    ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                bean.canRetry = true
                            } else {
                                bean.errCode = errorCode
                            }
                        }
                    }
                    builder.listener.onActiveError(bean)

                }

                // The builder's listener must implement IThingMeshDeviceActiveListener because of
                // this cast.
                override fun onFinish() {
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })
        mTyBlueMeshActivator =
            ThingActivatorDeviceCoreKit.blueMeshConfig.newActivator(activatorBuilder)
        mTyBlueMeshActivator?.startActivator()
    }

    /**
     * Stops the stored activator, if any, and then advances with continueNext.
     */
    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
        continueNext()
    }
}
