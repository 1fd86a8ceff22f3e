/*
 * Implements the near-unlock service API. Geofence add, delete and status requests go to the
 * INearGeoFenceOperate that NearGeoFenceOperateManager looks up on each call. Capability checks
 * report results through NearUnlockStatusCallBack as a numeric code paired with a text. The map
 * picker is a two-step flow: openMapView stores the GeoFenceInfoCallBack and launches a route
 * under GEO_MAP_REQUEST_CORE, and the host activity must forward its result to onActivityResult,
 * which uses the stored callback once. Only one pending map callback is held at a time, so a
 * second openMapView before a result replaces the first.
 */
package com.calverex.smart.nearunlock

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.nearunlock.manager.NearGeoFenceOperateManager
import com.calverex.smart.nearunlock.manager.NearUnlockServiceExecutor
import com.calverex.smart.nearunlock.util.BLEUtil
import com.calverex.smart.nearunlock.util.GpsUtil
import com.calverex.smart.nearunlock.util.PermissionUtil
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean
import com.calverex.smart.nearunlockapi.bean.MapLocationBean
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.CheckPermissionUtils

@ThingService("com.calverex.smart.nearunlockapi.NearUnlockService")
class NearUnlockServiceImpl : NearUnlockService() {

    private val TAG = "NearUnlockServiceImpl"
    /**
     * Pending map callback, kept from openMapView until onActivityResult takes it and sets it back
     * to null.
     */
    private var geoFenceInfoCallBack: GeoFenceInfoCallBack? = null

    /**
     * Request codes that route results in onActivityResult; the two values must stay distinct or a
     * permission result would be read as a map result.
     */
    val GEO_MAP_REQUEST_CORE = 1003
    val PERMISSION_REQUEST_CORE = 10001

    /** The service's start (a lock page's first lookup) starts the executor's geofences. */
    override fun onCreate() {
        NearUnlockServiceExecutor.INSTANCE.initExecutor()
    }

    override fun addGeofenceForBLELock(
        context: Context?,
        geoFenceBean: GeoFenceBean?,
        callBack: NearUnlockStatusCallBack?
    ) {
        L.e(TAG, "addGeofenceForBLELock")
        // When no operate instance is registered, nothing runs and the callback is never invoked.
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()
            ?.addGeoFenceInfo(context, geoFenceBean, callBack)
    }

    /**
     * @param isRegister
     */
    override fun changeGeofenceStatus(
        devId: String?,
        isRegister: Boolean,
        callBack: NearUnlockStatusCallBack?
    ) {
        // Delegates to the home-aware overload with an empty home id.
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()
            ?.changeGeofenceStatus("", devId, isRegister, callBack)
    }

    /**
     * The callback is not stored, so it never receives any geofence events.
     */
    override fun addGeoFenceEventCallBack(callBack: GeoFenceEventCallBack?) {
        //NA
    }


    override fun changeGeofenceStatus(
        homeId: String?,
        devId: String?,
        isRegister: Boolean,
        callBack: NearUnlockStatusCallBack?
    ) {
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()
            ?.changeGeofenceStatus(homeId, devId, isRegister, callBack)
    }

    /**
     * @param devId
     */

    override fun deleteGeofenceForBLELock(devId: String?, callBack: NearUnlockStatusCallBack?) {
        L.e(TAG, "deleteGeofenceForBLELock")
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()
            ?.deleteGeoFenceByEntityId(devId, callBack)
    }
    /**
     * Check whether geofences are supported
     */

    override fun checkBLELockSupported(
        callBack: NearUnlockStatusCallBack?
    ) {
        var service = MicroContext.findServiceByInterface<AbsPlugPrivateCloudService>(
            AbsPlugPrivateCloudService::class.java.name
        )
        // A missing private cloud service does not block the check; only a service that exists and
        // reports no support fails, with 1001.
        if (service != null && !service.supportNearUnlock()) {
            callBack?.onFail(
                1001, "APP_UNSUPPORT"
            )
            return
        }
        // Both branches dereference callBack with !!, so a null callback throws here, unlike the
        // safe call in the early return above.
        if (PermissionUtil.checkGeofenceSupportNgSwitch()) {
            callBack!!.onSuc(true)
        } else {
            callBack!!.onFail(
                1001, "APP_UNSUPPORT"
            )
        }
    }

    /**
     * Check system service：map, location permission, GPS, BLE
     * @param context
     */

    override fun checkSystemServices(
        context: Activity?,
        callBack: NearUnlockStatusCallBack?
    ) {
        val service = MicroContext.findServiceByInterface<AbsPlugPrivateCloudService>(
            AbsPlugPrivateCloudService::class.java.name
        )
        if (service != null && !service.supportNearUnlock()) {
            callBack?.onFail(
                1001, "APP_UNSUPPORT"
            )
            return
        }
        // Checks run in a fixed order (app support and map, location permission, GPS, Bluetooth),
        // and the first failure wins; for example, with GPS and Bluetooth both off the caller gets
        // 1003, not 1002.
        if (PermissionUtil.isHwPkg()) {
            // The empty branch falls through to the permission checks, so on this path the map
            // check is the only app-level gate.
            if (ThingMapUtils.checkIfHasMap()) {
                //Huawei geofence
            } else {
                callBack!!.onFail(
                    1006,
                    "HUAWEI_MAP_KEY_NOT_EXIST"
                )
                return
            }
        } else {
            // On the other path the NG switch must be on and the maps app must be installed before
            // any permission is checked.
            if (!PermissionUtil.checkGeofenceSupportNgSwitch()) {
                callBack!!.onFail(
                    1001, "APP_UNSUPPORT"
                )
                return
            }
            if (!PermissionUtil.isGoogleMapsInstalled()) {
                callBack!!.onFail(
                    1006,
                    "GOOGLE_MAP_KEY_NOT_EXIST"
                )
                return
            }
        }

        //Check the location permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android Q
            if (!PermissionUtil.checkBackgroundLocationPermission(context)) {
                callBack!!.onFail(
                    1003,
                    "LOCATION_PERMISSION_ERROR"
                )
                return
            }
        } else {
            // Below Android Q only fine location is required, not background location.
            val rxPermission = CheckPermissionUtils(context)
            if (!rxPermission.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                callBack!!.onFail(
                    1003,
                    "LOCATION_PERMISSION_ERROR"
                )
                return
            }
        }
        //gps is open or not
        if (!GpsUtil.isOPen(context)) {
            callBack!!.onFail(
                1003,
                "LOCATION_PERMISSION_ERROR"
            )
            return
        }
        //BTOpen
        if (!BLEUtil.checkBLEEnabled()) {
            callBack!!.onFail(
                1002, "BLE_CLOSE"
            )
            return
        }
        // Reached only when every check above has passed.
        callBack!!.onSuc(true)

    }

    override fun getGeofenceRegistrationsSize(): Int {
        var geoFenceOperateInstance =
            NearGeoFenceOperateManager.getGeoFenceOperateInstance()
        // Reports 0 when no operate instance is registered.
        return geoFenceOperateInstance?.getGeofenceRegistrationsSize() ?: 0
    }


    override fun isReachedGeofenceRegistrationsLimit(
        callBack: NearUnlockStatusCallBack?
    ) {
        val geoFenceOperateInstance =
            NearGeoFenceOperateManager.getGeoFenceOperateInstance()
        // Comparing with true makes a missing instance count as not at the limit, so the caller
        // then gets onSuc(false).
        if (geoFenceOperateInstance?.isReachedGeofenceRegistrationsLimit() == true) {
            callBack!!.onFail(
                1004,
                "GEOFENCE_REACH_LIMIT"
            )
        } else {
            callBack!!.onSuc(false)
        }
    }

    override fun openMapView(
        context: Activity?,
        locationBean: MapLocationBean?,
        callBack: GeoFenceInfoCallBack?
    ) {
        // The callback is stored before the checks below, so on an early return it stays pending
        // until a later map result or openMapView replaces it.
        geoFenceInfoCallBack = callBack
        var bundle: Bundle? = Bundle()
        if (locationBean != null) {
            bundle?.apply {
                this.putDouble("lat", locationBean.center.latitude)
                this.putDouble("lng", locationBean.center.longitude)
                this.putString("address", locationBean.geotitle)
                // The radius is cut to an Int, so 150.9 is sent as 150.
                this.putInt("radius", locationBean.radius.toInt())
            }
        } else {
            // Without a passed location, the current home location is used; this can be null when
            // no operate instance exists.
            bundle = NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.getCurHomeLocation()
        }
        // With no location data, nothing is launched and the callback is not called.
        if (bundle == null || bundle.isEmpty) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later without background location, only the permission route opens;
            // the map is not opened afterwards by this code.
            if (!PermissionUtil.checkBackgroundLocationPermission(context)) {
                val parameters = Bundle()
                //Android 10+ Request Permission Activity
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        context, "request_permission_activity", parameters, PERMISSION_REQUEST_CORE
                    )
                )
                return
            }
        }
        //Open Map Activity
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, "map_geofence", bundle, GEO_MAP_REQUEST_CORE)
        )
    }

    override fun openSystemSetting(context: Activity?) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // context must be non-null; the settings screen opened is the details page of this app's
        // own package.
        intent.data = Uri.fromParts("package", context!!.packageName, null)
        context.startActivity(intent)
    }


    override fun onActivityResult(
        context: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only map results use the stored callback; results with this code arrive with no effect
        // when nothing is pending.
        if (GEO_MAP_REQUEST_CORE == requestCode) {
            if (geoFenceInfoCallBack != null) {
                var temCallBack = geoFenceInfoCallBack
                // Cleared before the callback runs, so each openMapView is answered at most once.
                geoFenceInfoCallBack = null
                // Only result code 56789 with data counts as a pick; missing extras fall back to
                // 0.0 for coordinates and 0 for the radius.
                if (resultCode == 56789 && data != null) {
                    val address = data.getStringExtra("address")
                    val lat = data.getDoubleExtra("lat", 0.0)
                    val lng = data.getDoubleExtra("lng", 0.0)
                    val radius = data.getIntExtra("radius", 0)
                    val centerBean = MapLocationBean.CenterBean()
                    centerBean.latitude = lat
                    centerBean.longitude = lng
                    val mapLocationBean = MapLocationBean()
                    mapLocationBean.geotitle = address
                    // The radius comes back as an Int and is widened to Double, so a picked 200
                    // becomes 200.0.
                    mapLocationBean.radius = radius.toDouble()
                    mapLocationBean.center = centerBean
                    temCallBack?.onSuc(mapLocationBean)
                } else {
                    // Any other result code, such as a cancel, or missing data yields 1005.
                    temCallBack?.onFail(
                        1005,
                        "INVALID_PARAM"
                    )
                }

            }

        } else if (PERMISSION_REQUEST_CORE == requestCode) {
            //4097: Permission Granted
            if (resultCode == 4097) {
                //Permission Granted
                L.i(
                    TAG,
                    "Permission ACCESS_BACKGROUND_PERMISSION granted."
                )
            }
        }
    }


    /**
     * Activity request-permissions result, not handled here
     */
    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

    }
}
