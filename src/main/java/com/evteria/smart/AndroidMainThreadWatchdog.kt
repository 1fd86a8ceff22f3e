/*
 * Detects suspected main-thread stalls and Flutter UI heartbeat gaps, then writes text reports
 * through AndroidExitInfoLogger. A daemon scheduler thread runs checkForStalls every second. Each
 * run keeps one Ping posted to the main thread, and a ping left unanswered for 5 s triggers a dump
 * of all thread stacks. When the main thread finally runs the ping, it records a Recovery, and the
 * recovery log is written by whichever side sees both the dump and the recovery. Activity
 * lifecycle callbacks count started activities and FlutterActivities so that checks pause while
 * nothing is visible, and the code here touches the shared fields only while holding lock.
 */
package com.evteria.smart

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import io.flutter.embedding.android.FlutterActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object AndroidMainThreadWatchdog : Application.ActivityLifecycleCallbacks {
    /**
     * durationMs is the time from sending a ping to the main thread running it.
     */
    class Recovery(
        val atWallTime: Long,
        val durationMs: Long
    )

    /**
     * For a Flutter gap, sentAtUptime and sentAtWallTime hold the last heartbeat time instead of a
     * send time. reported marks a ping chosen for a stall dump, dumped marks that the dump was
     * written, and recovery holds the main thread's answer.
     */
    class Ping(
        @JvmField val sentAtUptime: Long,
        val sentAtWallTime: Long
    ) {
        @JvmField
        var reported = false
        @JvmField
        var dumped = false
        @JvmField
        var recovery: Recovery? = null
    }

    /**
     * Guards start so the periodic check is scheduled only once.
     */
    private val initialized = AtomicBoolean(false)
    @JvmField
    val lock = Any()
    /**
     * Taken when the object initializes; measures the startup grace period.
     */
    private val processStartUptime = SystemClock.uptimeMillis()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val scheduler = Executors.newSingleThreadScheduledExecutor(ThreadFactory { runnable ->
        Thread(runnable, "AndroidMainThreadWatchdog").apply { isDaemon = true }
    })
    private var startedActivityCount = 0
    /**
     * Before any activity has started, checks run until the grace period ends. After one has
     * started, a zero count stops checks at once.
     */
    private var activitySeen = false
    @JvmField
    var pendingPing: Ping? = null
    private var flutterActivityCount = 0
    @JvmField
    var lastMainThreadResponseUptime = 0L
    var lastFlutterHeartbeatUptime = 0L
    var lastFlutterHeartbeatWallTime = 0L
    var flutterHeartbeatEnabled = false
    /**
     * Set when a gap is reported, which blocks further gap reports until the last FlutterActivity
     * stops.
     */
    var pendingFlutterGap: Ping? = null

    /** Checks for stalls once a second from the watchdog thread; later calls do nothing. */
    fun start(application: EvteriaApplication) {
        if (!initialized.compareAndSet(false, true)) return
        scheduler.scheduleWithFixedDelay({ checkForStalls(application) }, CHECK_INTERVAL_MILLIS, CHECK_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
    }

    fun checkForStalls(application: EvteriaApplication) {
        // A debugger pauses the main thread at breakpoints, so no checks run while one is
        // attached.
        if (Debug.isDebuggerConnected()) return
        val nowUptime = SystemClock.uptimeMillis()
        var newPing: Ping? = null
        var newFlutterGap: Ping? = null
        val stalledPing: Ping?
        synchronized(lock) {
            // Example: with no activity ever started, a check at 10 s uptime proceeds, but one at
            // 31 s returns.
            if (startedActivityCount == 0 && (activitySeen || nowUptime - processStartUptime > STARTUP_GRACE_MILLIS)) return
            val current = pendingPing
            // Example: a ping sent at uptime 100000 stays quiet through 104000. At 105000 its age
            // reaches 5000, so it is marked reported. Later checks skip it because reported is
            // already set.
            stalledPing = if (current == null) {
                newPing = Ping(nowUptime, System.currentTimeMillis()).also { pendingPing = it }
                null
            } else if (!current.reported && nowUptime - current.sentAtUptime >= STALL_THRESHOLD_MILLIS) {
                current.apply { reported = true }
            } else {
                null
            }
            // Flutter UI gaps are only checked while a FlutterActivity is started.
            if (flutterActivityCount > 0 && flutterHeartbeatEnabled && pendingFlutterGap == null &&
                nowUptime - lastMainThreadResponseUptime <= 2_000L
            ) {
                val lastHeartbeatUptime = lastFlutterHeartbeatUptime
                if (nowUptime - lastHeartbeatUptime >= STALL_THRESHOLD_MILLIS) {
                    newFlutterGap = Ping(lastHeartbeatUptime, lastFlutterHeartbeatWallTime).also { pendingFlutterGap = it }
                }
            }
        }
        val postedPing = newPing
        if (postedPing != null) {
            // The main thread answers the ping; a reported ping gets its recovery recorded.
            val posted = mainHandler.post {
                val respondedAtUptime = SystemClock.uptimeMillis()
                val recovery = synchronized(lock) {
                    lastMainThreadResponseUptime = respondedAtUptime
                    // The identity check keeps an older ping from clearing a newer one posted
                    // after onActivityStopped dropped it.
                    if (pendingPing === postedPing) pendingPing = null
                    // A Recovery is returned for logging only if the dump is already written;
                    // otherwise the watchdog logs it after dumping. Both sides decide under lock,
                    // so only one of them logs it.
                    if (postedPing.reported) {
                        Recovery(System.currentTimeMillis(), respondedAtUptime - postedPing.sentAtUptime)
                            .also { postedPing.recovery = it }
                            .takeIf { postedPing.dumped }
                    } else {
                        null
                    }
                }
                recovery?.let { logMainThreadRecovery(application, postedPing, it) }
            }
            // post fails when the main looper is exiting; clearing the ping lets a later check
            // post a new one.
            if (!posted) {
                synchronized(lock) {
                    if (pendingPing === postedPing) pendingPing = null
                }
            }
        }
        if (stalledPing != null) {
            val detectedAtWallTime = System.currentTimeMillis()
            val mainThread = Looper.getMainLooper().thread
            val activityCount = synchronized(lock) { startedActivityCount }
            val mainThreadStack = mainThread.stackTrace
            val threadStacks = Thread.getAllStackTraces()
            // Falls back to the snapshot from getAllStackTraces when the direct read returns no
            // frames.
            val mainStack = mainThreadStack.takeIf { it.isNotEmpty() } ?: threadStacks[mainThread] ?: emptyArray()
            val backgroundThreads = threadStacks.entries
                .filter { it.key !== mainThread }
                .sortedBy { it.key.name }
            val message = buildString {
                appendLine("=== SuspectedMainThreadStall ===")
                appendLine("event_type=SUSPECTED_ANR_MAIN_THREAD")
                appendLine("system_confirmed=false")
                // The same pid and send time are used in the recovery report's event_id, so the
                // two reports can be matched.
                appendLine("event_id=${Process.myPid()}:${stalledPing.sentAtUptime}")
                appendLine("started_at=${formatTimestamp(stalledPing.sentAtWallTime)}")
                appendLine("detected_at=${formatTimestamp(detectedAtWallTime)}")
                appendLine("main_unresponsive_ms=${nowUptime - stalledPing.sentAtUptime}")
                appendLine("process=${application.packageName}")
                appendLine("pid=${Process.myPid()}")
                appendLine("started_activity_count=$activityCount")
                appendLine("thread_count_total=${threadStacks.size}")
                // Counts the background threads plus the main thread.
                appendLine("thread_count_recorded=${backgroundThreads.size + 1}")
                appendThreadStack(mainThread, mainStack)
                for ((thread, stack) in backgroundThreads) {
                    appendThreadStack(thread, stack)
                }
                append("=== End SuspectedMainThreadStall ===")
                appendLine()
                appendLine()
            }
            AndroidExitInfoLogger.logAsync(application, message, detectedAtWallTime)
            // Marking dumped and reading recovery in the same locked step pairs with the ping's
            // handler above.
            val recovery = synchronized(lock) {
                stalledPing.dumped = true
                stalledPing.recovery
            }
            recovery?.let { logMainThreadRecovery(application, stalledPing, it) }
        }
        val flutterGap = newFlutterGap
        if (flutterGap != null) {
            val detectedAtWallTime = System.currentTimeMillis()
            val mainThread = Looper.getMainLooper().thread
            val threadStacks = Thread.getAllStackTraces()
            // Here the snapshot from the map is preferred, and the thread's own stack is the
            // fallback.
            val mainStack = threadStacks[mainThread] ?: mainThread.stackTrace
            val backgroundThreads = threadStacks.entries
                .filter { it.key !== mainThread }
                .sortedBy { it.key.name }
            val message = buildString {
                appendLine("=== SuspectedFlutterUiStall ===")
                appendLine("event_type=SUSPECTED_FLUTTER_UI_STALL")
                appendLine("system_confirmed=false")
                appendLine("event_id=${Process.myPid()}:${flutterGap.sentAtUptime}")
                appendLine("last_heartbeat_at=${formatTimestamp(flutterGap.sentAtWallTime)}")
                appendLine("detected_at=${formatTimestamp(detectedAtWallTime)}")
                appendLine("heartbeat_gap_ms=${nowUptime - flutterGap.sentAtUptime}")
                appendLine("process=${application.packageName}")
                appendLine("pid=${Process.myPid()}")
                appendLine("dart_stack=unavailable_from_jvm")
                appendLine("thread_count_total=${threadStacks.size}")
                appendLine("thread_count_recorded=${backgroundThreads.size + 1}")
                appendThreadStack(mainThread, mainStack)
                for ((thread, stack) in backgroundThreads) {
                    appendThreadStack(thread, stack)
                }
                append("=== End SuspectedFlutterUiStall ===")
                appendLine()
                appendLine()
            }
            AndroidExitInfoLogger.logAsync(application, message, detectedAtWallTime)
            val recovery = synchronized(lock) {
                flutterGap.dumped = true
                flutterGap.recovery
            }
            recovery?.let { logFlutterUiRecovery(application, flutterGap, it) }
        }
    }

    /**
     * Writes at most 80 frames per thread and marks deeper stacks as truncated.
     */
    private fun StringBuilder.appendThreadStack(
        thread: Thread,
        stack: Array<StackTraceElement>
    ) {
        appendLine("thread=${thread.name} state=${thread.state}")
        for (frame in stack.take(MAX_STACK_DEPTH)) {
            appendLine("  at $frame")
        }
        if (stack.size > MAX_STACK_DEPTH) {
            appendLine("  ... truncated")
        }
    }

    private fun formatTimestamp(timeMillis: Long): String {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        // A new SimpleDateFormat per call, because that class is not thread-safe and this runs on
        // several threads. The output is in the default time zone with a numeric offset.
        return SimpleDateFormat(pattern, Locale.US).format(Date(timeMillis))
    }

    fun logFlutterUiRecovery(
        application: Application,
        ping: Ping,
        recovery: Recovery
    ) {
        val message = buildString {
            appendLine("=== FlutterUiStallRecovered ===")
            appendLine("event_type=SUSPECTED_FLUTTER_UI_STALL_RECOVERED")
            appendLine("event_id=${Process.myPid()}:${ping.sentAtUptime}")
            appendLine("last_heartbeat_at=${formatTimestamp(ping.sentAtWallTime)}")
            appendLine("recovered_at=${formatTimestamp(recovery.atWallTime)}")
            appendLine("heartbeat_gap_ms=${recovery.durationMs}")
            appendLine("pid=${Process.myPid()}")
            appendLine("=== End FlutterUiStallRecovered ===")
            appendLine()
        }
        AndroidExitInfoLogger.logAsync(
            application,
            message,
            recovery.atWallTime
        )
    }

    /**
     * Static for Java callers; it is called both from the main-thread ping handler and from the
     * watchdog thread.
     */
    @JvmStatic
    fun logMainThreadRecovery(
        application: EvteriaApplication,
        ping: Ping,
        recovery: Recovery
    ) {
        val message = buildString {
            appendLine("=== MainThreadStallRecovered ===")
            appendLine("event_type=SUSPECTED_ANR_RECOVERED")
            appendLine("event_id=${Process.myPid()}:${ping.sentAtUptime}")
            appendLine("started_at=${formatTimestamp(ping.sentAtWallTime)}")
            appendLine("recovered_at=${formatTimestamp(recovery.atWallTime)}")
            appendLine("duration_ms=${recovery.durationMs}")
            appendLine("pid=${Process.myPid()}")
            appendLine("=== End MainThreadStallRecovered ===")
            appendLine()
        }
        AndroidExitInfoLogger.logAsync(
            application,
            message,
            recovery.atWallTime
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        synchronized(lock) {
            startedActivityCount += 1
            activitySeen = true
            // The counter increments only for a FlutterActivity, and the reset happens only on the
            // change from 0 to 1.
            if (activity is FlutterActivity && ++flutterActivityCount == 1 && flutterHeartbeatEnabled) {
                // Restart the heartbeat baseline when the first Flutter screen becomes visible.
                lastFlutterHeartbeatUptime = SystemClock.uptimeMillis()
                lastFlutterHeartbeatWallTime = System.currentTimeMillis()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        synchronized(lock) {
            // Clamping keeps a stop without a counted start from making the count negative.
            startedActivityCount = (startedActivityCount - 1).coerceAtLeast(0)
            // With nothing visible, the pending ping is dropped. If it is answered later, the
            // identity check leaves the next ping alone.
            if (startedActivityCount == 0) pendingPing = null
            if (activity is FlutterActivity) {
                flutterActivityCount = (flutterActivityCount - 1).coerceAtLeast(0)
                // Clearing the gap lets a new gap be reported once a Flutter screen starts again.
                if (flutterActivityCount == 0) pendingFlutterGap = null
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private const val CHECK_INTERVAL_MILLIS = 1000L
    private const val STALL_THRESHOLD_MILLIS = 5L * 1000L
    private const val STARTUP_GRACE_MILLIS = 30L * 1000L
    private const val MAX_STACK_DEPTH = 80
}
