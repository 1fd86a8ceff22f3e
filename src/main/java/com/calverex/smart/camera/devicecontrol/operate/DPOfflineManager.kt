/*
 * Exposes the SDK's offline-DP support as a singleton facade. Every method passes its arguments
 * unchanged to DPOfflineMgr and returns its result, without adding checks, caching or state of its
 * own.
 */
package com.calverex.smart.camera.devicecontrol.operate

import android.annotation.SuppressLint
import com.calverex.smart.camera.ipccamerasdk.dp.DPOfflineMgr

@SuppressLint("all")
object DPOfflineManager {

    const val TAG = "DPOfflineManager"

    /**
     * Is support DP offline 是否支持 DP 点离线
     *
     * @param devId String
     * @return Boolean
     */
    fun isSupportDPOffline(devId: String?): Boolean {
        // Null ids are passed straight through, and DPOfflineMgr decides how to treat them.
        return DPOfflineMgr.isSupportDPOffline(devId)
    }


    /**
     * Update devoff DP cache 更新DP的数据缓存（内存）SDK 内部已经更新，外部暂时不用调用
     *
     * @param devId String ：设备id
     * @param dps String ：dp数据集合
     */
    fun updateDevDPCache(devId: String?, dps: String?) {
        DPOfflineMgr.updateDevDPCache(devId, dps)
    }


    /**
     * Is not DP synchronized 判断是否离线 DP 点值还没有同步到设备
     * @param devId String ：设备id
     * @param dpCode String ：DP code
     */
    fun isNotDPSynchronized(devId: String?, dpCode: String?): Boolean {
        return DPOfflineMgr.isNotDPSynchronized(devId, dpCode)
    }

    /**
     * Gets current cache value. 获取缓存数据中某dp的最新值
     *
     * @param devId String ：设备id
     * @param dpCode String ：DP code
     * @return Any?
     */
    fun getCurrentCacheValue(devId: String?, dpCode: String?): Any? {
        // The result is typed Any?, so callers must check or cast the value themselves.
        return DPOfflineMgr.getCurrentCacheValue(devId, dpCode)
    }

    /**
     * Sync DP value from server  BLE 设备或长久离线的 WIFI 设备从服务端获取 dp 缓存
     *
     * @param devId String
     */
    fun syncDPValueFromServer(devId: String?) {
        DPOfflineMgr.syncDPValueFromServer(devId)
    }
}
