/*
 * Takes a snapshot, but only when an IPCSnapshotConfig is present in the parameters. If
 * SmartImageQualityRecordHelper selects enhanced recording for the device, the supplied config is
 * ignored. A new one is built instead, with a timestamped file, an AI frame path and album saving
 * turned on. Otherwise the supplied config is used as is, and both paths report through
 * CommonOperationCallback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotParams
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

class SnapshotEvent: BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        if (msg.params["config"] !is IPCSnapshotConfig){
            callback.onNext(-1310, null)
            return
        }
        val camera = msg.cameraHolder.camera
        // rotateMode defaults to 0 when it is absent or not an Int, and is copied into both the
        // params and the config.
        val rotateMode = msg.params["rotateMode"] as? Int ?: 0
        if (SmartImageQualityRecordHelper.shouldUseEnhancedRecord(msg.devId)) {
            val dictionary = IPCCameraUtils.recordSnapshotPath(msg.devId)
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            // A slash is added only when missing, so "a/b" and "a/b/" both give
            // "a/b/<millis>.jpg". config.dictionary still keeps the value exactly as returned.
            val dirPath = if (dictionary.endsWith("/")) dictionary else "$dictionary/"
            val snapshotParams = IPCSnapshotParams().apply {
                absoluteFilePath = dirPath + fileName
                this.rotation = rotateMode
                // currentTimeMillis is read again here, so the AI frame name can differ by a few
                // milliseconds from the main file name.
                aiFrameFilePath = dirPath + System.currentTimeMillis() + "_ai.jpg"
            }
            val config = IPCSnapshotConfig().apply {
                this.dictionary = dictionary
                this.fileName = fileName
                this.rotateMode = rotateMode
                isSaveToAlbum = true
                invokeJsonMethod = true
                this.snapshotParams = snapshotParams
            }
            L.i("SnapshotEvent", "snapshot enhanced, devId=${msg.devId}, path=$dirPath$fileName, aiFramePath=${snapshotParams.aiFrameFilePath}")
            camera.snapshotWithConfig(
                AppUtils.getContext(),
                config,
                CommonOperationCallback(callback)
            )
        } else {
            L.i("SnapshotEvent", "snapshot normal, devId=${msg.devId}")
            camera.snapshotWithConfig(
                AppUtils.getContext(),
                msg.params["config"] as IPCSnapshotConfig,
                CommonOperationCallback(callback)
            )
        }
    }
}
