package com.calverex.smart.android.tangram.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/** The home cards' statistics (written from their callers): an event with its values to the analytics service. */
object EventUtil {
    @JvmStatic
    fun event(eventId: String, values: Map<String, String>) {
        MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)?.event(eventId, values)
    }
}
