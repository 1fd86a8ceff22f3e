package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.VisibleForTesting

/**
 * stale job contains expired time.
 * implementation class must override equals
 * and hashcode to ensure target is unique.
 * */
class StaleJobDetector(
    private val clock: Clock,
    private val scheduler: Scheduler,
    private val callback: (target: StaleTarget) -> Unit,
) {

    /**
     * Kept sorted by staleTime ascending, so the first element is the next to expire; scheduling
     * and runDetect both rely on this order.
     */
    private val staleTargets = arrayListOf<StaleTarget>()
    private val detectRunnable = Runnable { runDetect(this) }

    private fun getTimeUntilStaleMs(target: StaleTarget): Long {
        val dueTime = target.staleTime - clock.nowMills()
        // Clamped so a due target is posted with no delay; e.g. staleTime 100 at now 130 gives 0
        // instead of -30.
        return dueTime.coerceAtLeast(0)
    }

    private fun isStale(target: StaleTarget): Boolean {
        val now = clock.nowMills()
        // just target received, may target.staleTime == now.
        return now > target.staleTime
    }

    private val idleSignal: Object by lazy {
        Object()
    }

    /**
     * Warnings: This method should only be used for testing purposes.
     * */
    @VisibleForTesting
    fun waitUntilIdle() = synchronized(idleSignal) {
        try {
            idleSignal.wait()
        } catch (e: InterruptedException) {
        }
    }

    private fun notifyIdle() = synchronized(idleSignal) {
        idleSignal.notifyAll()
    }

    private fun notifyStaleJobDetected(target: StaleTarget) {
        callback(target)
    }

    private fun scheduleNextDetect() {
        val target = staleTargets.firstOrNull()
        if (target != null) {
            // Any pending detect is dropped first so only one is queued, timed for the current
            // head.
            scheduler.remove(detectRunnable)
            scheduler.postDelayed(detectRunnable, getTimeUntilStaleMs(target))
        } else {
            scheduler.remove(detectRunnable)
            // With nothing left to watch, callers blocked in waitUntilIdle are released.
            notifyIdle()
        }
    }

    fun addStaleTarget(target: StaleTarget) {
        handleAddStaleTarget(target)
    }

    fun handleAddStaleTarget(target: StaleTarget) {
        // A target already past its time is reported at once and never stored.
        if (isStale(target)) {
            notifyStaleJobDetected(target)
            return
        }
        val idx = staleTargets.binarySearch(target, StaleTarget.Comparator)
        // binarySearch returns -(insertion point) - 1 when no equal staleTime exists; on a tie the
        // found index is used.
        val ensurePlaceIdx = if (idx < 0) -(idx + 1) else idx
        staleTargets.add(ensurePlaceIdx, target)
        scheduleNextDetect()
    }

    fun handleRemoveStaleTarget(target: StaleTarget) {
        // Any matching target is removed; the schedule is then refreshed from the head, whose due
        // time drives it.
        if (staleTargets.remove(target)) {
            scheduleNextDetect()
        }
    }

    fun removeStaleTarget(target: StaleTarget) {
        handleRemoveStaleTarget(target)
    }

    interface StaleTarget {

        /**
         * target expired time.
         * */
        var staleTime: Long

        object Comparator : java.util.Comparator<StaleTarget> {
            override fun compare(o1: StaleTarget, o2: StaleTarget): Int {
                return (o1.staleTime - o2.staleTime).toInt()
            }
        }
    }

    companion object {

        private const val MSG_DETECT = 1

        @JvmStatic
        private fun runDetect(detector: StaleJobDetector) {
            var staleFound = false
            val it = detector.staleTargets.iterator()
            // Stops at the first target not yet stale, since later ones in the sorted list expire
            // no earlier.
            while (it.hasNext()) {
                val next = it.next()
                if (detector.isStale(next)) {
                    staleFound = true
                    it.remove()
                    detector.notifyStaleJobDetected(next)
                } else {
                    break
                }
            }
            // Rescheduling follows any removal, and also a remaining head that is due but not yet
            // past its time.
            if (staleFound || detector.staleTargets.isNotEmpty()) {
                detector.scheduleNextDetect()
            }
        }
    }

    interface Clock {
        fun nowMills(): Long
    }

}
