/*
 * Merges device discoveries from several scan channels into one list of TyActivatorScanDeviceBean
 * keyed by uniqueId, and reports each change to a TyActivatorScanCallback. Each onFound* callback
 * builds a bean whose scan-type and activator-type lists hold exactly one entry, then passes it to
 * addIn with the raw discovery object. addIn decides the outcome: a first sighting calls
 * deviceFound, a known id seen through a new scan type calls deviceUpdate, and a known id through
 * an already recorded type calls deviceRepeat. Scan errors go straight to scanFailure. The map is
 * shared across all channels of one session, and ScanDeviceManager.stopScan empties it through
 * destory.
 */
package com.tuya.smart.activator.core.kit.scan

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean as TyActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey as TyActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData as TyDiscoverDeviceData
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback as TyActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType as TyActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum as TyDeviceBlueActiveTypeEnum
import com.tuya.smart.activator.core.kit.scan.callback.ScanInnerCallback
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap
import unnamed.logEvent
import unnamed.logMessage
import unnamed.logStep

class ScanDeviceInnerCallbackPresenter(
    val scanKey: TyActivatorScanKey,
    private val onActivatorScanCallback: TyActivatorScanCallback
) : ScanInnerCallback {

    /**
     * Keyed by uniqueId, so discoveries from different channels that share an id collapse into one
     * stored bean.
     */
    private val mScanDeviceMap = ConcurrentHashMap<String, TyActivatorScanDeviceBean>()

    /**
     * 多种发现类型的设备,若已有该设备则合并发现类型和配网类型
     * @param device 新的设备
     * @return true表示是新设备，false表示已有设备
     */
    @Synchronized
    private fun addIn(
        device: TyActivatorScanDeviceBean,
        realDeviceBean: Any
    ): Boolean {
        // This runs for every discovery, including repeats, before the duplicate check decides
        // what to report.
        ScanRealDeviceDataDisposeOperator.put(device.uniqueId, realDeviceBean)

        // The whole method is @Synchronized, so this contains check, the later put and the list
        // edits cannot interleave when callbacks arrive from several threads. The
        // ConcurrentHashMap alone would not make that sequence atomic.
        if (mScanDeviceMap.keys.contains(device.uniqueId)) {
            // 之前寻找到过该设备
            logMessage("has find this device before !", TAG)
            val findDevice = mScanDeviceMap[device.uniqueId]!!
            val typeList = findDevice.scanDeviceTypeList

            // Only element 0 of the incoming lists is read, because every caller in this class
            // builds one-element lists. Example: a device is first found by BLUETOOTH and later by
            // EZ with the same id, so the type list becomes [BLUETOOTH, EZ] and deviceUpdate
            // fires. A second BLUETOOTH hit then gets deviceRepeat and nothing changes.
            if (typeList.contains(device.scanDeviceTypeList[0])) {
                // 说明是重复设备
                logMessage("same scan type ,just upload by TyActivatorScanExtensionCallback deviceRepeat().", TAG)
                onActivatorScanCallback.deviceRepeat(findDevice)
                return false
            } else {
                typeList.add(device.scanDeviceTypeList[0])
            }

            // The edits go into the stored bean's own lists, so deviceUpdate hands the caller the
            // same instance it first got from deviceFound.
            val supprotTypeList = findDevice.supprotActivatorTypeList

            // Activator types are merged without duplicates. A new scan type still reaches
            // deviceUpdate even when its activator type is already listed.
            if (!supprotTypeList.contains(device.supprotActivatorTypeList[0])) {
                supprotTypeList.add(device.supprotActivatorTypeList[0])
            }

            onActivatorScanCallback.deviceUpdate(findDevice)
            return false
        }

        // Only an id not yet in the map gets stored, and only this path returns true.
        mScanDeviceMap[device.uniqueId] = device
        onActivatorScanCallback.deviceFound(device)
        return true
    }

    /**
     * Maps each bluetooth device type to the active mode of the same name. Any value not listed
     * falls back to SINGLE_BLE.
     */
    private fun getBlutToothDeviceActiveMode(bean: TyDiscoverDeviceData): TyDeviceActiveModeEnum {
        val activeMode = when (bean.deviceType) {
            TyDeviceBlueActiveTypeEnum.SINGLE_BLE -> {
                TyDeviceActiveModeEnum.SINGLE_BLE
            }
            TyDeviceBlueActiveTypeEnum.BLE_WIFI -> {
                TyDeviceActiveModeEnum.BLE_WIFI
            }
            TyDeviceBlueActiveTypeEnum.MESH_GW -> {
                TyDeviceActiveModeEnum.MESH_GW
            }
            TyDeviceBlueActiveTypeEnum.SIGMESH_SUB -> {
                TyDeviceActiveModeEnum.SIGMESH_SUB
            }
            TyDeviceBlueActiveTypeEnum.MESH_SUB -> {
                TyDeviceActiveModeEnum.MESH_SUB
            }
            TyDeviceBlueActiveTypeEnum.ZIGBEE_SUB -> {
                TyDeviceActiveModeEnum.ZIGBEE_SUB
            }
            TyDeviceBlueActiveTypeEnum.MULT_BLE -> {
                TyDeviceActiveModeEnum.MULT_BLE
            }
            TyDeviceBlueActiveTypeEnum.MULT_MODE -> {
                TyDeviceActiveModeEnum.MULT_MODE
            }
            TyDeviceBlueActiveTypeEnum.LIGHTNING -> {
                TyDeviceActiveModeEnum.LIGHTNING
            }
            TyDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST -> {
                TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
            }
            TyDeviceBlueActiveTypeEnum.BLE_CAT1 -> {
                TyDeviceActiveModeEnum.BLE_CAT1
            }
            else -> {
                TyDeviceActiveModeEnum.SINGLE_BLE
            }
        }

        "getActiveMode = $activeMode".logStep()

        return activeMode
    }

    /**
     * Emptying the map makes every device in a later session count as new and arrive through
     * deviceFound again.
     */
    fun destory() {
        mScanDeviceMap.clear()
    }

    /**
     * uniqueId is force-unwrapped, so a discovery without one throws here. A null or empty name or
     * icon becomes "", and productId stays null when scanDeviceBean is null.
     */
    override fun onFoundBlueTooth(bean: TyDiscoverDeviceData) {
        bean.toString().logEvent("ScanDeviceDisposePrenteronFoundBlueTooth:")

        addIn(
            TyActivatorScanDeviceBean(
                bean.uniqueId!!,
                if(bean.deviceName.isNullOrEmpty()) "" else bean.deviceName!!,
                if(bean.deviceIcon.isNullOrEmpty()) "" else bean.deviceIcon!!,
                mutableListOf(TyActivatorScanType.BLUETOOTH),
                mutableListOf(getBlutToothDeviceActiveMode(bean)),
                bean.scanDeviceBean?.productId
            ), bean
        )
    }

    /**
     * Repeats go through the normal path so that addIn chooses between deviceRepeat and
     * deviceUpdate by scan type.
     */
    override fun onFoundBlueToothRepeat(bean: TyDiscoverDeviceData) {
        bean.toString().logEvent("ScanDeviceDisposePrenteronFoundBlueToothRepeat:")
        onFoundBlueTooth(bean)
    }

    override fun onFoundError(failureBean: TyActivatorScanFailureBean) {
        onActivatorScanCallback.scanFailure(failureBean)
    }

    /**
     * EZ results are keyed by uuid. The same uuid from free-password, router or sub scanning
     * merges into this entry.
     */
    override fun onFoundEzDevice(bean: DeviceBean) {
        bean.name.logEvent("ScanDeviceDisposePrenteronFoundEzDevice:")
        addIn(
            TyActivatorScanDeviceBean(
                bean.uuid,
                bean.name,
                bean.iconUrl,
                mutableListOf(TyActivatorScanType.EZ),
                mutableListOf(TyDeviceActiveModeEnum.EZ),
                bean.productId
            ), bean
        )
    }

    override fun onFoundFreePwd(bean: DeviceBean) {
        bean.name.logEvent("ScanDeviceDisposePrenteronFoundFreePwd:")
        addIn(
            TyActivatorScanDeviceBean(
                bean.uuid,
                bean.name,
                bean.iconUrl,
                mutableListOf(TyActivatorScanType.FREE_PWD),
                mutableListOf(TyDeviceActiveModeEnum.FREE_PASS),
                bean.productId
            ), bean
        )
    }

    /**
     * Gateway entries are keyed by hgwBean.gwId and built without a product id.
     */
    override fun onFoundGateway(bean: SearchDeviceInfoBean) {
        if(bean.hgwBean == null) {
            logMessage("hgwBean is null", TAG)
        }

        bean.toString().logEvent("ScanDeviceDisposePrenteronFoundGateway:")
        addIn(
            TyActivatorScanDeviceBean(
                bean.hgwBean!!.gwId,
                bean.name,
                bean.icon,
                mutableListOf(TyActivatorScanType.LOCAL_GATEWAY),
                mutableListOf(TyDeviceActiveModeEnum.WN)
            ), bean
        )
    }

    override fun onFoundGwRouter(bean: DeviceBean) {
        bean.name.logEvent("ScanDeviceDisposePrenteronFoundGwRouter:")
        addIn(
            TyActivatorScanDeviceBean(
                bean.uuid,
                bean.name,
                bean.iconUrl,
                mutableListOf(TyActivatorScanType.GW_ROUTER),
                mutableListOf(TyDeviceActiveModeEnum.GW_ROUTER),
                bean.productId
            ),
            bean
        )
    }

    /**
     * Lightning entries take their key from lightningSearchBean.uuid and their product id from its
     * pid.
     */
    override fun onFoundLightning(bean: SearchDeviceInfoBean) {
        if(bean.lightningSearchBean == null) {
            logMessage("lightningSearchBean is null", TAG)
        }

        bean.toString().logEvent("ScanDeviceDisposePrenteronFoundLightning:")
        addIn(
            TyActivatorScanDeviceBean(
                bean.lightningSearchBean!!.uuid,
                bean.name,
                bean.icon,
                mutableListOf(TyActivatorScanType.LIGHTNING),
                mutableListOf(TyDeviceActiveModeEnum.LIGHTNING),
                bean.lightningSearchBean!!.pid
            ), bean
        )
    }

    override fun onFoundSub(bean: DeviceBean) {
        bean.name.logEvent("ScanDeviceDisposePrenteronFoundSub:")
        addIn(
            TyActivatorScanDeviceBean(
                bean.uuid,
                bean.name,
                bean.iconUrl,
                mutableListOf(TyActivatorScanType.SUB),
                mutableListOf(TyDeviceActiveModeEnum.SUB),
                bean.productId
            ), bean
        )
    }

    companion object {
        private const val TAG = "ScanDeviceDisposePrenter"
    }

}
