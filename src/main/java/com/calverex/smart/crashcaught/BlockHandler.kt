/*
 * Watches the main thread for blocking. A background thread posts a reset task to the main looper,
 * then sleeps. If the task has not run when it wakes, it builds an AnrError and passes the stack
 * text to every registered callback. init starts the watcher only in the main process and ties
 * starting it to activity creation through ApplicationAgent. The namePrefix setters choose which
 * threads the error covers, and interval sets both the sleep and the step added to tick.
 */
package com.calverex.smart.crashcaught

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Built only through the companion's instance, so all callers share one watcher thread and one
 * callback list.
 */
internal class BlockHandler private constructor() : Thread() {
    private var isStarted = false
    private var init = false
    /**
     * null means main thread only, an empty string asks for all threads, and any other value is
     * passed on as a thread name prefix.
     */
    private var namePrefix: String? = null
    private var logThreadsWithoutStackTrace = false
    /**
     * Runs on the main thread and puts tick and reported back to idle; that reset is how run
     * learns the looper is still responsive.
     */
    private val ticker: Runnable = Runnable { resetTick(this) }

    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write, so run can iterate on the watcher thread while other threads add or remove
     * callbacks.
     */
    private val anrCallbacks = CopyOnWriteArrayList<ICrashCallback>()

    companion object {
        private const val TAG = "BlockHandler"
        private const val DEFAULT_ANR_TIMEOUT: Long = 3000

        private fun resetTick(handler: BlockHandler) {
            synchronized(handler) {
                handler.tick = 0
                handler.reported = false
            }
        }

        internal val instance: BlockHandler = BlockHandler()
    }

    /**
     * Set after one report, so a single long block gives one round of callbacks until the ticker
     * clears it.
     */
    @Volatile
    private var reported = false

    /**
     * Milliseconds the main thread has gone without running the ticker; 0 means idle and tells run
     * to post a fresh ticker.
     */
    @Volatile
    private var tick: Long = 0

    // max time for looper block
    private var interval = DEFAULT_ANR_TIMEOUT

    init {
        name = TAG
    }

    /**
     * Thread.start throws IllegalThreadStateException on an already started thread; it is
     * swallowed, so repeated calls do nothing more.
     */
    private fun startMonitor() {
        if (!isStarted) {
            try {
                start()
            } catch (ex: IllegalThreadStateException) {
            }
            isStarted = true
        }
    }

    private fun stopMonitor() {
        if (!isInterrupted) {
            interrupt()
            isStarted = false
        }
    }

    /**
     * The init flag is set even outside the main process, so later calls return early there too.
     */
    internal fun init(application: Application) {
        if (init) return

        if (application.isMainProcess()) {
            startMonitor()
            val agent = ApplicationAgent.instance
            agent.onCreate(application)
            // Each created activity tries to start the watcher; a destroyed one leaves it running,
            // since an interrupted thread cannot be started again.
            agent.registerCrossActivityLifecycleCallback(object :
                ApplicationAgent.CrossActivityLifecycleCallback {
                override fun onCreated(activity: Activity) {
                    startMonitor()
                }

                override fun onDestroyed(activity: Activity) = Unit
                override fun onStarted(activity: Activity) = Unit
                override fun onStopped(activity: Activity) = Unit
                override fun onPaused(activity: Activity) = Unit
                override fun onResumed(activity: Activity) = Unit
            })
        }

        init = true
    }

    internal fun logThreadsWithoutStackTrace(log: Boolean) {
        logThreadsWithoutStackTrace = log
    }

    internal fun notifyJavaCrashed() {
        stopMonitor()
    }

    internal fun registerAnrCallback(callback: ICrashCallback) {
        if (!anrCallbacks.contains(callback)) anrCallbacks.add(callback)
    }

    internal fun reportAllThreads() {
        namePrefix = ""
    }

    internal fun reportMainThreadOnly() {
        namePrefix = null
    }

    internal fun reportThreadWith(prefix: String) {
        namePrefix = prefix
    }

    /**
     * With interval 3000, tick 0 posts the ticker and becomes 3000. After the sleep, tick is back
     * at 0 if the ticker ran; otherwise an ANR with tick 3000 is reported. While still blocked, no
     * new ticker is posted and tick grows to 6000, 9000 and so on, while reported holds back
     * further callbacks.
     */
    override fun run() {
        var needPost: Boolean
        while (!isInterrupted) {
            synchronized(this) {
                needPost = (tick == 0L)
                tick += interval
            }
            if (needPost) {
                uiHandler.post(ticker)
            }
            try {
                sleep(interval)
            } catch (e: InterruptedException) {
                return
            }
            if (tick != 0L && !reported) {
                L.i(TAG, "ANR")

                val error: AnrError = if (namePrefix != null) {
                    AnrError.New(tick, namePrefix!!, logThreadsWithoutStackTrace)
                } else {
                    AnrError.NewMainOnly(tick)
                }

                // Only the cause's frames are used, one per line; with no cause the text is empty.
                val errors = error.cause?.stackTrace ?: emptyArray()
                val msg = java.lang.StringBuilder()
                for (i in errors.indices) {
                    msg.append(errors[i].toString())
                    msg.append("\n")
                }
                val strMsg = msg.toString()
                L.e(TAG, "error message: $strMsg")

                for (callback in anrCallbacks) {
                    L.i(TAG, "callback: $callback")
                    // Path and emergency are passed as empty strings.
                    callback.onResult("", "", strMsg)
                }
                reported = true
            }
        }
    }

    /**
     * The default is 3000 ms.
     */
    internal fun setInterval(timeoutInterval: Long = DEFAULT_ANR_TIMEOUT) {
        interval = timeoutInterval
    }

    internal fun unRegisterAnrCallback(callback: ICrashCallback) {
        if (anrCallbacks.contains(callback)) {
            anrCallbacks.remove(callback)
        }
    }
}
