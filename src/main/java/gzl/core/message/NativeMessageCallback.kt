/*
 * Wraps a native reply handler so Kotlin receivers can answer native senders; the first response
 * consumes the pointer, and if none arrives, finalize releases it.
 */
package gzl.core.message

class NativeMessageCallback(private var nativePtr: Long) : MessageCallback {
    private external fun nativeOnResponse(nativePtr: Long, data: String)
    private external fun nativeRelease(nativePtr: Long)

    fun finalize() {
        val nativePtr = this.nativePtr;
        if (nativePtr != 0L) {
            this.nativePtr = 0
            nativeRelease(nativePtr);
        }
    }

    /**
     * Zeroing the pointer makes later responses no-ops and stops finalize from calling
     * nativeRelease on it.
     */
    override fun onResponse(response: MessageResponse) {
        val nativePtr = this.nativePtr;
        if (nativePtr != 0L) {
            this.nativePtr = 0
            nativeOnResponse(nativePtr, response.data);
        }
    }
}
