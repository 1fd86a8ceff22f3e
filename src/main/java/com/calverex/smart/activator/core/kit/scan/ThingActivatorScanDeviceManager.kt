/*
 * Serves as the public scanning entry point. Each typed search method fills a
 * ThingActivatorScanBuilder with one scan type and its parameters, then funnels into startScan.
 * startScan wraps the builder and callback in a ThingActivatorScanKey, gets or creates the
 * ScanDeviceManager cached for it, and starts that manager. The returned key is the caller's
 * handle for stopPartScan and stopScan; stopScan stops and evicts the manager, and each manager's
 * timeout also ends through stopScan. A null return means the request was rejected before anything
 * started.
 */
package com.calverex.smart.activator.core.kit.scan

import android.content.Context
import androidx.annotation.Keep
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ScanType
import java.util.concurrent.ConcurrentHashMap

@Keep
object ThingActivatorScanDeviceManager : IThingActivatorScanDevice {

    private const val tag = "ThingActivatorScanDeviceManager"

    /**
     * Entries are added only by startScan and removed only by stopScan. stopPartScan never removes
     * an entry, even after every type is stopped.
     */
    private val mCacheScanMap = ConcurrentHashMap<ThingActivatorScanKey, ScanDeviceManager>()

    /**
     * Returns the manager cached under an equal key, creating and storing one when none is
     * present.
     */
    private fun init(scanKey: ThingActivatorScanKey): ScanDeviceManager {
        if (null == mCacheScanMap[scanKey]) {
            mCacheScanMap[scanKey] = ScanDeviceManager()
        }
        return mCacheScanMap[scanKey]!!
    }

    /**
     * scanTypeList here is the BLE library's device-type filter, set separately from the single
     * BLUETOOTH scan type.
     */
    override fun startBlueToothDeviceSearch(
        millisTimeOut: Long,
        scanTypeList: List<ScanType>,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        return startScan(
            ThingActivatorScanBuilder()
                .setBlueScanDeviceTypeList(scanTypeList)
                .setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
                .setMillisTimeOut(millisTimeOut),
            thingActivatorScanCallback
        )
    }

    /**
     * ssid, pwd and token ride on the builder, which each use case receives in startScan; pwd may
     * be null.
     */
    override fun startEzDeviceSearch(
        context: Context,
        ssid: String,
        pwd: String?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        return startScan(
            ThingActivatorScanBuilder()
                .setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
                .setContext(context)
                .setMillisTimeOut(millisTimeOut)
                .setSSid(ssid)
                .setPwd(pwd)
                .setToken(token),
            thingActivatorScanCallback
        )
    }

    override fun startFreePwdDeviceSearch(
        context: Context,
        devIdList: List<String>?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Null or empty ids return null before any builder or manager exists, so there is nothing
        // to stop.
        if (null == devIdList || devIdList.isEmpty()) {
            loge("startFreePwdDeviceSearch need devIdList !!!")
            return null
        }
        return startScan(
            ThingActivatorScanBuilder()
                .setScanTypeList(arrayListOf(ThingActivatorScanType.FREE_PWD))
                .setContext(context)
                .setMillisTimeOut(millisTimeOut)
                .setToken(token)
                .setFreePwdIdList(devIdList),
            thingActivatorScanCallback
        )
    }


    /**
     * devIdList is non-null and is not checked for emptiness, so an empty list still starts a
     * GW_ROUTER scan.
     */
    override fun startGatewayRouterDeviceSearch(
        context: Context,
        token: String,
        devIdList: List<String>,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        return startScan(
            ThingActivatorScanBuilder()
                .setScanTypeList(arrayListOf(ThingActivatorScanType.GW_ROUTER))
                .setContext(context)
                .setToken(token)
                .setMillisTimeOut(millisTimeOut)
                .setGwRouterIdList(devIdList),
            thingActivatorScanCallback
        )
    }

    /**
     * Sets only the gateway id and the timeout; no Context is set for SUB scans.
     */
    override fun startGatewaySubDeviceSearch(
        gatewayId: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        return startScan(
            ThingActivatorScanBuilder()
                .setScanTypeList(arrayListOf(ThingActivatorScanType.SUB))
                .setMillisTimeOut(millisTimeOut)
                .setGwId(gatewayId),
            thingActivatorScanCallback
        )
    }

    override fun startLightningDeviceSearch(
        devIdList: List<String>?,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // Uses the same guard as the free-password search, so missing ids give a null key.
        if (null == devIdList || devIdList.isEmpty()) {
            loge("startLightningDeviceSearch need devIdList !!!")
            return null
        }
        return startScan(
            ThingActivatorScanBuilder()
                .setScanTypeList(arrayListOf(ThingActivatorScanType.LIGHTNING))
                .setMillisTimeOut(millisTimeOut)
                .setLightningIdList(devIdList),
            thingActivatorScanCallback
        )
    }

    /**
     * Needs only a timeout, and the builder carries no context or credentials.
     */
    override fun startLocalGatewayDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        return startScan(
            ThingActivatorScanBuilder()
                .setScanTypeList(arrayListOf(ThingActivatorScanType.LOCAL_GATEWAY))
                .setMillisTimeOut(millisTimeOut),
            thingActivatorScanCallback
        )
    }

    override fun startMatterDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        return startScan(
            ThingActivatorScanBuilder()
                .setScanTypeList(arrayListOf(ThingActivatorScanType.MATTER))
                .setMillisTimeOut(millisTimeOut),
            thingActivatorScanCallback
        )
    }

    /**
     * Every search ends here. A caller-built builder may list several types, and each becomes its
     * own use case in one manager.
     */
    override fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        scanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // A null or empty type list returns null, so the caller gets no key.
        if (scanBuilder.scanTypeList.isNullOrEmpty()) {
            loge("thingActivatorScanBuilder.scanTypeList", tag)
            return null
        }
        logi("------------- realStartScan ------------ : ${scanBuilder.scanTypeList}", tag)
        // A new key is made per call, and whether it hits an existing cache entry depends on
        // ThingActivatorScanKey's equality.
        val scanKey = ThingActivatorScanKey(scanBuilder = scanBuilder, scanCallback = scanCallback)
        // If an existing manager is returned, its start first stops the run it had.
        init(scanKey).start(scanKey)
        return scanKey
    }

    /**
     * A key with no cached manager is ignored without a log.
     */
    override fun stopPartScan(scanKey: ThingActivatorScanKey?, scanType: ThingActivatorScanType) {
        if (scanKey == null) {
            logd("stopScan failure , scanKey is null !!! ", tag)
            return
        }
        mCacheScanMap[scanKey]?.stopPart(scanType)
    }

    /**
     * stop runs before removal, so the timeout is cancelled and the presenter notified. Repeating
     * the call with the same key only logs a warning.
     */
    override fun stopScan(scanKey: ThingActivatorScanKey?) {
        scanKey?.let {
            val target = mCacheScanMap[scanKey]
            if (null == target) {
                logw("remove failure,dont has this scankey!")
                return
            }
            target.stop()
            mCacheScanMap.remove(scanKey)
            logi("remove success !!!,$mCacheScanMap")
        } ?: let {
            logd("stopScan failure , scanKey is null !!! ", tag)
        }
    }
}
