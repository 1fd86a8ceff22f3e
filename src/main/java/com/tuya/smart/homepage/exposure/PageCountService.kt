/*
 * Keeps the time each named process last started (elapsed real time, in ms) and logs it.
 */
package com.tuya.smart.homepage.exposure

import android.os.SystemClock
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.exposure.api.AbsPageCountService

class PageCountService : AbsPageCountService() {
    private val starts = HashMap<String, Long>()

    override fun processStart(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
        L.d("PageCountService", "$key started at ${starts[key]}")
    }
}
