/*
 * Receives the cover choice made by getLatestMultiCoverImage for one device.
 */
package com.calverex.smart.camera.base.cover

interface MultiCoverCallback {
    fun onResult(result: MultiCoverResult)
}
