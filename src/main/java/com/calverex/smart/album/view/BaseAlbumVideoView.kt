/*
 * Hosts a single album video clip and drives a ThingMediaPlayer through the view's window
 * lifecycle. A new player is created on every attach and torn down on every detach. Playback state
 * comes back through BaseAlbumVideoViewMediaPlayerListener, which sets isPlaying, currentPosition
 * and visibility. The start, stop and controller code here reads those fields. Seek-bar callbacks
 * pause playback during a drag, seek on release and then resume, while the controller icon's alpha
 * tracks whether controls are shown.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import com.calverex.smart.mediaplayer.ThingMediaPlayer
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo

open class BaseAlbumVideoView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Bound to the main looper so the delayed resume notification runs on the UI thread and can be
     * cancelled through delayedRunnable.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    var duration: Int = 0
    /**
     * Holds the latest frame timestamp written by the listener; it is compared to frame timestamps
     * to decide when to report progress.
     */
    var currentPosition: Long = 0
    /**
     * Consumed once by the listener when the player reports it is prepared: playback starts and
     * the flag is cleared.
     */
    var autoPlay = false
    var mgController: ImageView? = null
    var mgVideoView: YUVMonitorTextureView? = null
    var mControllerViewAnimator: ViewPropertyAnimator? = null

    /**
     * Last seek-bar value reported during a drag, used as the seek target when the drag ends.
     */
    private var curTime = 0
    private var delayedRunnable: Runnable? = null

    /**
     * Set only when a drag starts while playing, so releasing the seek bar resumes just the clips
     * that were running.
     */
    var shouldRestorePlaying = false

    open fun logTag(): String = "AbsAlbumVideoView_TAG"

    open fun needSound() = false

    var mMediaPlayer: ThingMediaPlayer? = null

    var mMediaBean: MediaBean? = null

    var isPlaying: Boolean = false

    var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    private val mediaPlayerListener = BaseAlbumVideoViewMediaPlayerListener(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach builds a fresh player, because detach destroys and nulls the previous one.
        initMediaPlayer()
        L.i(logTag(), "onAttachedToWindow: ${mMediaBean?.name}")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The pending resume notification is dropped first so it cannot reach the listener after
        // teardown.
        delayedRunnable?.let {
            handler.removeCallbacks(it)
        }
        resetVideoPlayerStatus()
        destroyMediaPlayer()
        L.i(logTag(), "onDetachedFromWindow: ${mMediaBean?.name}")
    }

    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        L.i(logTag(), "onImmersionModeChanged isImmersed:$isImmersed, isAnimate:$isAnimate")
        val controllerViewAlpha = if (isImmersed) 0F else 1F
        // The target alpha is computed but only applied while playing; when paused, the controller
        // keeps the alpha set by setPlayerControllerState(true).
        if (!isAnimate || !isPlaying) {
            return
        }
        // Cancelling first stops an unfinished fade from overriding the new target alpha.
        mControllerViewAnimator?.cancel()
        mControllerViewAnimator =
            mgController?.animate()?.alpha(controllerViewAlpha)?.setDuration(300)
        mControllerViewAnimator?.start()
    }

    fun setAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
        L.i(
            logTag(),
            "setOnAlbumVideoViewListener${listener.hashCode()}"
        )
    }

    open fun setData(mediaBean: MediaBean?) {
        L.i(logTag(), "setData:" + JSON.toJSONString(mediaBean))
        mMediaBean = mediaBean
        // The bean's duration is narrowed to Int and later reported as the progress maximum; a
        // null bean keeps the previous duration.
        mediaBean?.let { duration = it.duration.toInt() }
        // Before the first attach mMediaPlayer is null, so the stop and seek steps do nothing
        // then.
        stopVideo()
        resetVideoPlayerStatus()
    }

    fun onProgressChanged(value: Int) {
        this.curTime = value
    }

    fun onStartTrackingTouch() {
        L.i(logTag(), "onStartTrackingTouch, isPlaying:$isPlaying")
        delayedRunnable?.let { handler.removeCallbacks(it) }
        setPlayerControllerState(true)
        if (isPlaying) {
            // 开始拖动进度条时，暂停视频
            shouldRestorePlaying = true
            stopVideo()
        }
    }

    fun onStopTrackingTouch() {
        L.i(
            logTag(),
            "onStopTrackingTouch, isPlaying:$isPlaying, shouldRestorePlaying:$shouldRestorePlaying"
        )
        // Seeks to the last dragged value, e.g. dragging to 5000 seeks to 5000 on release.
        seekTo(this.curTime)
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            // Playback restarts 300 ms after release. The listener is told 2000 ms after release,
            // and any earlier pending notification is removed first, so quick repeated drags
            // notify only once.
            postDelayed({ startVideoOnStopTracking(this) }, 300)
            delayedRunnable?.let { handler.removeCallbacks(it) }
            delayedRunnable = Runnable { notifyStartVideoOnStopTracking(this) }
            delayedRunnable?.let { handler.postDelayed(it, 2000) }
        }
    }

    open fun initMediaPlayer() {
        L.i(logTag(), "initMediaPlayer, data source:${mMediaBean?.mediaUri?.toString()}")
        // The texture view stays hidden until the listener sees the first decoded frame and makes
        // it visible.
        mgVideoView?.visibility = GONE
        mMediaPlayer = ThingMediaPlayer()
        mMediaPlayer?.createMediaPlayer()
        mMediaPlayer?.regesiterMediaPlayerListener(mediaPlayerListener)
    }

    private fun destroyMediaPlayer() {
        // Unregistering first stops player callbacks from touching the view during teardown.
        mMediaPlayer?.unRegesiterMediaPlayerListener(mediaPlayerListener)
        val closeThread = Thread { closeSoundOnDestroy(this) }
        // The calling thread blocks on join until the sound has closed, and only when needSound()
        // is true; an interrupt is logged and teardown continues.
        if (needSound()) {
            closeThread.start()
            try {
                closeThread.join()
            } catch (e: InterruptedException) {
                L.e(logTag(), "Error closing sound: ${e.message}")
            }
        }
        mMediaPlayer?.close()
        mMediaPlayer?.destroyMediaPlayer()
        mMediaPlayer = null
        // Flags are reset so a later attach starts from a stopped state with no pending resume.
        isPlaying = false
        shouldRestorePlaying = false
        L.i(logTag(), "destroyMediaPlayer")
    }

    /**
     * Must be called after the layout holding mg_controller and mg_video_view is inflated; missing
     * views stay null and every later call on them is skipped.
     */
    open fun initVideoPlayer() {
        mgController = findViewById(R.id.mg_controller)
        mgController?.setOnClickListener { onControllerClick(it) }
        mgVideoView = findViewById(R.id.mg_video_view)
        mgVideoView?.setOnClickListener { onVideoViewClick(it) }
    }

    fun resetVideoPlayerStatus() {
        seekTo(0)
        L.i(logTag(), "resetVideoPlayerStatus")
    }

    private fun seekTo(msec: Int) {
        mMediaPlayer?.seekTo(msec)
        L.i(logTag(), "seekTo: $msec")
    }

    fun onActivityRestart() {

    }

    /**
     * true shows the stop icon fully opaque at once; false shows the start icon and fades it out
     * over 400 ms.
     */
    internal fun setPlayerControllerState(isPause: Boolean) {
        if (!isPause) {
            mgController?.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = mgController?.animate()?.alpha(0F)?.setDuration(400)
            mControllerViewAnimator?.start()
        } else {
            mControllerViewAnimator?.cancel()
            mgController?.alpha = 1f
            mgController?.setBackgroundResource(R.drawable.local_album_stop)
        }
        L.i(logTag(), "setPlayerControllerState isPause:$isPause")
    }

    fun startVideo() {
        // isPlaying only changes when the player reports its state, so these guards follow the
        // player's last reported state, not the last call made here.
        if (isPlaying) {
            return
        }
        L.i(logTag(), "startVideo")
        setPlayerControllerState(false)
        mMediaPlayer?.startPlay()
    }

    fun stopVideo() {
        if (!isPlaying) {
            return
        }
        L.i(logTag(), "stopVideo")
        setPlayerControllerState(true)
        mMediaPlayer?.pause()
    }

    /**
     * Defaults to the frame's ori_angle, or 0 when no frame info is given; subclasses may override
     * it to adjust rotation.
     */
    open fun resolveVideoRotation(videoFrameInfo: ThingVideoFrameInfo?): Float =
        videoFrameInfo?.ori_angle ?: 0f

    private fun startVideoOnStopTracking(baseAlbumVideoView: BaseAlbumVideoView) {
        baseAlbumVideoView.startVideo()
    }

    private fun onControllerClick(view: View) {
        // While the controller is hidden, a click passes on to this view
        if (mgController?.alpha != 1F) {
            performClick()
        } else {
            if (isPlaying) {
                stopVideo()
            } else {
                startVideo()
            }
            // Reports isPlaying as read right after the call; the player's state callback updates
            // that flag on its own schedule.
            onAlbumVideoViewListener?.onPlayStateChanged(isPlaying)
        }
    }

    private fun onVideoViewClick(view: View) {
        onAlbumVideoViewListener?.onClickVideoView()
    }

    private fun notifyStartVideoOnStopTracking(baseAlbumVideoView: BaseAlbumVideoView) {
        baseAlbumVideoView.onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
    }

    private fun closeSoundOnDestroy(baseAlbumVideoView: BaseAlbumVideoView) {
        baseAlbumVideoView.mMediaPlayer?.apply {
            closeSound()
        }
    }

    companion object {
        private const val MEDIA_STATE_IDLE = 0
        private const val MEDIA_STATE_INITIALIZED = 1
        private const val MEDIA_STATE_PREPARING = 2
        private const val MEDIA_STATE_PREPARED = 3
        private const val MEDIA_STATE_RUNNING = 4
        private const val MEDIA_STATE_COMPLETE = 5
        private const val MEDIA_STATE_PAUSED = 6
    }
}
