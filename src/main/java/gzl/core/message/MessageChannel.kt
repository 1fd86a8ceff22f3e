/*
 * Kotlin handle over a native message channel held as a raw pointer. Instances come only from the
 * factories. create allocates a native channel that this object owns, optionally tied to a task
 * runner, while attachNative wraps an existing pointer and by default leaves its lifetime to
 * others. Messages go to a target, receivers subscribe per target and get an ID for unsubscribing,
 * and every operation throws once destroy has zeroed the pointer.
 */
package gzl.core.message

import gzl.core.util.FmlTaskRunner

/**
 * A class to send messages to MessageReceiver instances in different other threads.
 */
class MessageChannel private constructor() {
    private external fun nativeCreate(): Long
    private external fun nativeCreateWithRunner(taskRunner: FmlTaskRunner): Long
    private external fun nativeDestroy(nativePtr: Long)

    private external fun nativeSendMessage(
        nativePtr: Long,
        target: Int,
        type: String,
        data: String,
        callback: MessageCallback?
    )

    private external fun nativeSubscribeMessage(nativePtr: Long, target: Int, receiverNativePtr: Long): Int
    private external fun nativeUnsubscribeMessage(nativePtr: Long, subscribeId: Int)

    /**
     * Zero means destroyed or never created; each operation checks it before reaching native code.
     */
    private var nativePtr: Long = 0
    /**
     * Only an owning channel frees the native object in destroy.
     */
    private var owner: Boolean = true

    companion object {
        @JvmStatic
        fun create() : MessageChannel {
            return MessageChannel().apply {
                nativePtr = nativeCreate()
                owner = true
                // A zero pointer returned from native creation is treated as failure.
                if (nativePtr == 0L)
                    throw IllegalStateException("Failed to create native MessageChannel")
            }
        }

        @JvmStatic
        fun create(taskRunner: FmlTaskRunner) : MessageChannel {
            return MessageChannel().apply {
                nativePtr = nativeCreateWithRunner(taskRunner)
                owner = true
                if (nativePtr == 0L)
                    throw IllegalStateException("Failed to create native MessageChannel")
            }
        }

        /**
         * Wraps an existing native channel; with owner false, destroy only detaches this handle
         * and leaves the native object alive.
         */
        @JvmStatic
        @JvmOverloads
        fun attachNative(nativePtr: Long, owner: Boolean = false): MessageChannel {
            return MessageChannel().apply {
                if (nativePtr == 0L)
                    throw IllegalStateException("Failed to create native MessageChannel")
                this.nativePtr = nativePtr
                this.owner = owner
            }
        }
    }

    /**
     * Destroy the MessageChannel instance.
     */
    fun destroy() {
        // Clearing the pointer before freeing makes a second destroy do nothing and makes later
        // calls throw instead of touching a freed object.
        val nativePtr = this.nativePtr
        this.nativePtr = 0
        if (nativePtr != 0L && owner) {
            nativeDestroy(nativePtr)
        }
    }

    /**
     * Send a message to a receiver.
     * @param message The message to be sent.
     */
    @JvmOverloads
    fun sendMessage(message: Message, callback: MessageCallback? = null) {
        var nativePtr = this.nativePtr
        if (nativePtr == 0L)
            throw IllegalStateException("MessageChannel has been destroyed")
        // Only the target's integer code crosses into native code; the callback may be null, in
        // which case none is passed.
        nativeSendMessage(nativePtr, message.target.nativeValue, message.type, message.data, callback);
    }

    /**
     * Subscribe a MessageReceiver for messages sent to a specific target.
     * @param target The target to monitor.
     * @param receiver The receiver to be subscribed.
     * @return A subscribe ID that can be used to unsubscribe the receiver.
     */
    fun subscribeMessage(target: MessageTarget, receiver: MessageReceiver): Int {
        var nativePtr = this.nativePtr
        if (nativePtr == 0L)
            throw IllegalStateException("MessageChannel has been destroyed")
        // getNativePtr throws for a destroyed receiver, so a dead receiver is never handed to
        // native subscription.
        return nativeSubscribeMessage(nativePtr, target.nativeValue, receiver.getNativePtr());
    }

    /**
     * Unsubscribe a MessageReceiver from messages.
     * @param subscribeId The subscribe ID of the receiver.
     */
    fun unsubscribeMessage(subscribeId: Int) {
        val nativePtr = this.nativePtr
        if (nativePtr == 0L)
            throw IllegalStateException("MessageChannel has been destroyed")
        nativeUnsubscribeMessage(nativePtr, subscribeId);
    }
}
