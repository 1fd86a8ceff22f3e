/*
 * Collects map-picker options through chained setters, packs them into a Bundle and opens the map
 * screen with UrlRouter, while a process-wide map keeps the caller's result callback under a
 * random ID. The ID travels in the Bundle. The opened screen reads every option back through the
 * companion getters, which use the same defaults the builder starts with, and later passes its
 * result to callbackMapResult with that ID. The stored wrapper either follows the context's
 * lifecycle or holds the callback weakly, and in both cases it removes its own map entry.
 * setCallback must run before start, because start copies callbackId into the Bundle when it is
 * called.
 */
package com.calverex.smart.map.starter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.marker.IThingMapMarkerIcon
import com.calverex.smart.map.marker.ThingMapMarkerBitmapIcon
import com.calverex.smart.map.marker.ThingMapMarkerResIdIcon
import java.lang.ref.WeakReference
import java.util.UUID

class ThingMapStarter(
    private val context: Context
) {

    interface Callback {
        fun onLocationConfirm(result: ThingMapResult)
    }

    interface DestroyableCallback : Callback {
        fun onDestroy()
    }

    // Holds the callback weakly; drops the registration once the callback is gone.
    class WeakRefCallback(
        private val callbackId: String,
        delegate: Callback
    ) : DestroyableCallback {

        /**
         * Only the companion map holds this wrapper strongly, and the wrapper holds the delegate
         * weakly, so a registration never keeps the caller's callback alive.
         */
        private val weakReference = WeakReference<Callback?>(delegate)

        override fun onDestroy() {
            weakReference.clear()
            mapCallbacks.remove(callbackId)
        }

        override fun onLocationConfirm(result: ThingMapResult) {
            // If the delegate has already been collected, the result is dropped and the stale
            // entry is removed, so later lookups with this ID find nothing.
            weakReference.get()?.onLocationConfirm(result) ?: mapCallbacks.remove(callbackId)
        }
    }

    // Unregisters itself when the owning lifecycle is destroyed.
    inner class LifecycleAwareCallback(
        private val callbackId: String,
        var delegate: Callback?
    ) : LifecycleObserver, DestroyableCallback {

        override fun onLocationConfirm(result: ThingMapResult) {
            delegate?.onLocationConfirm(result)
        }

        /**
         * This runs through the observer that setCallback adds to the context's lifecycle, so the
         * entry leaves the map when the owner is destroyed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onDestroy() {
            // Clearing the delegate first means a result that arrives after destruction reaches
            // nobody, even if another reference still holds this wrapper.
            delegate = null
            mapCallbacks.remove(callbackId)
        }
    }

    /**
     * These defaults match the fallbacks in the companion getters: autoLocate and
     * showConfirmButton are true, the flags are false, numbers are 0 and strings are empty. A
     * missing extra therefore reads the same as an untouched builder.
     */
    private var autoLocate: Boolean = true
    /**
     * An unset coordinate is sent as 0.0, and getExtraLocationCoordinate also returns 0.0 when the
     * extra is missing. The reader therefore cannot tell "not set" apart from a real point at 0,0.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var locationName: String = ""
    private var confirmButtonText: String = ""
    private var showConfirmButton = true
    private var title: String = ""
    private var showSearchForGoogleMap: Boolean = false
    private var setGeofence: Boolean = false
    private var geofenceRadiusMeters: Int = 0
    private var geofenceMinRadiusMeters: Int = 0
    /**
     * This stays null until setCallback runs. In that case the Bundle carries a null ID and
     * callbackMapResult ignores the result.
     */
    private var callbackId: String? = null
    private var useSimpleAddress = false
    private var markerIcon: IThingMapMarkerIcon? = null
    private var permissionDesc: String? = null

    fun setTitle(title: String): ThingMapStarter {
        this.title = title
        return this
    }

    fun setTitle(@StringRes titleResId: Int): ThingMapStarter {
        return setTitle(context.getString(titleResId))
    }

    fun setPermissionDesc(desc: String): ThingMapStarter {
        this.permissionDesc = desc
        return this
    }

    fun setCustomMarkerIcon(bitmap: Bitmap): ThingMapStarter {
        this.markerIcon = ThingMapMarkerBitmapIcon(bitmap)
        return this
    }

    fun setCustomMarkerIcon(@DrawableRes iconResId: Int): ThingMapStarter {
        this.markerIcon = ThingMapMarkerResIdIcon(iconResId)
        return this
    }

    fun showSearchForGoogleMap(show: Boolean): ThingMapStarter {
        showSearchForGoogleMap = show
        return this
    }

    fun setGeofenceRadiusMeters(meters: Int): ThingMapStarter {
        this.geofenceRadiusMeters = meters
        return this
    }

    fun setGeofenceMinRadiusMeters(meters: Int): ThingMapStarter {
        this.geofenceMinRadiusMeters = meters
        return this
    }

    fun setGeofence(flag: Boolean): ThingMapStarter {
        this.setGeofence = flag
        return this
    }

    fun setCallback(callback: Callback): ThingMapStarter {
        // A second call on the same starter reuses its ID. For example, with an entry "a" already
        // stored, the old wrapper's onDestroy removes "a", and the new wrapper is then stored
        // under "a". One starter therefore holds at most one registration.
        val id = callbackId ?: generateCallbackId()
        if (mapCallbacks.containsKey(id)) {
            mapCallbacks[id]?.onDestroy()
        }
        // A LifecycleOwner context ties the registration to that owner's destruction. Any other
        // context falls back to the weak-reference wrapper, which is only cleaned up once the
        // callback is collected and a result arrives.
        val old = if (context is LifecycleOwner) {
            LifecycleAwareCallback(id, callback).apply {
                context.lifecycle.addObserver(this)
            }
        } else {
            WeakRefCallback(id, callback)
        }
        mapCallbacks[id] = old
        callbackId = id
        return this
    }

    fun setUseSimpleAddress(flag: Boolean): ThingMapStarter {
        useSimpleAddress = flag
        return this
    }

    fun setAutoLocate(autoLocate: Boolean): ThingMapStarter {
        this.autoLocate = autoLocate
        return this
    }

    /**
     * Passing null for either coordinate stores 0.0, and a null name stores "". Calling without a
     * name also resets any earlier name to "".
     */
    @JvmOverloads
    fun setLocation(
        latitude: Double?,
        longitude: Double?,
        name: String? = ""
    ): ThingMapStarter {
        this.latitude = latitude ?: 0.0
        this.longitude = longitude ?: 0.0
        this.locationName = name ?: ""
        return this
    }

    /**
     * Unlike the nullable overload, this one leaves locationName unchanged, so a name set earlier
     * is kept.
     */
    fun setLocation(latitude: Double, longitude: Double): ThingMapStarter {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    fun setConfirmButtonText(text: String?): ThingMapStarter {
        this.confirmButtonText = text ?: ""
        return this
    }

    /**
     * This resolves the text at once through the starter's context, so the Bundle always carries a
     * string and never a resource ID.
     */
    fun setConfirmButtonText(@StringRes textResId: Int): ThingMapStarter {
        return setConfirmButtonText(context.resources.getString(textResId))
    }

    fun showConfirmButton(show: Boolean): ThingMapStarter {
        showConfirmButton = show
        return this
    }

    /**
     * The Bundle is built from the fields at this moment, so setter calls made after start do not
     * affect the screen already launched.
     */
    fun start() {
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, ROUTER_TARGET_THING_MAP_ACTIVITY, extra())
        )
    }

    /**
     * Every key written here is read back by a matching companion getter. Renaming a constant
     * changes both sides together.
     */
    private fun extra() = Bundle().apply {
        putCharSequence(EXTRA_TITLE, title)
        putBoolean(EXTRA_AUTO_LOCATE, autoLocate)
        putDouble(EXTRA_LOCATION_LATITUDE, latitude)
        putDouble(EXTRA_LOCATION_LONGITUDE, longitude)
        putString(EXTRA_LOCATION_NAME, locationName)
        putBoolean(EXTRA_SHOW_CONFIRM_BUTTON, showConfirmButton)
        putBoolean(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, showSearchForGoogleMap)
        putBoolean(EXTRA_SET_GEOFENCE, setGeofence)
        putInt(EXTRA_GEOFENCE_RADIUS_METERS, geofenceRadiusMeters)
        putInt(EXTRA_GEOFENCE_MIN_RADIUS_METERS, geofenceMinRadiusMeters)
        putString(EXTRA_CALLBACK_ID, callbackId)
        putBoolean(EXTRA_USE_SIMPLE_ADDRESS, useSimpleAddress)
        putString(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText)
        // A null icon is stored as a null Parcelable, and getExtraCustomMarkerIcon then returns
        // null.
        putParcelable(EXTRA_CUSTOM_MARKER_ICON, markerIcon)
        putString(EXTRA_PERMISSION_TEXT, permissionDesc)
    }

    companion object {
        /**
         * This map is shared by every starter in the process. Entries leave it only through a
         * wrapper's onDestroy or through a failed weak-reference lookup.
         */
        private val mapCallbacks = HashMap<String, DestroyableCallback>()

        private const val TAG = "ThingMapStarter"

        private fun generateCallbackId() = UUID.randomUUID().toString()

        /**
         * A null or unknown ID is ignored without any error. The entry is not removed after
         * delivery, so calling this again with the same ID delivers the result again.
         */
        fun callbackMapResult(callbackId: String?, result: ThingMapResult) {
            callbackId?.let { mapCallbacks[callbackId]?.onLocationConfirm(result) }
        }

        fun getPermissionDesc(intent: Intent?) =
            intent?.getStringExtra(EXTRA_PERMISSION_TEXT)

        fun getExtraCustomMarkerIcon(intent: Intent?): IThingMapMarkerIcon? =
            intent?.getParcelableExtra(EXTRA_CUSTOM_MARKER_ICON)

        fun getExtraUseSimpleAddress(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_USE_SIMPLE_ADDRESS, false) ?: false
        }

        fun getExtraShowSearchForGoogleMap(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, false) ?: false
        }

        fun getExtraConfirmButtonText(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_CONFIRM_BUTTON_TEXT) ?: ""
        }

        fun getExtraTitle(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_TITLE) ?: ""
        }

        fun getExtraShowConfirmButton(intent: Intent?): Boolean {
            // The fallback is true, matching the builder's default, so the confirm button shows
            // unless it was turned off explicitly.
            return intent?.getBooleanExtra(EXTRA_SHOW_CONFIRM_BUTTON, true) ?: true
        }

        fun getExtraAutoLocate(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_AUTO_LOCATE, true) ?: true
        }

        fun getExtraIsSetGeofence(intent: Intent?): Boolean {
            return intent?.getBooleanExtra(EXTRA_SET_GEOFENCE, false) ?: false
        }

        fun getExtraGeofenceRadiusMeters(intent: Intent?): Int {
            return intent?.getIntExtra(EXTRA_GEOFENCE_RADIUS_METERS, 0) ?: 0
        }

        fun getExtraGeofenceMinRadiusMeters(intent: Intent?): Int {
            return intent?.getIntExtra(EXTRA_GEOFENCE_MIN_RADIUS_METERS, 0) ?: 0
        }

        /**
         * The result is returned as latitude to longitude. A null intent or missing extras give
         * 0.0 to 0.0.
         */
        fun getExtraLocationCoordinate(intent: Intent?): Pair<Double, Double> {
            val latitude = intent?.getDoubleExtra(EXTRA_LOCATION_LATITUDE, 0.0) ?: 0.0
            val longitude = intent?.getDoubleExtra(EXTRA_LOCATION_LONGITUDE, 0.0) ?: 0.0
            return latitude to longitude
        }

        fun getExtraLocationName(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_LOCATION_NAME) ?: ""
        }

        /**
         * This returns null when the starter never had setCallback called, which callbackMapResult
         * accepts and ignores.
         */
        fun getExtraCallbackId(intent: Intent?): String? {
            return intent?.getStringExtra(EXTRA_CALLBACK_ID)
        }

        private const val EXTRA_TITLE = "title"
        private const val EXTRA_AUTO_LOCATE = "autoLocate"
        private const val EXTRA_LOCATION_LATITUDE = "locationLatitude"
        private const val EXTRA_LOCATION_LONGITUDE = "locationLongitude"
        private const val EXTRA_LOCATION_NAME = "locationName"
        private const val EXTRA_SHOW_CONFIRM_BUTTON = "showConfirmButton"
        private const val EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP = "showSearchForGoogleMap"
        private const val EXTRA_SET_GEOFENCE = "isSetGeofence"
        private const val EXTRA_GEOFENCE_RADIUS_METERS = "geofenceRadiusMeters"
        private const val EXTRA_GEOFENCE_MIN_RADIUS_METERS = "geofenceMinRadiusMeters"
        private const val EXTRA_CALLBACK_ID = "callbackId"
        private const val EXTRA_USE_SIMPLE_ADDRESS = "simplifiedAddress"
        private const val EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText"
        private const val EXTRA_CUSTOM_MARKER_ICON = "markerIcon"
        private const val EXTRA_PERMISSION_TEXT = "permissionDesc"

        @JvmField
        val ROUTER_TARGET_THING_MAP_ACTIVITY = "thing_map_tool_cmp"
    }
}
