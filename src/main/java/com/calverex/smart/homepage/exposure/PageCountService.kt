/*
 * Times each named process and its events (elapsed real time, in ms) and logs how long each took.
 */
package com.calverex.smart.homepage.exposure

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

class PageCountService : AbsPageCountService() {
    private val starts = HashMap<String, Long>()

    /** How long each ended process or event took, by its key (events as "key/event"). */
    val durations = HashMap<String, Long>()

    override fun processStart(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    override fun processEnd(key: String) = end(key, "")

    override fun processEndWithCache(key: String) = end(key, " (cache)")

    override fun eventStart(key: String, event: String) = processStart("$key/$event")

    override fun eventEnd(key: String, event: String) = end("$key/$event", "")

    private fun end(key: String, how: String) {
        val start = starts.remove(key) ?: return
        durations[key] = SystemClock.elapsedRealtime() - start
        L.d("PageCountService", "$key took ${durations[key]} ms$how")
    }
}
