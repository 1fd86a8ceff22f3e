/*
 * Abstract base for receiving channel messages. Each instance allocates its own native receiver at
 * construction, optionally on a given task runner, and subclasses handle arrivals in
 * onMessageArrived. MessageChannel subscribes the receiver through its native pointer, notifyReady
 * signals senders that it can receive, and destroy frees the native side.
 */
package gzl.core.message

import gzl.core.util.FmlTaskRunner

/**
 * A class to receive messages from MessageChannel instances in other threads.
 */
abstract class MessageReceiver {
    private external fun nativeCreate(): Long
    private external fun nativeCreateWithRunner(taskRunner: FmlTaskRunner): Long
    private external fun nativeDestroy(nativePtr: Long)
    private external fun nativeIsBound(nativePtr: Long): Boolean
    private external fun nativeNotifyReady(nativePtr: Long): Boolean

    /**
     * Receives each arriving message together with a callback through which the subclass replies.
     */
    abstract fun onMessageArrived(message: Message, callback: MessageCallback)

    private var nativePtr: Long = 0L

    /**
     * Construction fails with an exception rather than leaving a receiver with a zero pointer.
     */
    constructor() {
        nativePtr = nativeCreate();
        if (nativePtr == 0L)
            throw IllegalStateException("Failed to create native MessageReceiver")
    }

    constructor(taskRunner: FmlTaskRunner) {
        nativePtr = nativeCreateWithRunner(taskRunner);
        if (nativePtr == 0L)
            throw IllegalStateException("Failed to create native MessageReceiver")
    }

    /**
     * Destroy the receiver.
     */
    fun destroy() {
        // Zeroing first makes repeated destroy calls harmless and makes notifyReady and
        // subscription throw afterwards.
        val pt = this.nativePtr
        this.nativePtr = 0L
        if (pt != 0L)
            nativeDestroy(pt);
    }

    /**
     * Determine if the receiver is bound.
     * @return A boolean value indicating whether the receiver is bound or not.
     */
    fun isBound(): Boolean {
        return nativeIsBound(nativePtr)
    }

    /**
     * Notify other threads that to receive messages sent from them.
     * @return true if the operation succeeded, or false if it was called earlier.
     */
    fun notifyReady(): Boolean {
        // A second call returns false rather than throwing, per the native result; only a
        // destroyed receiver throws.
        val pt = this.nativePtr
        if (pt == 0L)
            throw IllegalStateException("MessageReceiver has been destroyed")
        return nativeNotifyReady(pt);
    }

    internal fun getNativePtr(): Long {
        val pt = this.nativePtr
        if (pt == 0L) throw IllegalStateException("MessageReceiver has been destroyed")
        return pt
    }
}
