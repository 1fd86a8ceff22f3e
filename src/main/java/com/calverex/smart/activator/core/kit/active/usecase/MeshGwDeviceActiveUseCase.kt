/*
 * Activates a device through a Bluetooth mesh gateway over Wi-Fi. start takes the raw data string
 * from the scanned bean and checks it along with the SSID and the current mesh bean. It then
 * passes them to startMeshActivator, which parses the data into a single SearchDeviceBean and
 * builds a Wi-Fi mesh activator from the SDK's blue mesh config. That activator is kept in
 * meshActivator so that stop can halt it. Each bound device is reported to the listener as soon as
 * it succeeds, and is also collected in a list that onFinish checks before signalling the end.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean

internal class MeshGwDeviceActiveUseCase : BaseActiveUseCase() {

    companion object {
        private const val TAG = "MeshGwDeviceActiveUseCase"
    }

    /**
     * Created only in startMeshActivator, so after a failed validation it stays null and stop
     * skips stopActivator.
     */
    private var meshActivator: IThingBlueMeshActivator? = null


    override fun start(builder: ThingDeviceActiveBuilder) {

      // A null scan bean, or one the operator cannot turn into discover data, leaves discoverData
      // null, and the emptiness check below rejects it.
      val discoverData =  if (builder.thingActivatorScanDeviceBean!=null){
            ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)?.scanDeviceBean?.data
        }else{
            null
        }

        // A missing SSID, empty data or no current mesh bean ends with INVALID_PARAMETER; no
        // unique id is attached in this mode.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(discoverData)
            || builder.currentMeshBean==null){
            L.e(TAG, "meshBean or ssid  is empty!")
            builder.listener.onActiveError(
                buildError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MESH_GW,
                )
            )
            return
        }
        logInfo("")
        val currentMeshBean = builder.currentMeshBean
        startMeshActivator(builder, currentMeshBean, discoverData)
    }

    override fun stop() {
        logInfo("stop")
        meshActivator?.stopActivator()
        release()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun startMeshActivator(
        builder: ThingDeviceActiveBuilder,
        alreadyMeshBean: BlueMeshBean,
        meshData: String?
    ) {
        // Filled by onSuccess; onFinish uses its size to tell whether any device was bound.
        val deviceBeans = mutableListOf<DeviceBean>()
        // The data string is parsed as one SearchDeviceBean; the non-null assertion holds because
        // start has already rejected empty data.
        val activatorBuilder = ThingBlueMeshActivatorBuilder()
            .setWifiSsid(builder.ssid)
            .setWifiPassword(builder.password)
            .setVersion("2.2")
            .setSearchDeviceBeans(mutableListOf(JSON.parseObject(meshData!!, SearchDeviceBean::class.java)))
            .setBlueMeshBean(alreadyMeshBean)
            .setHomeId(builder.relationId)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                // A per-device error is only logged; the listener learns of a failure only through
                // onFinish, when no device succeeded.
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    logError("mac = $mac , code = $errorCode,errorMsg = $errorMsg")
                }

                override fun onSuccess(mac: String, devBean: DeviceBean) {
                    logInfo("onSuccess:mac = $mac , deviceBean = ${devBean.name}")
                    // Recorded before the listener is told, so onFinish counts every reported
                    // success.
                    deviceBeans.add(devBean)
                    builder.listener.onActiveSuccess(devBean)
                }

                override fun onFinish() {
                    logInfo("onFinish")
                    // With no successes the listener first gets an error with code 1006; the
                    // finish signal always follows, through a cast that requires the listener for
                    // this mode to implement IThingMeshDeviceActiveListener.
                    if (deviceBeans.size == 0) {
                        builder.listener.onActiveError(
                            buildError(
                                "1006",
                                "there is no device bind success",
                                ThingDeviceActiveModeEnum.MESH_GW
                            )
                        )
                    }
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }
            })
        // Stored before starting so that stop can reach the running activator.
        meshActivator = ThingActivatorDeviceCoreKit.blueMeshConfig.newWifiActivator(activatorBuilder)
        meshActivator?.startActivator()
    }
}
