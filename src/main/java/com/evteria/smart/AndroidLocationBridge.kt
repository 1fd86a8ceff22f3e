/*
 * Serves one-shot location requests from Flutter over a method channel, backed by Android's
 * LocationManager. Each Dart call creates a LocationRequest that tries the network provider first,
 * then GPS, and finishes through complete. complete calls onComplete at most once, which clears
 * currentRequest and replies. Listener callbacks and timeouts are delivered on the main looper.
 * Each request keeps at most one active provider and one pending timeout, tracked by its provider
 * and timeoutTask fields.
 */
package com.evteria.smart

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

object AndroidLocationBridge {
    var methodChannel: MethodChannel? = null
    /**
     * The request still waiting for a fix; its completion callback sets this back to null.
     */
    private var currentRequest: LocationRequest? = null

    /**
     * Answers the Dart side's "getCurrentLocation" with latitude, longitude, accuracy and provider,
     * or with null when no fix came. A new call replaces the request still running.
     */
    fun attach(context: Context, messenger: BinaryMessenger) {
        methodChannel = MethodChannel(messenger, CHANNEL).apply {
            setMethodCallHandler { call, result ->
                if (call.method != "getCurrentLocation") {
                    result.notImplemented()
                    return@setMethodCallHandler
                }
                // Completing the old request replies null to its pending Dart call. Its callback
                // nulls this field, which the assignment below then overwrites.
                currentRequest?.complete(null, "none")
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                currentRequest = LocationRequest(context.applicationContext, manager) { location, source ->
                    currentRequest = null
                    result.success(location?.let {
                        // accuracy is a Float, converted so that every number in the map is a
                        // Double.
                        mapOf("latitude" to it.latitude, "longitude" to it.longitude, "accuracy" to it.accuracy.toDouble(), "provider" to source)
                    })
                }.also { it.start() }
            }
        }
    }

    class LocationRequest(
        private val context: Context,
        private val locationManager: LocationManager,
        private val onComplete: (Location?, String) -> Unit
    ) {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Set once by complete and never reset, so late updates, timeouts or provider losses
         * cannot reply twice.
         */
        private var completed = false
        private var timeoutTask: Runnable? = null
        /**
         * The provider currently listened to; null after cancel or a timeout, which makes stale
         * updates and timeouts fall through.
         */
        private var provider: String? = null

        private val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                val current = provider
                // Drops updates from a provider other than the active one, including any that
                // arrive after cancel.
                if (current == null || location.provider != current) return
                // Ignore cached fixes older than the allowed age.
                val ageMillis = System.currentTimeMillis() - location.time
                // The range check also rejects fixes stamped in the future. Example: a fix 45000
                // ms old is outside 0..30000, so the request keeps waiting until its timeout.
                if (ageMillis !in 0..MAX_LOCATION_AGE_MILLIS) return
                complete(location, current)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
            override fun onProviderEnabled(provider: String) = Unit

            override fun onProviderDisabled(provider: String) {
                if (provider != this@LocationRequest.provider || completed) return
                // Losing the network provider falls back to GPS; losing GPS ends the request with
                // no location.
                if (provider == LocationManager.NETWORK_PROVIDER) {
                    requestGps()
                } else {
                    complete(null, "none")
                }
            }
        }

        /** Asks the network provider first; its timeout or loss falls back to GPS. */
        fun start() {
            if (
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED ||
                !isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                requestGps()
                return
            }
            // Worst case: 8 s on the network provider, then up to 12 s on GPS, about 20 s before a
            // null reply.
            requestProvider(LocationManager.NETWORK_PROVIDER, NETWORK_TIMEOUT_MILLIS) { requestGps() }
        }

        fun requestGps() {
            // Reachable from start, from the network timeout and from a lost network provider;
            // once completed it does nothing.
            if (completed) return
            if (
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED ||
                !isProviderEnabled(LocationManager.GPS_PROVIDER)
            ) {
                complete(null, "none")
                return
            }
            requestProvider(LocationManager.GPS_PROVIDER, GPS_TIMEOUT_MILLIS) {
                complete(null, "none")
            }
        }

        /**
         * Clears the timeout and the active provider and unregisters the listener, swallowing
         * removal errors. It does not set completed, so requestProvider can use it between
         * providers.
         */
        fun cancel() {
            timeoutTask?.let(handler::removeCallbacks)
            timeoutTask = null
            provider = null
            runCatching { locationManager.removeUpdates(listener) }
        }

        /**
         * A failing query counts as disabled.
         */
        private fun isProviderEnabled(name: String): Boolean =
            runCatching { locationManager.isProviderEnabled(name) }.getOrDefault(false)

        private fun requestProvider(
            newProvider: String,
            timeoutMillis: Long,
            onTimeout: () -> Unit
        ) {
            // Cancelling first keeps only one provider and one timeout active at a time.
            cancel()
            provider = newProvider
            Log.i("AiLocationBridge", "Requesting native location from $newProvider")
            try {
                // A minimum time of 0 ms and distance of 0 m ask for updates as often as the
                // provider delivers them.
                locationManager.requestLocationUpdates(
                    newProvider,
                    0L,
                    0f,
                    listener,
                    Looper.getMainLooper()
                )
                val task = LocationTimeoutTask(newProvider, onTimeout)
                timeoutTask = task
                handler.postDelayed(task, timeoutMillis)
            } catch (error: RuntimeException) {
                Log.w("AiLocationBridge", "Native $newProvider location request failed", error)
                onTimeout()
            }
        }

        fun complete(location: Location?, source: String) {
            if (completed) return
            // The flag is set before the callback, so a re-entrant complete from inside onComplete
            // returns early.
            completed = true
            cancel()
            onComplete(location, source)
        }

        private inner class LocationTimeoutTask(
            private val task: String,
            private val onTimeout: () -> Unit
        ) : Runnable {
            override fun run() {
                // A timeout posted for a provider that has since been replaced does nothing.
                if (provider != task) return
                provider = null
                timeoutTask = null
                runCatching { locationManager.removeUpdates(listener) }
                onTimeout()
            }
        }
    }

    const val CHANNEL = "com.evteria.smart/location"
    private const val MAX_LOCATION_AGE_MILLIS = 30L * 1000L
    private const val NETWORK_TIMEOUT_MILLIS = 8L * 1000L
    private const val GPS_TIMEOUT_MILLIS = 12L * 1000L
}
