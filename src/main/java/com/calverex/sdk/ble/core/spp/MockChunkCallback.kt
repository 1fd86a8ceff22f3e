/*
 * Logging-only callback for mock chunk writes: it reports each chunk's outcome by index and
 * completes nothing else.
 */
package com.calverex.sdk.ble.core.spp

import com.calverex.sdk.bluetooth.SendCallback
import com.calverex.smart.android.common.utils.L

internal class MockChunkCallback(private val index: Int) : SendCallback {
    override fun onSuccess() {
        L.d("SppAudioChannel", "  mock chunk[$index] sent ok")
    }

    override fun onError(errorMsg: String?) {
        L.e("SppAudioChannel", "  mock chunk[$index] send error: $errorMsg")
    }
}
