/*
 * Dispatches simple camera commands from an EventMsg to the matching IThingSmartCameraP2P call,
 * and CommonOperationCallback turns each result into a HandleEventResultCallback code. For
 * STOP_PREVIEW the callback is wrapped first, so a successful stop also clears the device's
 * preview state. Events without a branch make no camera call.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

class CommonEvent : BasePostMan() {
    override fun onHandle(
        msg: EventMsg,
        callback: HandleEventResultCallback
    ) {
        val camera = msg.cameraHolder.camera
        var handleCallback = callback
        // The wrapper updates the tracker only on code 0, then always passes the original code and
        // data on, so callers see the same result either way.
        if (msg.event == ThingCameraEvent.STOP_PREVIEW) {
              handleCallback =  object :HandleEventResultCallback{
                  override fun onNext(code: Int, data: Any?) {
                      if (code ==0){
                          //停止预览后清空预览标记
                          L.i("xiaochengxu", "STOP_PREVIEW ")
                          SmartImageQualityPreviewStateTracker.onPreviewStateChanged(
                              msg.devId, "inPreview", false
                          )
                      }
                      callback.onNext(code, data)
                  }

              }



        }
        val mOperationCallback =  CommonOperationCallback(handleCallback)
        val params = msg.params
        when (msg.event) {
            ThingCameraEvent.STOP_PREVIEW -> camera.stopPreview(mOperationCallback)
            ThingCameraEvent.PAUSE_PLAYBACK -> camera.pausePlayBack(mOperationCallback)
            ThingCameraEvent.RESUME_PLAYBACK -> camera.resumePlayBack(mOperationCallback)
            ThingCameraEvent.STOP_PLAYBACK -> camera.stopPlayBack(mOperationCallback)
            ThingCameraEvent.START_TALK -> camera.startAudioTalk(mOperationCallback)
            ThingCameraEvent.STOP_TALK -> camera.stopAudioTalk(mOperationCallback)
            ThingCameraEvent.PAUSE_DOWNLOAD_PLAYBACK -> camera.pausePlayBackDownload(
                mOperationCallback
            )
            ThingCameraEvent.RESUME_DOWNLOAD_PLAYBACK -> camera.resumePlayBackDownload(
                mOperationCallback
            )
            ThingCameraEvent.STOP_DOWNLOAD_PLAYBACK -> camera.stopPlayBackDownload(
                mOperationCallback
            )
            ThingCameraEvent.DISCONNECT -> {
                // A missing params map, a missing key or a null value all fall back to true.
                // containsKey returns a non-null Boolean either way, so the lookup always runs
                // whenever params exists.
                val force = params?.containsKey("force")?.let { params["force"] } ?: true
                // Only a real Boolean is honored: force=false disconnects with false, while a
                // string such as "false" fails the cast and becomes true.
                camera.disconnect((force as? Boolean ?: true), mOperationCallback)
            }
            else -> {}
        }
    }
}
