/*
 * The activator core kit's way into the device SDK: the devices of the current home
 * (dataInstance), from the SDK's data of the home last fetched or else from the cloud, and the SDK's pairing manager
 * (getActivatorInstance: tokens and pairing runs), and its Matter commissioner and discovery.
 */
package com.calverex.smart.activator.core.kit

import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator
import com.calverex.sdk.matter.activator.MatterActivatorStandIn
import com.calverex.smart.android.network.Business
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.RadioPairings
import com.calverex.smart.home.sdk.ThingActivatorManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingMatterActivator
import com.calverex.smart.sdk.bean.DeviceBean

object ThingActivatorDeviceCoreKit {

    @JvmStatic
    val dataInstance: DeviceData = DeviceData()

    @JvmStatic
    fun getActivatorInstance(): ThingActivatorManager = ThingHomeSdk.getActivatorInstance()

    /** The same pairing manager, under the names the mode use cases call it by. */
    @JvmStatic
    fun getActivator(): ThingActivatorManager = ThingHomeSdk.getActivatorInstance()

    val activator: ThingActivatorManager
        @JvmName("activator") get() = getActivator()

    /** The SDK's BLE manager (a paused device's Wi-Fi list, stopping a BLE run) and BLE scanner. */
    @JvmStatic
    fun getBleManager(): RadioPairings.BleManager = RadioPairings.BleManager()

    val bleManager: RadioPairings.BleManager
        @JvmName("bleManager") get() = getBleManager()

    @JvmStatic
    val bleOperator: ThingActivatorManager.BleOperator
        get() = ThingHomeSdk.getBleOperator()

    /** A device of the home, to send to and to hear from. */
    @JvmStatic
    fun newDeviceInstance(devId: String?): IThingDevice = ThingHomeSdk.newDeviceInstance(devId)

    @JvmStatic
    val blueMeshConfig = RadioPairings.BlueMeshConfig()

    /** The SDK's sig mesh client and a sig mesh's nodes (BusinessInjectManager's mesh stand-in). */
    @JvmStatic
    fun getSigMeshClient() = BusinessInjectManager.SigMeshClient()

    /** The SDK's Bluetooth mesh client: the same mesh stand-in's client. */
    @JvmStatic
    fun getBlueMeshClient() = BusinessInjectManager.SigMeshClient()

    @JvmStatic
    fun newSigMeshDeviceInstance(meshId: String?) = BusinessInjectManager.getInstance().deviceCoreCache.newSigMeshDeviceInstance(meshId)

    /**
     * Zigbee sub-devices that a gateway without plug-and-play found pair as its older sub-devices:
     * their ZIGBEE_SUB mode becomes SUB.
     */
    @JvmStatic
    fun changeZigBeeSubToOldModel(list: List<com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean>,
                                  callback: com.tuya.smart.sdk.api.IResultCallback) {
        list.forEach { bean ->
            val modes = bean.supprotActivatorTypeList.map {
                if (it == com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.ZIGBEE_SUB)
                    com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.SUB else it
            }.distinct()
            bean.supprotActivatorTypeList.clear()
            bean.supprotActivatorTypeList.addAll(modes)
        }
        callback.onSuccess()
    }

    /** The Matter plugin's commissioner (the SDK stand-in's, over the cloud stand-in). */
    @JvmStatic
    val matterActivatorInstance: IThingMatterActivator?
        get() = MatterActivatorStandIn.INSTANCE

    /** The Matter plugin's discovery (the same stand-in). */
    @JvmStatic
    fun getMatterDiscoverInstance(): IMatterDiscoveryActivator? = MatterActivatorStandIn.INSTANCE

    class DeviceData {
        /** The device as the current home's data holds it, or null. */
        fun getDev(devId: String?): DeviceBean? =
            devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

        /** The device as the home's data holds it, or as the cloud has it (a device just bound). */
        fun queryDev(devId: String?, callback: IThingDataCallback<in DeviceBean>) {
            val device = getDev(devId)
            if (device != null) {
                callback.onSuccess(device)
                return
            }
            Business().asyncRequest(ThingApiParams("thing.m.device.get", "1.0", "devId", devId), DeviceBean::class.java,
                object : Business.ResultListener<DeviceBean> {
                    override fun onFailure(bizResponse: BusinessResponse, bean: DeviceBean?, apiName: String?) =
                        callback.onError(bizResponse.errorCode, bizResponse.errorMsg)

                    override fun onSuccess(bizResponse: BusinessResponse, bean: DeviceBean, apiName: String?) =
                        callback.onSuccess(bean)
                })
        }
    }
}
