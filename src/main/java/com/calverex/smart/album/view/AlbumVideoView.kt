/*
 * Plays one local video file, with a cover image shown over a TextureView until playback or
 * seeking begins and a controller image that toggles play and pause. setData stores the MediaBean
 * and decodes the first frame for the cover on an IO thread, while the MediaPlayer is only built
 * once the texture surface becomes available and is released when that surface is destroyed.
 * startVideo starts a 16 ms progress timer and a delayed black-screen check. Seek-bar callbacks
 * pause and later resume playback, and progress, state changes and errors flow out through
 * OnAlbumVideoViewListener.
 */
package com.calverex.smart.album.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.uispecs.component.util.UiThreadUtil

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

@Keep
class AlbumVideoView : ConstraintLayout,
    TextureView.SurfaceTextureListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnErrorListener {
    /**
     * Receives progress ticks, play-state changes, errors and the resume-after-seek notice; null
     * means events are dropped.
     */
    internal var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null
    /**
     * Fires every 16 ms while playing; each tick runs on the UI thread and cancels the timer once
     * the player has stopped.
     */
    internal var mUpdateTimer: Timer? = null
    /**
     * Stay 0 until the player reports a positive size; the black-screen check treats 0 as no video
     * yet.
     */
    private var mVideoHeight = 0
    private var mVideoWidth = 0
    private var mgVideoView: TextureView? = null
    private var mMediaBean: MediaBean? = null
    private var mgVideoCover: ImageView? = null
    /**
     * Null until onSurfaceTextureAvailable builds it and again after onSurfaceTextureDestroyed
     * releases it, so every use goes through a null-safe call.
     */
    internal var mMediaPlayer: MediaPlayer? = null
    private var mSurface: Surface? = null
    private var mgController: ImageView? = null
    private var mControllerViewAnimator: ViewPropertyAnimator? = null
    /**
     * Set only when a seek drag paused a playing video, so onStopTrackingTouch knows to resume it.
     */
    private var shouldRestorePlaying = false
    private var isVideoCoverVisible = true
    /**
     * Becomes true on the first texture update and is cleared on reset or surface destruction.
     */
    private var mHasRenderedFrame = false
    /**
     * Holds the pending check so it can be removed from the view's queue; null when none is
     * queued.
     */
    private var mCheckBlackScreenRunnable: Runnable? = null

    /**
     * Every constructor inflates the layout before initVideoPlayer, because that method looks up
     * the inflated children by id.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    /**
     * 初始化视频播放器
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        mgVideoCover = findViewById(R.id.mg_video_cover)
        // Runs before any player exists, so its seekTo does nothing here and only the cover and
        // flags are reset.
        resetVideoPlayerStatus()
        mgController = findViewById(R.id.mg_controller)
        mgController?.setOnClickListener {
            // Alpha 1 means the controller is fully shown and toggles playback; while faded or
            // mid-fade the tap falls through to the view's own click handling.
            if (mgController?.alpha == 1f) {
                if (isPlaying()) {
                    stopVideo()
                } else {
                    startVideo()
                }
                // Reports the state read after the toggle, so listeners see the new value.
                onAlbumVideoViewListener?.onPlayStateChanged(isPlaying())
            } else {
                performClick()
            }
        }

        mgVideoView = findViewById(R.id.mg_video_view)
        // Registering as listener is what later triggers player creation in
        // onSurfaceTextureAvailable.
        mgVideoView?.surfaceTextureListener = this
    }

    /**
     * 监听视频播放进度
     */
    private fun monitorProgress() {
        mUpdateTimer?.cancel()
        mUpdateTimer = Timer()
        // Starts immediately and repeats every 16 ms on the timer's own thread, so post moves each
        // tick to the UI thread before touching the player or listener.
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isPlaying()) {
                        mMediaPlayer?.also { mp ->
                            onAlbumVideoViewListener?.onProgressChanged(
                                mp.currentPosition,
                                mp.duration
                            )
                        }
                    } else {
                        mUpdateTimer?.cancel()
                    }
                }
            }
        }, 0, 16)
    }

    /**
     * 重置播放器状态
     */
    private fun resetVideoPlayerStatus() {
        cancelBlackScreenCheck()
        mHasRenderedFrame = false
        mVideoWidth = 0
        mVideoHeight = 0
        setVideoCoverVisibility(true)
        // Returns playback to position 0 when a player exists; with no player this is a no-op.
        seekTo(0)
    }

    /**
     * 取消黑屏检测回调
     */
    private fun cancelBlackScreenCheck() {
        mCheckBlackScreenRunnable?.also {
            removeCallbacks(it)
            mCheckBlackScreenRunnable = null
        }
    }

    /**
     * seek 到指定位置
     */
    private fun seekTo(pos: Int) {
        // API 26 and later use SEEK_CLOSEST so the shown frame matches the requested millisecond;
        // older versions use the int overload, which takes no seek mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mMediaPlayer?.also {
                it.seekTo(pos.toLong(), MediaPlayer.SEEK_CLOSEST)
            }
        } else {
            mMediaPlayer?.seekTo(pos)
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
    }

    /**
     * Shows the controller at full alpha, hides the cover, and pauses playback if it was running,
     * remembering to resume it.
     */
    fun onStartTrackingTouch() {
        setPlayerControllerState(true)
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        if (isPlaying()) {
            shouldRestorePlaying = true
            mMediaPlayer?.pause()
        }
    }

    /**
     * Does nothing if the drag began while paused; otherwise the listener is told at once and
     * playback restarts 100 ms later.
     */
    fun onStopTrackingTouch() {
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            postDelayed({ startVideo() }, 100)
            onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
        }
    }

    /**
     * 播放器控制UI状态切换
     *
     * @param isPause: 是否是恢复到暂停状态
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        // true cancels any fade and shows the controller at alpha 1 with the stop drawable; false
        // sets the start drawable and fades it to 0 over 400 ms.
        if (!isPause) {
            mgController?.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = mgController?.animate()?.alpha(0f)?.setDuration(400)
            mControllerViewAnimator?.start()
        } else {
            mControllerViewAnimator?.cancel()
            mgController?.alpha = 1f
            mgController?.setBackgroundResource(R.drawable.local_album_stop)
        }
    }

    /**
     * 开始播放
     */
    fun startVideo() {
        // Returning early keeps a second timer and a second black-screen check from starting while
        // already playing.
        if (isPlaying()) {
            return
        }
        L.d(REPORT_TAG, "startVideo")
        setVideoCoverVisibility(false)
        setPlayerControllerState(false)
        // The player must start before monitorProgress, because each timer tick cancels the timer
        // when isPlaying is false.
        mMediaPlayer?.start()
        monitorProgress()
        startBlackScreenCheck()
    }

    /**
     * 启动黑屏检测
     */
    private fun startBlackScreenCheck() {
        // Only one check is ever queued, since any earlier runnable is removed first.
        cancelBlackScreenCheck()

        // Skipped when a frame and a positive size are already known, such as when resuming after
        // a pause.
        if (mHasRenderedFrame && mVideoWidth > 0 && mVideoHeight > 0) {
            return
        }

        // Re-checks when it fires 1500 ms later: if playback was paused meanwhile, or a frame and
        // size arrived, it does nothing; otherwise it pauses and reports onPlayError(1, 0).
        mCheckBlackScreenRunnable = Runnable {
            if (isPlaying()) {
                if (!mHasRenderedFrame || mVideoWidth <= 0 || mVideoHeight <= 0) {
                    L.e(
                        REPORT_TAG,
                        "Black screen or no rendered frame detected after $BLACK_SCREEN_CHECK_DELAY_MS" +
                                "ms (rendered: $mHasRenderedFrame, width: $mVideoWidth, height: $mVideoHeight), trigger fallback to V2"
                    )
                    if (isPlaying()) {
                        try {
                            mMediaPlayer?.pause()
                        } catch (e: Exception) {
                            L.e(REPORT_TAG, "pause failed on fallback: ${e.message}")
                        }
                    }
                    // Clears the field so later cancels find nothing to remove.
                    cancelBlackScreenCheck()
                    onAlbumVideoViewListener?.onPlayError(1, 0)
                }
            }
        }
        mCheckBlackScreenRunnable?.let {
            postDelayed(it, BLACK_SCREEN_CHECK_DELAY_MS)
        }
    }

    /**
     * 暂停播放
     */
    fun stopVideo() {
        // Cancels the check even when not playing, so a pending check never fires after a stop.
        cancelBlackScreenCheck()
        if (isPlaying()) {
            L.d(REPORT_TAG, "stopVideo")
            setPlayerControllerState(true)
            if (isPlaying()) {
                mMediaPlayer?.pause()
            }
        }
    }

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        // False whenever no player exists.
        return mMediaPlayer != null && mMediaPlayer?.isPlaying == true
    }

    /**
     * 设置沉浸式控制层展示
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        // Immersed hides the controller (alpha 0), otherwise shows it; the change applies only
        // when animated and playing, so it does nothing when paused.
        val visibility = if (isImmersed) 0f else 1f
        if (isAnimate && isPlaying()) {
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = mgController?.animate()?.alpha(visibility)?.setDuration(300)
            mControllerViewAnimator?.start()
        }
    }

    /**
     * 播放进度发生变化
     */
    fun onProgressChanged(value: Int) {
        // Takes a seek-bar position in milliseconds and hides the cover first so the seeked frame
        // is visible.
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        seekTo(value)
    }

    /**
     * 显示/隐藏视频封面
     */
    private fun setVideoCoverVisibility(isShow: Boolean) {
        // The flag changes at once, while hiding fades over 400 ms and showing is instant.
        isVideoCoverVisible = isShow
        if (isShow) {
            mgVideoCover?.alpha = 1f
        } else {
            mgVideoCover?.animate()?.alpha(0f)?.setDuration(400)?.start()
        }
    }

    /**
     * Pauses, shows the controller, and returns to position 0 with the cover visible.
     */
    fun onActivityRestart() {
        stopVideo()
        setPlayerControllerState(true)
        resetVideoPlayerStatus()
    }

    /**
     * A new player is built each time the surface appears; without a media URI it returns before
     * creating one, so the view stays unplayable.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val sur = Surface(surface)
        mSurface = sur
        try {
            val uri = mMediaBean?.mediaUri ?: return
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.setOnBufferingUpdateListener(this)
            mMediaPlayer?.setOnCompletionListener(this)
            mMediaPlayer?.setOnPreparedListener(this)
            mMediaPlayer?.setOnVideoSizeChangedListener(this)
            mMediaPlayer?.setOnErrorListener(this)

            mMediaPlayer?.setDataSource(context, uri)
            mMediaPlayer?.setSurface(sur)
            mMediaPlayer?.prepare()
            mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)

        } catch (e: IllegalArgumentException) {
            onPlayerSetupFailed(e)
        } catch (e: SecurityException) {
            onPlayerSetupFailed(e)
        } catch (e: IllegalStateException) {
            onPlayerSetupFailed(e)
        } catch (e: IOException) {
            onPlayerSetupFailed(e)
        }
    }

    private fun onPlayerSetupFailed(e: Exception) {
        e.printStackTrace()
        mMediaPlayer?.release()
        mMediaPlayer = null
        // Posted, so a failure inside setData never reaches the listener during a bind.
        post { onAlbumVideoViewListener?.onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    /**
     * Releases and drops the player and clears frame and size state; returning true lets the
     * TextureView release the SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        cancelBlackScreenCheck()
        mMediaPlayer?.release()
        mMediaPlayer = null
        mSurface?.release()
        mSurface = null
        mHasRenderedFrame = false
        mVideoWidth = 0
        mVideoHeight = 0
        return true
    }

    /**
     * Any new frame counts as rendered, which the black-screen check relies on.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        mHasRenderedFrame = true
    }

    override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, percent: Int) {

    }

    /**
     * Ends any pending check and shows the controller so the next tap restarts playback.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        cancelBlackScreenCheck()
        setPlayerControllerState(true)
    }

    /**
     * Stops the progress timer and resets the cover and flags; the player itself is released only
     * when the surface is destroyed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelBlackScreenCheck()
        mUpdateTimer?.cancel()
        resetVideoPlayerStatus()
    }

    /**
     * Stores the size only if positive, then reports progress 0 with the full duration so the
     * listener can set its range.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.also { mp ->
            if (mp.videoWidth > 0 && mp.videoHeight > 0) {
                mVideoWidth = mp.videoWidth
                mVideoHeight = mp.videoHeight
            }
            onAlbumVideoViewListener?.onProgressChanged(0, mp.duration)
        }
    }

    /**
     * Non-positive sizes are still stored so the black-screen check sees them as missing. Fitting
     * example: a 1920x1080 video in a 1080x1920 view gives 0.5625 <= 1.78, so it is 1080 wide by
     * 607 high; a 1080x1920 video in a 1080x1000 view gives 1.78 > 1.0, so it is 1000 high by 562
     * wide.
     */
    override fun onVideoSizeChanged(mediaPlayer: MediaPlayer?, videoWidth: Int, videoHeight: Int) {
        mVideoWidth = videoWidth
        mVideoHeight = videoHeight
        if (videoWidth <= 0 || videoHeight <= 0) {
            return
        }
        mgVideoView?.post {
            if (mMediaBean == null) {
                return@post
            }
            // The TextureView's layout params must be FrameLayout.LayoutParams; otherwise sizing
            // is skipped.
            val mgVideoViewLayoutParams = mgVideoView?.layoutParams as? FrameLayout.LayoutParams
                ?: return@post

            val videoWH = videoHeight / videoWidth.toFloat()
            val viewWH = this.height / this.width.toFloat()
            val width: Int
            val height: Int
            if (videoWH > viewWH) {
                height = this.height
                width = (videoWidth / videoHeight.toFloat() * height).toInt()
            } else {
                width = this.width
                height = (videoWH * width).toInt()
            }
            mgVideoViewLayoutParams.width = width
            mgVideoViewLayoutParams.height = height

            mgVideoView?.layoutParams = mgVideoViewLayoutParams

            // The cover gets the same fitted size so the thumbnail lines up with the video frame.
            val mgVideoCoverLayoutParams = mgVideoCover?.layoutParams
            mgVideoCoverLayoutParams?.apply {
                this.width = width
                this.height = height
            }
            mgVideoCover?.layoutParams = mgVideoCoverLayoutParams

        }
    }

    /**
     * Returning true marks the error as handled, so the player does not also call onCompletion.
     */
    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        L.e(REPORT_TAG, "Error ($what,$extra)")
        cancelBlackScreenCheck()
        onAlbumVideoViewListener?.onPlayError(what, extra)
        return true
    }

    /**
     * Stops and resets first, then, if the bean has a URI, decodes the frame at time 0 off the UI
     * thread and sets it as the cover on the UI thread; a null bean or URI leaves the old cover
     * image.
     */
    fun setData(mediaBean: MediaBean?) {
        mMediaBean = mediaBean
        stopVideo()
        resetVideoPlayerStatus()

        mediaBean?.mediaUri?.also { uri ->
            mMediaPlayer?.also { mp ->
                try {
                    mp.reset()
                    mp.setDataSource(context, uri)
                    mp.setSurface(mSurface)
                    mp.prepare()
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                } catch (e: Exception) {
                    onPlayerSetupFailed(e)
                }
            }

            ThreadEnv.io().execute {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(context, uri)
                    val frameAtTime =
                        mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)

                    UiThreadUtil.runOnUiThread {
                        val frameDrawable = BitmapDrawable(resources, frameAtTime)
                        mgVideoCover?.setImageDrawable(frameDrawable)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs whether decoding succeeded or threw, so the retriever is always
                    // released.
                    mediaMetadataRetriever.release()
                }
            }
        }
    }

    /**
     * Implemented by the host to follow playback; all calls arrive on the UI thread.
     */
    interface OnAlbumVideoViewListener {
        fun onPlayError(what: Int, extra: Int)

        fun onProgressChanged(progress: Int, max: Int)

        fun onPlayStateChanged(isPlaying: Boolean)

        fun onStartVideoWhenStopTrackingTouch()

    }

    companion object {
        private const val REPORT_TAG = "AlbumVideoView"
        const val PLAY_ERROR_CODE_OUT_OFF_SIZE = "100"
        /**
         * Time the black-screen check waits after startVideo before judging playback.
         */
        private const val BLACK_SCREEN_CHECK_DELAY_MS = 1500L
    }
}
