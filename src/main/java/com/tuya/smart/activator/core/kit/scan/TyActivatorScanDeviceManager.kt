/*
 * Starts and stops device scans of several kinds, keeping one ScanDeviceManager per scan key so
 * that several scans can run side by side. Each start method fills a TyActivatorScanBuilder with a
 * single scan type and that type's parameters, then hands it to startScan. startScan rejects an
 * empty type list, wraps the builder and callback in a key, gets or creates the manager for that
 * key and starts it. The returned key is the handle for stopPartScan and stopScan, and a null
 * return means no scan was started. stopScan stops the manager and drops it from the map, so later
 * stop calls with that key do nothing.
 */
package com.tuya.smart.activator.core.kit.scan

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey as TyActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder as TyActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback as TyActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType as TyActivatorScanType
import com.calverex.smart.android.ble.api.ScanType
import unnamed.logDebug
import unnamed.logError
import unnamed.logInfo
import unnamed.logWarn
import java.util.concurrent.ConcurrentHashMap

/**
 * 扫描设备管理类
 */
object TyActivatorScanDeviceManager {
    //支持多个扫描
    private val mCacheScanMap = ConcurrentHashMap<TyActivatorScanKey, ScanDeviceManager>()

    /**
     * Returns the manager cached for this key, storing a new ScanDeviceManager when none is
     * present; the final !! relies on the entry existing right after the put.
     */
    private fun init(scanKey: TyActivatorScanKey): ScanDeviceManager {
        if (mCacheScanMap[scanKey] == null) {
            mCacheScanMap.put(scanKey, ScanDeviceManager())
        }
        return mCacheScanMap[scanKey]!!
    }

    /**
     * 开始蓝牙设备搜索
     */
    fun startBlueToothDeviceSearch(
        millisTimeOut: Long,
        scanTypeList: List<ScanType>,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Here scanTypeList chooses which BLE device kinds to look for. It is separate from the
        // activator scan type list, which is fixed to BLUETOOTH alone.
        return startScan(
            TyActivatorScanBuilder()
                .setBlueScanDeviceTypeList(scanTypeList)
                .setScanTypeList(arrayListOf(TyActivatorScanType.BLUETOOTH))
                .setMillisTimeOut(millisTimeOut),
            tyActivatorScanCallback
        )
    }

    /**
     * 开始智能配网搜索
     */
    fun startEzDeviceSearch(
        context: Context,
        ssid: String,
        pwd: String? = "",
        token: String,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // The Wi-Fi ssid, the password (empty by default) and the token all travel to the scan
        // through the builder.
        return startScan(
            TyActivatorScanBuilder()
                .setScanTypeList(arrayListOf(TyActivatorScanType.EZ))
                .setContext(context)
                .setMillisTimeOut(millisTimeOut)
                .setSSid(ssid)
                .setPwd(pwd)
                .setToken(token),
            tyActivatorScanCallback
        )
    }

    /**
     * 开始免密配网搜索
     * 必须传入设备id列表，否则不开始搜索
     */
    fun startFreePwdDeviceSearch(
        context: Context,
        devIdList: List<String>? = null,
        token: String,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // A null or empty id list returns null before any builder is made, so no key or manager
        // exists for this call.
        if (devIdList == null || devIdList.isEmpty()) {
            logError("startFreePwdDeviceSearch need devIdList !!!")
            return null
        }
        return startScan(
            TyActivatorScanBuilder()
                .setScanTypeList(arrayListOf(TyActivatorScanType.FREE_PWD))
                .setContext(context)
                .setMillisTimeOut(millisTimeOut)
                .setToken(token)
                .setFreePwdIdList(devIdList),
            tyActivatorScanCallback
        )
    }

    /**
     * 通过网关进行搜索
     */
    fun startGatewayRouterDeviceSearch(
        context: Context,
        token: String,
        devIdList: List<String>,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // The id list here is not checked for emptiness, unlike the free-password and lightning
        // starters, so an empty list still starts a scan.
        return startScan(
            TyActivatorScanBuilder()
                .setScanTypeList(arrayListOf(TyActivatorScanType.GW_ROUTER))
                .setContext(context)
                .setToken(token)
                .setMillisTimeOut(millisTimeOut)
                .setGwRouterIdList(devIdList),
            tyActivatorScanCallback
        )
    }

    /**
     * 开始子设备搜索
     */
    fun startGatewaySubDeviceSearch(
        gatewayId: String,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Sub-device search needs only the gateway id and timeout; no context or token is set.
        return startScan(
            TyActivatorScanBuilder()
                .setScanTypeList(arrayListOf(TyActivatorScanType.SUB))
                .setMillisTimeOut(millisTimeOut)
                .setGwId(gatewayId),
            tyActivatorScanCallback
        )
    }

    /**
     *  开始 LIGHTNING 类型搜索，必须传入设备id列表
     */
    fun startLightningDeviceSearch(
        devIdList: List<String>? = null,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Same guard as the free-password search: without ids, nothing is started and null is
        // returned.
        if (devIdList == null || devIdList.isEmpty()) {
            logError("startLightningDeviceSearch need devIdList !!!")
            return null
        }
        return startScan(
            TyActivatorScanBuilder()
                .setScanTypeList(arrayListOf(TyActivatorScanType.LIGHTNING))
                .setMillisTimeOut(millisTimeOut)
                .setLightningIdList(devIdList),
            tyActivatorScanCallback
        )
    }

    /**
     * 开始局域网网关搜索
     */
    fun startLocalGatewayDeviceSearch(
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Only a timeout is set; no context, token or id list is passed.
        return startScan(
            TyActivatorScanBuilder()
                .setScanTypeList(arrayListOf(TyActivatorScanType.LOCAL_GATEWAY))
                .setMillisTimeOut(millisTimeOut),
            tyActivatorScanCallback
        )
    }

    /**
     * All the starters above funnel through here, and a caller may also pass its own builder
     * holding several scan types at once.
     */
    fun startScan(
        scanBuilder: TyActivatorScanBuilder,
        scanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        val scanTypeList = scanBuilder.scanTypeList
        // A missing or empty type list returns null before any key or manager is created.
        if (scanTypeList == null || scanTypeList.isEmpty()) {
            logWarn("tyActivatorScanBuilder.scanTypeList", TyActivatorScanDeviceManager::class.java.simpleName)
            return null
        }
        logInfo("------------- realStartScan ------------ : ${scanBuilder.scanTypeList}", TyActivatorScanDeviceManager::class.java.simpleName)
        // Each call makes a new key from this builder and callback; the same key is passed to the
        // manager's startScan and returned to the caller as the stop handle.
        val key = TyActivatorScanKey(scanBuilder, scanCallback)
        init(key).startScan(key)
        return key
    }

    /**
     * 停止部分扫描
     */
    fun stopPartScan(scanKey: TyActivatorScanKey?, scanType: TyActivatorScanType) {
        // A null key only logs, and a key with no cached manager is ignored by the safe call
        // below.
        if (scanKey == null) {
            logInfo("stopScan failure , scanKey is null !!! ", TyActivatorScanDeviceManager::class.java.simpleName)
            return
        }
        mCacheScanMap[scanKey]?.stopPartScan(scanType)
    }

    /**
     * 停止搜索
     */
    fun stopScan(scanKey: TyActivatorScanKey?) {
        if (scanKey == null) {
            logInfo("stopScan failure , scanKey is null !!! ", TyActivatorScanDeviceManager::class.java.simpleName)
            return
        }
        // A missing entry means the key was never started or was already stopped; that case only
        // logs.
        val moudle = mCacheScanMap[scanKey]
        if (moudle == null) {
            logDebug("remove failure,dont has this scankey!")
        } else {
            // The manager is stopped before it is removed, so it stays in the map while its scans
            // shut down. Once it is removed, a second stopScan with this key only logs.
            moudle.stopScan()
            //清除扫描
            mCacheScanMap.remove(scanKey)
            logDebug("remove success !!!,$mCacheScanMap")

        }
    }

}
