/*
 * Starts a local MP4 recording on the message's camera using the request parameters. The folder
 * path is required. Rotation, caller and play mode are optional and default to 0, empty and live.
 * After setting record mute for the chosen play mode, it takes one of two start paths, depending
 * on whether enhanced recording applies to the device. Both paths report their outcome through a
 * CommonOperationCallback that wraps the caller's callback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.ipccamerasdk.bean.P2PRecordStartConfig
import com.calverex.smart.camera.ipccamerasdk.bean.PlayBackRecordParams
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

internal class StartRecordEvent : BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        val path = msg.params["folderPath"]
        // Without a String folder path nothing is started, and the callback gets -1310 with no
        // data.
        if (path !is String) {
            callback.onNext(-1310, null)
            return
        }

        val camera = msg.cameraHolder.camera
        val rotate =
            if (msg.params["rotateMode"] is Int) msg.params["rotateMode"] as Int else 0
        val folderPath = msg.params["folderPath"] as String
        val caller = msg.params["caller"] as? String ?: ""

        val mode =
            if (msg.params["playMode"] is String && msg.params["playMode"] == "playback") {
                ICameraP2P.PLAYMODE.PLAYBACK
            } else {
                ICameraP2P.PLAYMODE.LIVE
            }

        camera.setRecordMute(mode)

        L.i(
            "StartRecordEvent",
            "startRecordLocalMp4 caller=$caller, devId=${msg.devId}, enhanced=${SmartImageQualityRecordHelper.shouldUseEnhancedRecord(msg.devId)}"
        )

        if (SmartImageQualityRecordHelper.shouldUseEnhancedRecord(msg.devId)) {
            // The current time in milliseconds names all four files in the same folder, so a value
            // of 1234 yields 1234.mp4, 1234.jpg, 1234_enhanced.mp4 and 1234_enhanced.jpg.
            val fileName = System.currentTimeMillis().toString()
            val playBackRecordParams = PlayBackRecordParams().apply {
                this.folderPath = folderPath
                this.mp4FileName = "$fileName.mp4"
                this.thumbFileName = "$fileName.jpg"
                this.aiFrameFileName = "${fileName}_enhanced.mp4"
                this.aiThumbnailFileName = "${fileName}_enhanced.jpg"
                this.rotate = rotate
            }

            val recordConfig = P2PRecordStartConfig().apply {
                // The enhanced path hands its settings over as a config object flagged for the
                // JSON method, instead of the positional arguments used by the normal path.
                this.invokeJsonMethod = true
                this.params = playBackRecordParams
            }

            L.i("StartRecordEvent", "startRecord enhanced, devId=${msg.devId}, path=${folderPath}, fileName=${fileName}")
            camera.startRecordLocalMp4(recordConfig, CommonOperationCallback(callback))
        } else {
            L.i("StartRecordEvent", "startRecord normal, devId=${msg.devId}, path=${folderPath}, rotate=${rotate}")
            // The normal path supplies only folder, application context and rotation, and sets no
            // file names itself.
            camera.startRecordLocalMp4(
                folderPath,
                AppUtils.getContext(),
                rotate,
                CommonOperationCallback(callback)
            )
        }
    }
}
