/*
 * The geofence operations of near unlock over the platform's geofencing client. Each lock's fence
 * is saved with the home it was added in (preferences "near_unlock_geofence", by its entity id);
 * a fence that is on is registered with the client, one that is off is only saved. The client's
 * enter and exit are kept as the lock's near-unlock info ("inside" or "outside").
 */
package com.calverex.smart.nearunlock.manager

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import standin.geofence.GeofencingClientStandIn

class NearGeoFenceOperate : INearGeoFenceOperate {

    private val client = GeofencingClientStandIn { entityId, enter ->
        fence(entityId)?.let { LockGeoFenceUtil.saveDevNearUnlockInfo(it.devId, if (enter) "inside" else "outside") }
    }

    private fun store(): SharedPreferences =
        MicroContext.getApplication().getSharedPreferences("near_unlock_geofence", Context.MODE_PRIVATE)

    private fun saved(): Map<String, JSONObject> = store().all.mapValues { JSON.parseObject(it.value as String) }

    private fun fence(entityId: String): GeoFenceBean? = saved()[entityId]?.getObject("fence", GeoFenceBean::class.java)

    private fun save(entityId: String, homeId: Long, fence: GeoFenceBean) {
        store().edit().putString(entityId, JSON.toJSONString(mapOf("homeId" to homeId, "fence" to fence))).apply()
    }

    private fun currentHomeId(): Long = MicroContext.findServiceByInterface<AbsFamilyService>(
        AbsFamilyService::class.java.name
    )?.getCurrentHomeId() ?: 0

    /** Registers an "on" fence with the client; false when the client holds no more. */
    private fun register(entityId: String, fence: GeoFenceBean): Boolean {
        val info = fence.geofenceInfo ?: return false
        return client.addGeofence(entityId, info.center?.latitude ?: 0.0, info.center?.longitude ?: 0.0, info.radius.toFloat())
    }

    /** Deletes the saved fences that match, from the client too; answers their devices' ids. */
    private fun delete(match: (JSONObject, GeoFenceBean) -> Boolean): List<String> {
        val gone = saved().filter { match(it.value, it.value.getObject("fence", GeoFenceBean::class.java)) }
        client.removeGeofences(gone.keys)
        store().edit().apply { gone.keys.forEach { remove(it) } }.apply()
        return gone.values.mapNotNull { it.getObject("fence", GeoFenceBean::class.java).devId }.distinct()
    }

    override fun addGeoFenceInfo(context: Context?, geoFenceBean: GeoFenceBean?, callBack: NearUnlockStatusCallBack?) {
        val entityId = geoFenceBean?.geofenceInfo?.entityId?.ifEmpty { geoFenceBean.devId }
        if (entityId.isNullOrEmpty()) {
            callBack?.onFail(1005, "INVALID_PARAM")
            return
        }
        if (geoFenceBean.isStatus && !register(entityId, geoFenceBean)) {
            callBack?.onFail(1004, "GEOFENCE_REACH_LIMIT")
            return
        }
        save(entityId, currentHomeId(), geoFenceBean)
        callBack?.onSuc(true)
    }

    /** The fence is found by its entity id (the lock page's), or else by its device's id. */
    override fun changeGeofenceStatus(homeId: String?, devId: String?, isRegister: Boolean, callBack: NearUnlockStatusCallBack?) {
        val found = saved().filter {
            it.key == devId || it.value.getObject("fence", GeoFenceBean::class.java).devId == devId
        }
        if (found.isEmpty()) {
            callBack?.onFail(1005, "INVALID_PARAM")
            return
        }
        for ((entityId, saved) in found) {
            val fence = saved.getObject("fence", GeoFenceBean::class.java)
            if (!isRegister) {
                client.removeGeofences(listOf(entityId))
            } else if (!register(entityId, fence)) {
                callBack?.onFail(1004, "GEOFENCE_REACH_LIMIT")
                return
            }
            fence.isStatus = isRegister
            save(entityId, saved.getLongValue("homeId"), fence)
        }
        callBack?.onSuc(true)
    }

    override fun deleteGeoFenceByEntityId(devId: String?, callBack: NearUnlockStatusCallBack?) {
        delete { _, fence -> fence.geofenceInfo?.entityId == devId }.forEach { LockGeoFenceUtil.clearDevNearUnlockInfo(it) }
        callBack?.onSuc(true)
    }

    override fun getGeofenceRegistrationsSize(): Int = client.geofences.size

    override fun isReachedGeofenceRegistrationsLimit(): Boolean =
        client.geofences.size >= GeofencingClientStandIn.MAX_GEOFENCES

    override fun getCurHomeLocation(): Bundle? {
        val home = ThingHomeSdk.getDataInstance().getHomeBean(currentHomeId()) ?: return null
        return Bundle().apply {
            putDouble("lat", home.lat)
            putDouble("lng", home.lon)
            putString("address", home.geoName)
            putInt("radius", 100)
        }
    }

    override fun deleteGeoFenceByHomeId(homeId: Long): List<String> = delete { saved, _ -> saved.getLongValue("homeId") == homeId }

    override fun deleteGeoFenceByDevId(devId: String?): List<String> = delete { _, fence -> fence.devId == devId }

    /** Registers the saved fences that are on again (the client keeps none across a start). */
    override fun getGeoFenceInfoList() {
        for ((entityId, saved) in saved()) {
            val fence = saved.getObject("fence", GeoFenceBean::class.java)
            if (fence.isStatus) register(entityId, fence)
        }
    }

    override fun deleteGeoFenceByType() {
        client.removeGeofences(client.geofences)
    }

    override fun clearAllSaveDataSource() {
        store().edit().clear().apply()
    }
}
