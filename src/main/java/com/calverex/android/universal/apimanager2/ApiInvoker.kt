/*
 * Runs API actions on one handler thread, either the thread passed in or a default thread started
 * on first use. Any Throwable from an action is either turned into an error result through
 * errorProvider or dropped. invokeBlocking runs the action inline when already on the API thread;
 * otherwise it posts the action and waits under blockingLock for the result. invokeNonBlocking
 * runs inline or posts without waiting, and skips the action once destroyed is set. destroy may be
 * called only on the API thread.
 */
package com.calverex.android.universal.apimanager2

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ApiInvoker<T>(
    val errorProvider: ApiErrorProvider<T>,
    private val thread: HandlerThread? = null,
) {
    companion object {
        const val DEFAULT_API_THREAD_NAME = "TUNI_API_Thread"

        /**
         * Any value of zero or below makes invokeBlocking wait with no time limit, so only a
         * signal or an interrupt ends the wait.
         */
        const val SYNC_INVOKE_TIMEOUT_MS = -1L // No timeout, wait til Thread.interrupted

        private fun prepareDefaultThread(): HandlerThread {
            return HandlerThread(DEFAULT_API_THREAD_NAME).apply {
                start()
            }
        }
    }

    /**
     * Volatile because it is written on the API thread and read inside posted blocks. Only
     * invokeNonBlocking reads it.
     */
    @Volatile
    var destroyed: Boolean = false
        private set
    val blockingLock = ReentrantLock()


    /**
     * The default thread is created and started on the first access to apiThread, such as the
     * first invoke call or a destroy call.
     */
    val apiThread: HandlerThread by lazy {
        thread ?: prepareDefaultThread()
    }

    val apiHandler: Handler by lazy {
        Handler(apiThread.looper)
    }

    /**
     * Fixed at SYNC_INVOKE_TIMEOUT_MS, which is -1, so blocking calls take the untimed await
     * branch.
     */
    val syncInvocationTimeoutMs: Long = SYNC_INVOKE_TIMEOUT_MS

    fun destroy() {
        // HandlerThread is a Thread, so comparing it with currentThread identifies the API thread.
        if (Thread.currentThread() != apiThread) {
            throw IllegalStateException("destroy() must be called from the API thread")
        }
        destroyed = true
        if (thread == null) {
            apiThread.quitSafely()
        }
    }

    /**
     * Any Throwable, including Errors, becomes the provider's error result, so a failing action
     * still returns a T.
     */
    fun executeActionOrError(action: () -> T): T {
        return try {
            action()
        } catch (throwable: Throwable) {
            // Uncaught exception in api result collection
            errorProvider.provideErrorResult(throwable)
        }
    }

    /**
     * Any Throwable is dropped, so a failing action produces no result and no signal to the
     * caller.
     */
    fun executeActionSafe(action: () -> Unit) {
        try {
            action()
        } catch (throwable: Throwable) {
            // Uncaught exception in api action
        }
    }

    /**
     * Invoke an API action on the api thread, and return the value result.<P>
     *
     * <strong>Runs the action directly</strong> and returns the [T] if called from api thread.
     *
     * <strong>Will block the current thread</strong> if called from another thread. The timeout is [syncInvocationTimeoutMs].
     */
    fun invokeBlocking(action: () -> T): T {
        // Running inline here is required. Posting to this thread's own looper and then waiting
        // would block the very thread that must run the post.
        if (Thread.currentThread() == apiThread) {
            return executeActionOrError(action)
        }

        // Use a variable to hold the result value which can be shared across threads (api thread & calling thread).
        var resultHolder: T? = null
        // Use a variable to indicate whether the result has been returned. Will double-check in the blocking lock.
        var resultReturned = false

        val cond = blockingLock.newCondition()

        // The lock is held while posting, so the posted block cannot store the result and signal
        // until await releases the lock. Even an action that finishes at once therefore cannot
        // signal before the wait starts.
        blockingLock.withLock {
            // A destroyed invoker's default thread has quit, so the post is refused and nothing
            // is waited for.
            val posted = apiHandler.post {
                val result = executeActionOrError(action)

                blockingLock.withLock {
                    resultHolder = result
                    resultReturned = true
                    cond.signal()
                }
            }

            // The untimed wait repeats until resultReturned is set; a timed await can end by signal,
            // timeout or spurious wakeup. In every case, resultReturned decides whether a real
            // result or the timeout result is returned.
            try {
                if (syncInvocationTimeoutMs <= 0) {
                    // No timeout, waiting til interrupted
                    while (posted && !resultReturned) {
                        cond.await()
                    }
                } else {
                    cond.await(syncInvocationTimeoutMs, TimeUnit.MILLISECONDS)
                }
            } catch (interruptedException: InterruptedException) {
                @Suppress("UNCHECKED_CAST")
                return if (resultReturned) {
                    // The holder is typed T? while T may itself be nullable, so the value is cast
                    // back to T.
                    resultHolder as T
                } else
                    errorProvider.provideTimeoutResult()
            }

            @Suppress("UNCHECKED_CAST")
            return if (resultReturned) {
                resultHolder as T
            } else
                errorProvider.provideTimeoutResult()
        }
    }

    /**
     * Invoke an API action on the api thread without waiting for it, unless destroyed.
     *
     * <strong>Runs the action directly</strong> if called from api thread.
     *
     * <strong>Will not block the current thread</strong>, performing the action on the api thread asynchronously
     */
    fun invokeNonBlocking(action: () -> Unit) {
        // destroyed is checked at run time both inline and inside the posted block. An action
        // posted before destroy but reaching the thread afterwards is therefore dropped.
        if (Thread.currentThread() == apiThread) {
            if (!destroyed) {
                executeActionSafe(action)
            }
            return
        }

        // Post the runnable to the api thread, not blocking the caller
        apiHandler.post {
            if (!destroyed) {
                executeActionSafe(action)
            }
        }
    }
}
