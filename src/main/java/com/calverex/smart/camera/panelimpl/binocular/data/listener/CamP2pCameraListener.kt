/*
 * Adapts P2P camera SDK frame and session callbacks to a CamCameraListener and posts each listener
 * call onto the UI thread. The frame-info YUV callback first hands off to the field-based
 * overload, which reports every frame's timestamp. It then compares nWidth, nHeight and codecId
 * with cached values, so the resolution callback fires only on a change. Session status changes go
 * both to the listener and out as a session-start success event tagged with this instance's
 * identity hash.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.listener

import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraListener
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import java.nio.ByteBuffer

class CamP2pCameraListener(
    private val devId: String?,
    private val cameraListener: CamCameraListener?
) : AbsP2pCameraListener() {
    /**
     * Last-seen frame geometry and codec start at 0, so the first frame with any nonzero size or
     * codec notifies. Example: 1920x1080 followed by 1920x1080 notifies once, and a later 1280x720
     * frame notifies again.
     */
    private var curWidth = 0
    private var curHeight = 0
    private var codecId = 0

    override fun onReceiveFrameYUVData(
        sessionId: Int,
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        videoFrameInfo: ThingVideoFrameInfo?,
        camera: Any?
    ) {
        // A null frame info drops the frame entirely: no timestamp and no resolution update.
        videoFrameInfo?.let {
            // The timestamp path is shared with SDK calls that arrive without a frame-info object.
            onReceiveFrameYUVData(
                sessionId, y, u, v,
                it.width, it.height, it.frameRate,
                it.isKeyFrame, it.timeStamp, it.progress, it.duration, camera
            )
            // Notify the UI only when resolution or codec actually changes
            if (curWidth != it.nWidth || curHeight != it.nHeight || this.codecId != it.codecId) {
                // The cache is updated on the callback thread before the UI post, so frames that
                // follow do not queue duplicate notifications.
                curWidth = it.nWidth
                curHeight = it.nHeight
                codecId = it.codecId
                ThreadEnv.ui().execute {
                    cameraListener?.onVideoFrameResolutionChanged(it.nWidth, it.nHeight)
                }
            }
        }
    }

    override fun onReceiveFrameYUVData(
        sessionId: Int,
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        width: Int,
        height: Int,
        nFrameRate: Int,
        nIsKeyFrame: Int,
        timestamp: Long,
        nProgress: Long,
        nDuration: Long,
        camera: Any?
    ) {
        // Only the timestamp is forwarded; the buffers and the other frame fields are ignored
        // here.
        ThreadEnv.ui().execute {
            cameraListener?.onVideoFrameTimestampChanged(timestamp)
        }
    }

    override fun receiveFrameDataForMediaCodec(
        avChannel: Int,
        buf: ByteArray,
        length: Int,
        pFrmNo: Int,
        pFrmInfoBuf: ByteArray,
        isIframe: Boolean,
        codecId: Int
    ) {
        super.receiveFrameDataForMediaCodec(avChannel, buf, length, pFrmNo, pFrmInfoBuf, isIframe, codecId)
    }

    override fun onSessionStatusChanged(camera: Any, sessionId: Int, sessionStatus: Int) {
        ThreadEnv.ui().execute {
            cameraListener?.onSessionStatusChanged(sessionId, sessionStatus)
        }
        // Sent on the calling thread for every status value, always as a SESSION/START success;
        // identityHashCode tells apart events from different listener instances.
        CameraEventSender.sendSuccessEvent(
            devId,
            CameraNotifyModel.ACTION.SESSION,
            CameraNotifyModel.SUB_ACTION.START,
            System.identityHashCode(this)
        )
    }
}
