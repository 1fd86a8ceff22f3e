/*
 * Turns ThingMediaPlayer callbacks into state and UI changes on a BaseAlbumVideoView. Running-info
 * codes update isPlaying and start follow-up work when the clip is prepared or has completed. Each
 * video frame may rotate the texture view, make it visible, push its YUV planes to it and update
 * the playback position. Work that touches views or the outer listener is posted to the view's UI
 * thread, while isPlaying and currentPosition are written directly inside the callback.
 */
package com.calverex.smart.album.view

import android.view.View

import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener

import java.nio.ByteBuffer

class BaseAlbumVideoViewMediaPlayerListener(private val videoView: BaseAlbumVideoView) :
    MediaPlayerListener {
    override fun onReceiveRunningInfo(runningInfo: ThingRunningInfo?) {
        L.i(videoView.logTag(), "onReceiveRunningInfo=======:$runningInfo")
        runningInfo?.apply {
            when (runningInfo.ulError) {
                0 -> {
                    L.i(videoView.logTag(), "=======IDLE=======")
                }

                1 -> {
                    L.i(videoView.logTag(), "=========Init=========")
                }

                2 -> {
                    L.i(videoView.logTag(), "=========Preparing=========")
                }

                3 -> {
                    L.i(videoView.logTag(), "=========Prepared========= \uff0ctime:${System.currentTimeMillis()}")
                    // Sound is opened before the prepared notification is posted, and only for
                    // views whose needSound() is true.
                    if (videoView.needSound()) videoView.mMediaPlayer?.openSound()
                    videoView.post { notifyPrepared(videoView) }
                }

                4 -> {
                    videoView.isPlaying = true
                    L.i(videoView.logTag(), "=========Running=========")
                }

                5 -> {
                    videoView.isPlaying = false
                    L.i(videoView.logTag(), "=========Complete=========")
                    // On completion the controller shows the paused icon and the player is
                    // prepared again, so the Prepared branch runs again if the player reports that
                    // state.
                    videoView.post { prepareAsyncPlayer(videoView) }
                }

                6 -> {
                    videoView.isPlaying = false
                    L.i(videoView.logTag(), "=========Paused=========")
                }

                else -> {
                }
            }
        }
    }

    private fun reportVideoProgress(view: BaseAlbumVideoView) {
        // Progress is suppressed while paused or stopped, so frames rendered after a seek do not
        // report progress unless the clip is playing.
        if (view.isPlaying)
            view.onAlbumVideoViewListener?.onProgressChanged(
                view.currentPosition.toInt(), view.duration
            )
    }

    override fun onReceiveVideoFrame(
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        videoFrameInfo: ThingVideoFrameInfo?
    ) {
        L.i(videoView.logTag(), "onReceiveVideoFrame: videoFrameInfo:${videoFrameInfo?.timeStamp}")
        videoFrameInfo?.apply {
            // The rotation is only re-applied when it differs from the view's current rotation,
            // which avoids posting work on every frame.
            videoView.resolveVideoRotation(videoFrameInfo).let {
                if (videoView.mgVideoView?.rotation != it) {
                    L.i(
                        videoView.logTag(),
                        "isMirror:${this.mirror},current angle:$it"
                    )
                    videoView.mgVideoView?.post {
                        rotateVideoView(videoView, it)
                    }
                }
            }
            // This is the other half of initMediaPlayer hiding the view: the first frame makes it
            // visible.
            if (videoView.mgVideoView?.visibility == View.GONE) {
                videoView.mgVideoView?.post { showVideoView(videoView) }
            }
            videoView.mgVideoView?.updateFrameYUVData(
                y, u, v,
                videoFrameInfo.nWidth, videoFrameInfo.nHeight
            )
            // Progress is reported only when the timestamp changes; timestamps 1000, 1000, 1040
            // produce two reports.
            if (this.timeStamp != videoView.currentPosition) {
                videoView.apply {
                    currentPosition = videoFrameInfo.timeStamp
                    L.i(
                        videoView.logTag(),
                        "currentPosition:${videoView.currentPosition}, max:$duration"
                    )
                    videoView.post { reportVideoProgress(videoView) }
                }
            }
        }
    }

    private fun rotateVideoView(baseAlbumVideoView: BaseAlbumVideoView, angle: Float) {
        baseAlbumVideoView.mgVideoView?.apply {
            setMRotation(angle)
        } ?: return
    }

    private fun showVideoView(baseAlbumVideoView: BaseAlbumVideoView) {
        baseAlbumVideoView.mgVideoView?.visibility = View.VISIBLE
    }

    private fun prepareAsyncPlayer(baseAlbumVideoView: BaseAlbumVideoView) {
        baseAlbumVideoView.apply {
            setPlayerControllerState(true)
            mMediaPlayer?.asyncPrepare()
        }
    }

    private fun notifyPrepared(baseAlbumVideoView: BaseAlbumVideoView) {
        baseAlbumVideoView.apply {
            // The progress bar is reset to 0 against the clip's duration before any autoplay
            // starts.
            onAlbumVideoViewListener?.onProgressChanged(0, duration)
            if (autoPlay) {
                startVideo()
                autoPlay = false
            }
        }
    }
}
