/*
 * Shows a local album video with a cover image and a single play/pause controller, and reports
 * playback progress and play state to a listener. `startVideo` and `stopVideo` drive playback and
 * fade or restore the cover and controller through `setPlayerViewVisibility`. While playing, a 16
 * ms timer posts progress updates to the UI thread and cancels itself once playback stops.
 * `hasUri`, set by `setVideoURI`, decides whether the controller is shown at all and whether a
 * reset rewinds to 0. A host seek bar drives seeking through `onStartTrackingTouch`,
 * `onProgressChanged` and `onStopTrackingTouch` in that order.
 */
package com.calverex.smart.ipc.localphotovideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.album.R
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.databinding.LocalViewCameraAlbumVideoBinding
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import java.util.Timer
import java.util.TimerTask

class LocalAlbumVideoView : ConstraintLayout {

    companion object {
        private const val TAG = "AlbumVideoView"
    }

    /**
     * A new timer replaces the running one on every real start and once a started video is
     * prepared; `updateProgress` cancels it on the first tick after playback stops, and detaching
     * cancels it.
     */
    internal var mUpdateTimer: Timer? = null

    internal var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    private var mControllerViewAnimator: ViewPropertyAnimator? = null
    private var mPlayIconAnimator: ViewPropertyAnimator? = null

    private var isVideoCoverVisible: Boolean = true

    private var mMediaBean: MediaContentBean? = null

    /**
     * When false, the controller stays hidden, `setPlayerViewVisibility` does nothing and
     * `resetVideoPlayerStatus` skips the seek.
     */
    private var hasUri: Boolean = false

    internal lateinit var binding: LocalViewCameraAlbumVideoBinding

    /**
     * Each constructor inflates `binding` before `initVideoPlayer`, because that method reads
     * `binding` at once.
     */
    constructor(context: Context): super(context) {
        binding = LocalViewCameraAlbumVideoBinding.inflate(LayoutInflater.from(getContext()), this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LocalViewCameraAlbumVideoBinding.inflate(LayoutInflater.from(getContext()), this)
        initVideoPlayer()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = LocalViewCameraAlbumVideoBinding.inflate(LayoutInflater.from(getContext()), this)
        initVideoPlayer()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        resetVideoPlayerStatus()
        binding.mgController.setOnClickListener { onControllerClicked() }
        // On completion the progress is reported as duration of duration, so a bar ends full; then
        // the view rewinds to 0 and shows the controller.
        binding.mgVideoView.setOnCompletionListener {
            onAlbumVideoViewListener?.onProgressChanged(
                binding.mgVideoView.duration,
                binding.mgVideoView.duration,
            )
            resetVideoPlayerStatus()
            setPlayerViewVisibility(true)
        }
        // Reports 0 of the prepared duration so a bar can set its maximum before playback.
        binding.mgVideoView.setOnPreparedListener {
            onAlbumVideoViewListener?.onProgressChanged(0, it.duration)
            post { if (isPlaying()) monitorProgress() }
        }
    }

    private fun onControllerClicked() {
        // Alpha 1 means the controller is fully shown; taps while it is faded out during playback
        // go to `performClick` instead of toggling playback.
        if (binding.mgController.alpha == 1f) {

            if (binding.mgVideoView.isPlaying) {
                stopVideo()
            } else {
                startVideo()
            }
            // Read after the toggle, so the listener gets the new state.
            onAlbumVideoViewListener?.onPlayStateChanged(binding.mgVideoView.isPlaying)

        } else {
            performClick()
        }
    }

    /**
     * 监测播放进度
     */
    private fun monitorProgress() {
        // A 16 ms period gives about 60 ticks a second; the task runs on the timer thread, so
        // `post` moves each read of the video view onto the UI thread.
        mUpdateTimer?.cancel()
        mUpdateTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    post { updateProgress() }
                }
            }, 0L, 16L)
        }
    }

    private fun updateProgress() {
        if (isPlaying()) {
            onAlbumVideoViewListener?.onProgressChanged(
                binding.mgVideoView.currentPosition,
                binding.mgVideoView.duration
            )
        } else {
            // Pause or completion therefore ends the polling on the next tick.
            mUpdateTimer?.cancel()
        }
    }

    /**
     * 延迟开启视频播放
     */
    private fun startVideoAfterDelay() {
        startVideo()
    }

    /**
     * 重置播放控制器状态
     */
    private fun resetVideoPlayerStatus() {
        // Restores the cover and puts the stop drawable on the controller, which is what shows
        // while paused.
        binding.mgVideoCover.alpha = 1f
        isVideoCoverVisible = true
        binding.mgController.setBackgroundResource(R.drawable.local_album_stop)

        if (hasUri){
            binding.mgVideoView.seekTo(0)
        }else{
            binding.mgController.visibility = View.GONE
        }
    }

    private fun setPlayerViewVisibility(isVisible: Boolean) {
        // Without a URI there is no controller to show or hide.
        if (!hasUri) return
        if (isVisible) {
            // Cancels any running fade so that setting alpha to 1 is not overwritten.
            mControllerViewAnimator?.cancel()
            binding.mgController.alpha = 1f
            binding.mgController.setBackgroundResource(R.drawable.local_album_stop)
        } else {
            // Cover and controller fade out over 400 ms; the controller animator is kept so a
            // later show or immersion change can cancel it.
            isVideoCoverVisible = false
            binding.mgVideoCover
                .animate()
                .alpha(0f)
                .setDuration(400)
                .start()
            binding.mgController.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = binding.mgController
                .animate()
                .alpha(0f)
                .setDuration(400).apply {
                    start()
                }
        }
    }

    /**
     * 判断视频是否播放
     */
    fun isPlaying(): Boolean {
        return binding.mgVideoView.isPlaying
    }

    /**
     * Activity 重新启动时，暂停视频并重置所有UI状态
     */
    fun onActivityRestart() {
        // `stopVideo` only acts while playing, so the controller is forced visible afterwards
        // anyway; the reset then restores the cover and rewinds.
        stopVideo()
        setPlayerViewVisibility(true)
        resetVideoPlayerStatus()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mUpdateTimer?.cancel()
        resetVideoPlayerStatus()
    }

    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        // Only takes effect while playing and animated; otherwise the controller alpha is left as
        // it is.
        val alpha = if (isImmersed) 0f else 1f
        if (isAnimate) {
            if (isPlaying()) {
                mControllerViewAnimator?.cancel()
                mControllerViewAnimator = binding.mgController
                    .animate()
                    .alpha(alpha)
                    .setDuration(300)
                    .apply {
                        start()
                    }
            }
        }
    }

    fun onProgressChanged(value: Int) {
        // Takes the same millisecond units as the progress values sent to the listener.
        binding.mgVideoView.seekTo(value)
    }

    fun onStartTrackingTouch() {
        // The first drag fades the cover so frames are visible while seeking; playback is paused
        // for the duration of the drag.
        if (isVideoCoverVisible) {
            setPlayerViewVisibility(false)
        }
        binding.mgVideoView.pause()
    }

    fun onStopTrackingTouch() {
        // Resumes 100 ms after the finger lifts; `startVideo` returns early if playback is already
        // running.
        postDelayed({ startVideoAfterDelay() }, 100)
    }

    /**
     * Stops and resets before handing the cover ImageView to the listener, so the cover it loads
     * starts at full alpha.
     */
    fun setData(mediaBean: MediaContentBean?, showVideoCoverListener: ShowVideoCoverListener?) {
        mMediaBean = mediaBean
        stopVideo()
        resetVideoPlayerStatus()
        showVideoCoverListener?.onShowCover(binding.mgVideoCover, mediaBean, this)
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
    }

    fun setVideoErrorListener(l: MediaPlayer.OnErrorListener?) {
        binding.mgVideoView.setOnErrorListener(l)
    }

    fun setVideoURI(uri: Uri?) {
        // The flag is set before the controller visibility so later resets and visibility changes
        // agree with it.
        hasUri = uri != null
        binding.mgVideoView.setVideoURI(uri)
        if (uri != null){
            binding.mgController.visibility = View.VISIBLE
        }else{
            binding.mgController.visibility = View.GONE
        }
    }

    /**
     * 播放视频
     */
    fun startVideo() {
        // This guard keeps repeated calls from starting a second timer or fade.
        if (binding.mgVideoView.isPlaying) {
            return
        }
        L.d(TAG, "startVideo")
        setPlayerViewVisibility(false)
        binding.mgVideoView.start()
        monitorProgress()
    }

    /**
     * 暂停视频
     */
    fun stopVideo() {
        // Returns early when already paused, so the controller state and listener callbacks are
        // not repeated.
        if (!binding.mgVideoView.isPlaying) {
            return
        }
        L.d(TAG, "stopVideo")
        setPlayerViewVisibility(true)
        binding.mgVideoView.pause()
    }

    interface OnAlbumVideoViewListener {
        fun onProgressChanged(progress: Int, max: Int)
        fun onPlayStateChanged(isPlaying: Boolean)
    }

    interface ShowVideoCoverListener {
        fun onShowCover(
            ig: ImageView,
            mediaBean: MediaContentBean?,
            videoViewLocal: LocalAlbumVideoView
        )
    }

}
