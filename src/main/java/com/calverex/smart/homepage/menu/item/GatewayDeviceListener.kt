/*
 * Keeps the gateway menu visibility up to date while a lifecycle owner lives. Construction
 * registers the object both as a lifecycle observer and as a device status listener, and onDestroy
 * removes the status listener. Each online or offline change restarts a one-second timer on the
 * main thread. Only when the timer fires does the home menu service recheck the gateway item.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

class GatewayDeviceListener(lifecycleOwner: LifecycleOwner) : SimpleLifecycleWrapper(), OnDeviceStatusListener {

    /**
     * Bound to the main looper, so the visibility refresh always runs on the main thread.
     */
    private val handler by lazy {
        createHandler()
    }

    private val runnable by lazy {
        createRunnable()
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        serviceOf<AbsDeviceService>()?.registerClientStatusListener(this, null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf<AbsDeviceService>()?.unregisterClientStatusListener(this, null)
    }

    override fun onStatusChanged(devId: String, online: Boolean) {
        // debounce: refresh the gateway menu once status changes settle
        handler.removeCallbacks(runnable)
        // For example, changes at 0, 300 and 600 ms give a single refresh at 1600 ms.
        handler.postDelayed(runnable, 1000L)
    }

    /**
     * Only online status changes start a refresh; info and data point updates are ignored.
     */
    override fun onDevInfoUpdate(devId: String) {}

    override fun onDpUpdate(devId: String, dps: String) {}


    companion object {
        @JvmStatic
        fun createHandler(): Handler {
            return Handler(Looper.getMainLooper())
        }

        @JvmStatic
        fun refreshMenuVisibility() {
            serviceOf<AbsHomeMenuService>()?.checkMenuVisibility(GatewayMenuItem.KEY)
        }

        /**
         * The lazy field keeps one runnable per listener, so removeCallbacks can cancel the
         * pending one.
         */
        private fun createRunnable(): Runnable {
            return Runnable {
                refreshMenuVisibility()
            }
        }
    }
}
