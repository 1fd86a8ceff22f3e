/*
 * Turns what one scan session's use cases find into the caller's devices: each found thing is kept
 * by its unique id (ScanRealDeviceDataDisposeOperator, for the activation that follows) and
 * reported once as a ThingActivatorScanDeviceBean with the scan kind and activation mode; the same
 * device found again the same way is a repeat, found another way an update (its kinds and modes
 * grown). After the session stops, nothing more is reported.
 */
package com.calverex.smart.activator.core.kit.scan

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.activator.core.kit.scan.callback.ScanInnerCallback
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import java.util.concurrent.ConcurrentHashMap

class ScanDeviceInnerCallbackPresenter(
    val scanKey: ThingActivatorScanKey,
    private val onActivatorScanCallback: ThingActivatorScanCallback
) : ScanInnerCallback {

    private val mScanDeviceMap = ConcurrentHashMap<String, ThingActivatorScanDeviceBean>()

    @Volatile
    private var stopped = false

    @Synchronized
    private fun addIn(device: ThingActivatorScanDeviceBean, realDeviceBean: Any): Boolean {
        if (stopped || device.uniqueId.isEmpty()) return false
        ScanRealDeviceDataDisposeOperator.put(device.uniqueId, realDeviceBean)
        val findDevice = mScanDeviceMap[device.uniqueId]
        if (findDevice != null) {
            val typeList = findDevice.scanDeviceTypeList
            if (typeList.contains(device.scanDeviceTypeList[0])) {
                onActivatorScanCallback.deviceRepeat(findDevice)
                return false
            }
            typeList.add(device.scanDeviceTypeList[0])
            if (!findDevice.supprotActivatorTypeList.contains(device.supprotActivatorTypeList[0])) {
                findDevice.supprotActivatorTypeList.add(device.supprotActivatorTypeList[0])
            }
            onActivatorScanCallback.deviceUpdate(findDevice)
            return false
        }
        mScanDeviceMap[device.uniqueId] = device
        onActivatorScanCallback.deviceFound(device)
        return true
    }

    private fun found(
        uniqueId: String?,
        name: String?,
        icon: String?,
        type: ThingActivatorScanType,
        mode: ThingDeviceActiveModeEnum,
        productId: String?,
        realDeviceBean: Any
    ) = addIn(
        ThingActivatorScanDeviceBean(uniqueId.orEmpty(), name.orEmpty(), icon.orEmpty(), mutableListOf(type), mutableListOf(mode)).also {
            it.productId = productId
        },
        realDeviceBean
    )

    private fun getBlueToothDeviceActiveMode(bean: ThingDiscoverDeviceData): ThingDeviceActiveModeEnum {
        val activeMode = when (bean.deviceType) {
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI -> ThingDeviceActiveModeEnum.BLE_WIFI
            ThingDeviceBlueActiveTypeEnum.BLE_WIRED -> ThingDeviceActiveModeEnum.BLE_WIRED
            ThingDeviceBlueActiveTypeEnum.MESH_GW -> ThingDeviceActiveModeEnum.MESH_GW
            ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB -> ThingDeviceActiveModeEnum.SIGMESH_SUB
            ThingDeviceBlueActiveTypeEnum.MESH_SUB -> ThingDeviceActiveModeEnum.MESH_SUB
            ThingDeviceBlueActiveTypeEnum.ZIGBEE_SUB -> ThingDeviceActiveModeEnum.ZIGBEE_SUB
            ThingDeviceBlueActiveTypeEnum.MULT_BLE -> ThingDeviceActiveModeEnum.MULT_BLE
            ThingDeviceBlueActiveTypeEnum.MULT_MODE -> ThingDeviceActiveModeEnum.MULT_MODE
            ThingDeviceBlueActiveTypeEnum.LIGHTNING -> ThingDeviceActiveModeEnum.LIGHTNING
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST -> ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
            ThingDeviceBlueActiveTypeEnum.BLE_CAT1 -> ThingDeviceActiveModeEnum.BLE_CAT1
            ThingDeviceBlueActiveTypeEnum.SINGLE_BLE -> ThingDeviceActiveModeEnum.SINGLE_BLE
        }
        logi("getActiveMode = $activeMode", TAG)
        return activeMode
    }

    /** The session stopped: what its use cases still report is dropped. */
    fun onScanStop() {
        stopped = true
        mScanDeviceMap.clear()
    }

    override fun onFoundBlueTooth(thingDiscoverDeviceData: ThingDiscoverDeviceData) {
        found(
            thingDiscoverDeviceData.uniqueId, thingDiscoverDeviceData.deviceName, thingDiscoverDeviceData.deviceIcon,
            ThingActivatorScanType.BLUETOOTH, getBlueToothDeviceActiveMode(thingDiscoverDeviceData),
            thingDiscoverDeviceData.scanDeviceBean?.productId, thingDiscoverDeviceData
        )
    }

    override fun onFoundBlueToothRepeat(thingDiscoverDeviceData: ThingDiscoverDeviceData) =
        onFoundBlueTooth(thingDiscoverDeviceData)

    override fun onFoundMatter(discovery: ThingMatterDiscovery) {
        found(discovery.payload, null, null, ThingActivatorScanType.MATTER, ThingDeviceActiveModeEnum.MATTER_DISCOVERY, null, discovery)
    }

    override fun onFoundError(failureBean: ThingActivatorScanFailureBean) {
        if (!stopped) onActivatorScanCallback.scanFailure(failureBean)
    }

    override fun onFoundEzDevice(deviceBean: DeviceBean) {
        found(deviceBean.uuid, deviceBean.name, deviceBean.iconUrl, ThingActivatorScanType.EZ, ThingDeviceActiveModeEnum.EZ, deviceBean.productId, deviceBean)
    }

    override fun onFoundFreePwd(deviceBean: DeviceBean) {
        found(deviceBean.uuid, deviceBean.name, deviceBean.iconUrl, ThingActivatorScanType.FREE_PWD, ThingDeviceActiveModeEnum.FREE_PASS, deviceBean.productId, deviceBean)
    }

    override fun onFoundGateway(searchDeviceInfoBean: SearchDeviceInfoBean) {
        val hgwBean = searchDeviceInfoBean.hgwBean ?: return
        found(
            hgwBean.gwId, searchDeviceInfoBean.name, searchDeviceInfoBean.icon, ThingActivatorScanType.LOCAL_GATEWAY,
            ThingDeviceActiveModeEnum.WN, hgwBean.productKey, ThingDiscoverDeviceData(hgwBean = hgwBean)
        )
    }

    override fun onFoundGwRouter(deviceBean: DeviceBean) {
        found(deviceBean.uuid, deviceBean.name, deviceBean.iconUrl, ThingActivatorScanType.GW_ROUTER, ThingDeviceActiveModeEnum.GW_ROUTER, deviceBean.productId, deviceBean)
    }

    override fun onFoundLightning(searchDeviceInfoBean: SearchDeviceInfoBean) {
        val lightning = searchDeviceInfoBean.lightningSearchBean ?: return
        found(
            lightning.uuid, searchDeviceInfoBean.name, searchDeviceInfoBean.icon, ThingActivatorScanType.LIGHTNING,
            ThingDeviceActiveModeEnum.LIGHTNING, lightning.pid, ThingDiscoverDeviceData(lightningSearchBean = lightning)
        )
    }

    override fun onFoundSub(deviceBean: DeviceBean) {
        found(deviceBean.uuid, deviceBean.name, deviceBean.iconUrl, ThingActivatorScanType.SUB, ThingDeviceActiveModeEnum.SUB, deviceBean.productId, deviceBean)
    }

    companion object {
        private const val TAG = "ScanDeviceDisposePrenter"
    }
}
