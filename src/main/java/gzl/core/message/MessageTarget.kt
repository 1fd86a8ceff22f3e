/*
 * Thread kinds a message can be addressed to, each carrying the integer code passed to native
 * code.
 */
package gzl.core.message

/**
 * An enum that stands for message targets. Only messages sent to the
 * target where a MessageReceiver resides are receivable.
 */
enum class MessageTarget(internal val nativeValue: Int) {
    NONE(0), // messages sent to the target can never be received in any receivers.
    MAIN(1), // messages sent to the target can only be received in MessageReceiver
             // instances which reside in the main thread.
    BACKGROUND(2), // messages sent to the target can only be received in background
                   // threads.
    NATIVE(3); // messages sent to the target can only be received by native receivers.

    companion object {
        /**
         * Maps a native code back to a target; any unknown code, for example 7 or a negative
         * value, falls back to NONE rather than throwing.
         */
        internal fun fromNativeValue(nativeValue: Int): MessageTarget {
            return when(nativeValue) {
                1 -> MAIN
                2 -> BACKGROUND
                3 -> NATIVE
                else -> NONE
            }
        }
    }
}
