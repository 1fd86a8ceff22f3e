package com.zenlanex.smart.gzlminiapp.core.track

import android.os.SystemClock

/** The time source of a tracker hierarchy. */
interface TrackClock {
    fun currentTimeMillis(): Long
}

/** The default clock: milliseconds since boot, which wall-clock changes do not move. */
class ElapsedTimeClock : TrackClock {
    override fun currentTimeMillis(): Long = SystemClock.elapsedRealtime()
}
