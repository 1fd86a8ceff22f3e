/*
 * The report of a blocked main thread: its cause is the main thread's stack, followed (through
 * the causes) by the stacks of the other threads the watcher was asked to cover.
 */
package com.calverex.smart.crashcaught

import android.os.Looper

internal class AnrError private constructor(duration: Long, cause: ThreadTrace?) :
    Error("Application Not Responding for at least $duration ms.", cause) {

    internal class ThreadTrace(name: String, trace: Array<StackTraceElement>, other: ThreadTrace?) :
        Throwable(name, other) {
        init {
            stackTrace = trace
        }

        override fun fillInStackTrace(): Throwable = this
    }

    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf()
        return this
    }

    companion object {
        /** The main thread first, then the threads whose name starts with prefix (all for ""). */
        fun New(duration: Long, prefix: String, logThreadsWithoutStackTrace: Boolean): AnrError {
            val main = Looper.getMainLooper().thread
            var other: ThreadTrace? = null
            Thread.getAllStackTraces()
                .filterKeys { it != main && it.name.startsWith(prefix) }
                .filterValues { logThreadsWithoutStackTrace || it.isNotEmpty() }
                .entries.sortedByDescending { it.key.name }
                .forEach { other = ThreadTrace("${it.key.name} (state = ${it.key.state})", it.value, other) }
            return AnrError(duration, ThreadTrace(threadTitle(main), main.stackTrace, other))
        }

        fun NewMainOnly(duration: Long): AnrError {
            val main = Looper.getMainLooper().thread
            return AnrError(duration, ThreadTrace(threadTitle(main), main.stackTrace, null))
        }

        private fun threadTitle(thread: Thread) = "${thread.name} (state = ${thread.state})"
    }
}
