/*
 * Plays one local video file on a TextureView and can mix in a second, quieter audio track that is
 * looped by hand for as long as the video keeps playing. The constructors inflate the layout and
 * tie the TextureView's surface lifecycle to the video MediaPlayer: a ready surface builds and
 * asynchronously prepares the player, and a destroyed surface releases it. Four flags (built,
 * prepared, started, overlay started) decide whether each public call acts or returns early, so
 * callers must wait for preparation before starting. Progress, play state and completion reach the
 * caller through OnAlbumVideoViewListener, with progress sampled by a Timer and posted to the UI
 * thread.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.utils.ToastUtil
import common.LogHelper
import files.FileUtils2
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * The video player exists only while the TextureView has a surface, but the overlay player lives
 * until releaseOverlayAudioPlayer is called.
 */
@Keep
class PlayVideoView : ConstraintLayout {
    private var mgVideoView: TextureView? = null
    private var mVideoMediaPlayer: MediaPlayer? = null
    private var mVideoSurface: Surface? = null
    private var mOverlayAudioPlayer: MediaPlayer? = null
    private var mVideoUrl: String? = null
    private var mOverlayAudioUrl: Uri? = null
    /**
     * Set only once a MediaPlayer has been wired to a surface with a non-null mVideoUrl, and
     * cleared when the surface is destroyed, so a repeated surface callback cannot build a second
     * player.
     */
    private var mHasInitVideoMediaPlayer = false
    /**
     * True only between onPrepared and the next stopVideo or unInitVideoMediaPlayer;
     * seekVideoPlay, resumeVideo and startVideo all do nothing while it is false.
     */
    private var mHasPrepared = false
    /**
     * Set by the first successful startVideo; pauseVideo and resumeVideo require it, so resume can
     * never act as the first start.
     */
    private var mHasStartVideo = false
    /**
     * Stays true while the overlay is paused, which lets resumeOverlayAudio, the seek sync and the
     * video's onPrepared bring the track back; only stopOverlayAudio clears it.
     */
    private var mHasStartOverlayAudio = false

    /**
     * Remembers across one seekbar drag whether the video was playing when the touch began.
     */
    private var shouldRestorePlaying = false
    private var mUpdateTimer: Timer? = null

    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    /**
     * All three constructors do the same work, and the inflated layout must put mg_video_view
     * inside a FrameLayout, because onVideoSizeChanged casts its layout params to
     * FrameLayout.LayoutParams.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.video_edit_video_player, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.video_edit_video_player, this)
        initVideoPlayer()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.video_edit_video_player, this)
        initVideoPlayer()
    }

    /**
     * Does nothing while mOverlayAudioUrl is null. The player is created once and then reused, but
     * every call sets a data source and prepares synchronously, so the player must be idle;
     * stopOverlayAudio resets it for that reason. Any of the four exceptions is printed and
     * swallowed, and the player may then be left unprepared.
     */
    private fun initOverlayAudioPlayer() {
        try {
            mOverlayAudioUrl?.let {
                if (mOverlayAudioPlayer == null) {
                    mOverlayAudioPlayer = MediaPlayer()
                    // Looping is off, so the track restarts here only while the video is playing.
                    // For example, a 10 s track under a 25 s video restarts at 10 s and 20 s, then
                    // stays at its end once the video stops.
                    mOverlayAudioPlayer?.setOnCompletionListener {
                        // 音乐播放完毕，视频仍在播放时重新播放音乐
                        val videoMediaPlayer = mVideoMediaPlayer
                        if (videoMediaPlayer != null && videoMediaPlayer.isPlaying) {
                            L.e(TAG, "audio play over, loop play again")
                            mOverlayAudioPlayer?.let {
                                it.seekTo(0)
                                it.start()
                            }
                        }
                    }
                    mOverlayAudioPlayer?.setOnErrorListener { mp, what, extra ->
                        return@setOnErrorListener onOverlayAudioError(mp, what, extra)
                    }
                    // The overlay starts at 0.2 against the video's 0.8. This setup runs only when
                    // the player is first created, and setOverlayAudioVolume can change the level
                    // later.
                    mOverlayAudioPlayer?.setVolume(0.2f, 0.2f)
                    mOverlayAudioPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                }
                mOverlayAudioPlayer?.setDataSource(context, it)
                mOverlayAudioPlayer?.isLooping = false
                mOverlayAudioPlayer?.prepare()
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs from onSurfaceTextureAvailable. When mVideoUrl is null nothing is built and the flag
     * stays false, so a later surface callback will try again. The Surface wraps the TextureView's
     * SurfaceTexture so that video frames render into this view.
     */
    private fun initVideoMediaPlayer(surface: SurfaceTexture) {
        if (mHasInitVideoMediaPlayer) {
            L.e(TAG, "initVideoMediaPlayer, has init video player")
            return
        }
        try {
            mVideoUrl?.let {
                L.i(TAG, "initVideoMediaPlayer")
                mHasInitVideoMediaPlayer = true
                mVideoSurface?.release()
                val mgSurface = Surface(surface)
                mVideoSurface = mgSurface
                if (mVideoMediaPlayer == null) {
                    mVideoMediaPlayer = MediaPlayer()
                    mVideoMediaPlayer?.setOnBufferingUpdateListener { _, _ -> }
                    // Rewinds to 0 and reports a paused state. mHasStartVideo stays true, so a
                    // later resumeVideo replays from the start rather than needing startVideo.
                    mVideoMediaPlayer?.setOnCompletionListener {
                        L.i(TAG, "video OnCompletionListener")
                        resetVideoPlayerStatus()
                        setPlayerControllerState(true)
                        pauseOverlayAudio()
                        onAlbumVideoViewListener?.onPlayFinish()
                    }
                    // Reports progress 0 out of the duration so the listener can size its seekbar
                    // before playback begins. If the overlay had been started, it resumes here;
                    // resumeOverlayAudio ignores a track that is already playing.
                    mVideoMediaPlayer?.setOnPreparedListener { mp ->
                        L.e(TAG, "video onPrepared")
                        mHasPrepared = true
                        if (mHasStartOverlayAudio) {
                            L.i(TAG, "video onPrepared, need resume audio")
                            resumeOverlayAudio()
                        }
                        onAlbumVideoViewListener?.onPrepare()
                        onAlbumVideoViewListener?.onProgressChanged(
                            0,
                            mp.duration
                        )
                    }
                    mVideoMediaPlayer?.setOnVideoSizeChangedListener { mp, width, height ->
                        onVideoSizeChanged(mp, width, height)
                    }
                    // Both error handlers return true. Under MediaPlayer's contract, this means
                    // the completion listener is not called after an error.
                    mVideoMediaPlayer?.setOnErrorListener { mp, what, extra -> onVideoError(mp, what, extra) }
                    mVideoMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mVideoMediaPlayer?.setVolume(0.8f, 0.8f)
                }
                mVideoMediaPlayer?.setDataSource(it)
                mVideoMediaPlayer?.setSurface(mgSurface)
                // Preparation ends in onPrepared; until then startVideo and seekVideoPlay return
                // early on the mHasPrepared check.
                mVideoMediaPlayer?.prepareAsync()
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        resetVideoPlayerStatus()
        mgVideoView = findViewById(R.id.mg_video_view)
        mgVideoView?.let {
            it.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    L.i(TAG, "onSurfaceTextureAvailable")
                    initVideoMediaPlayer(surface)
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                // Returning true lets the TextureView release the SurfaceTexture. Because the
                // flags are cleared, the next available surface builds a fresh player.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    L.i(TAG, "onSurfaceTextureDestroyed")
                    unInitVideoMediaPlayer()
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
    }

    /**
     * The task fires every 16 ms starting at once, on the Timer's thread, and post moves each
     * sample onto the UI thread. On the first tick that finds the video not playing, the timer
     * cancels itself, so every resume or start schedules a new one.
     */
    private fun monitorProgress() {
        mUpdateTimer?.cancel()
        mUpdateTimer = Timer()
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                // report progress on the UI thread; stop the timer once playback stops
                post {
                    if (isVideoPlaying()) {
                        mVideoMediaPlayer?.let {
                            // Ticks are skipped while the duration reads 0, so the listener never
                            // receives a maximum of 0.
                            if (it.duration == 0) {
                                L.e(TAG, "duration is 0")
                                return@post
                            }
                            val currentPosition = it.currentPosition
                            onAlbumVideoViewListener?.onProgressChanged(
                                currentPosition,
                                it.duration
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
     * Shows the play-error string filled with the `what` code and returns true to mark the error
     * as handled; `extra` is recorded only alongside `what`.
     */
    private fun onOverlayAudioError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        L.e(TAG, "onOverlayAudioError ($what,$extra)")
        ToastUtil.showToast(
            context,
            String.format(
                context.resources.getString(R.string
                    .ipc_errmsg_play_error), what.toString()
            )
        )
        return true
    }

    /**
     * Same handling as the overlay error: a toast with the `what` code, then true.
     */
    private fun onVideoError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        L.e(TAG, "onVideoError ($what,$extra)")
        ToastUtil.showToast(
            context,
            String.format(
                context.resources.getString(R.string
                    .ipc_errmsg_play_error), what.toString()
            )
        )
        return true
    }

    /**
     * Fits the video inside this view while keeping its aspect ratio; it is posted so that the
     * view's width and height are already measured. For a 1080x1920 view (ratio 1.778) and a
     * 1920x1080 video (ratio 0.5625), the width becomes 1080 and the height 0.5625*1080 = 607. A
     * 1080x2400 video (ratio 2.22) instead gets a height of 1920 and a width of 0.45*1920 = 864.
     */
    private fun onVideoSizeChanged(mediaPlayer: MediaPlayer, videoWidth: Int, videoHeight: Int) {
        mgVideoView?.post {
            mVideoUrl?.let {
                val videoViewLayoutParams: FrameLayout.LayoutParams =
                    mgVideoView?.layoutParams as FrameLayout.LayoutParams
                if ((videoHeight.toFloat() / videoWidth) > (height.toFloat() / width)) {
                    videoViewLayoutParams.apply {
                        this.height = this@PlayVideoView.height
                        this.width = ((videoWidth.toFloat() / videoHeight) * this.height).toInt()
                    }
                } else {
                    videoViewLayoutParams.apply {
                        this.width = this@PlayVideoView.width
                        this.height = ((videoHeight.toFloat() / videoWidth) * this.width).toInt()
                    }
                }
                mgVideoView?.layoutParams = videoViewLayoutParams
            }
        }
    }

    /**
     * Rewinds to 0 through seekVideoPlay, so nothing happens before preparation.
     */
    private fun resetVideoPlayerStatus() {
        seekVideoPlay(0)
    }

    /**
     * The argument is inverted: the listener is passed isPlaying, which is the opposite of
     * isPause.
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        onAlbumVideoViewListener?.onPlayStateChanged(!isPause)
    }

    /**
     * Only the video player and its surface are stopped, released and dropped; the overlay
     * player and mHasStartOverlayAudio are left unchanged.
     */
    private fun unInitVideoMediaPlayer() {
        L.i(TAG, "unInitVideoMediaPlayer")
        mVideoMediaPlayer?.stop()
        mVideoMediaPlayer?.reset()
        mVideoMediaPlayer?.release()
        mVideoMediaPlayer = null
        mVideoSurface?.release()
        mVideoSurface = null
        mHasInitVideoMediaPlayer = false
        mHasPrepared = false
        mHasStartVideo = false
    }

    fun isOverlayAudioPlaying(): Boolean {
        return mOverlayAudioPlayer?.isPlaying ?: false
    }

    fun isVideoPlaying(): Boolean {
        return mVideoMediaPlayer?.isPlaying ?: false
    }

    /**
     * activity returned from background
     */
    fun onActivityRestart() {
        L.i(TAG, "onActivityRestart")

        // pause video and stop overlay audio
        pauseVideo()
        stopOverlayAudio()

        // Tells the listener playback is paused even if pauseVideo returned early.
        setPlayerControllerState(true)

        // seek video back to the start
        resetVideoPlayerStatus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isVideoPlaying()) {
            monitorProgress()
        }
    }

    /**
     * Rewinds the video and stops the progress timer; the player itself is released by the
     * surface-destroyed callback.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetVideoPlayerStatus()
        mUpdateTimer?.cancel()
    }

    /**
     * Applies a seekbar position in milliseconds to both tracks, and does nothing when no video
     * player exists.
     */
    fun onProgressChanged(progress: Int) {
        mVideoMediaPlayer?.let {
            seekVideoPlay(progress)
            seekOverlayAudioSyncVideo(progress)
        }
    }

    /**
     * Always reports a paused state, but pauses the video and overlay, and marks them for
     * restoring, only if the video was playing when the drag began.
     */
    fun onStartTrackingTouch() {
        setPlayerControllerState(true)
        if (isVideoPlaying()) {
            shouldRestorePlaying = true
            mVideoMediaPlayer?.pause()
            pauseOverlayAudio()
        }
    }

    /**
     * Acts only when the drag paused playback. It reports playing at once and tells the listener
     * at once, but resumes video and overlay 100 ms later.
     */
    fun onStopTrackingTouch() {
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            // resume video and overlay audio shortly after
            postDelayed({
                resumeVideo()
                resumeOverlayAudio()
            }, 100)
            onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
        }
    }

    /**
     * Pausing leaves mHasStartOverlayAudio set, so resumeOverlayAudio can continue from the same
     * position.
     */
    fun pauseOverlayAudio() {
        if (mHasStartOverlayAudio) {
            if (isOverlayAudioPlaying()) {
                L.i(TAG, "pauseOverlayAudio")
                mOverlayAudioPlayer?.pause()
            } else {
                L.i(TAG, "pauseOverlayAudio, has not play")
            }
        }
    }

    /**
     * Requires a built player that has been started. The overlay track is not paused here; callers
     * such as onActivityRestart handle it separately.
     */
    fun pauseVideo() {
        if (!mHasInitVideoMediaPlayer) {
            L.w(TAG, "pauseVideo, has not init video player")
            return
        }
        if (!mHasStartVideo) {
            L.i(TAG, "pauseVideo, has not start")
            return
        }

        if (isVideoPlaying()) {
            L.i(TAG, "pauseVideo")
            setPlayerControllerState(true)
            if (isVideoPlaying()) {
                mVideoMediaPlayer?.pause()
            }
        }
    }

    /**
     * The only place the overlay player is released. Nulling it makes the next
     * initOverlayAudioPlayer create a new one.
     */
    fun releaseOverlayAudioPlayer() {
        mOverlayAudioPlayer?.also {
            L.e(TAG, "releaseOverlayAudioPlayer");
            it.stop()
            it.reset()
            it.release()
            mOverlayAudioPlayer = null
        }
    }

    /**
     * Continues from the current position without rewinding, and only for a track that
     * startOverlayAudio has begun.
     */
    fun resumeOverlayAudio() {
        if (!mHasStartOverlayAudio) {
            L.w(TAG, "resumeOverlayAudio, audio has not start")
            return
        }
        if (isOverlayAudioPlaying()) {
            L.w(TAG, "resumeOverlayAudio, audio has play")
            return
        }

        L.i(TAG, "resumeOverlayAudio")
        mOverlayAudioPlayer?.start()
    }

    /**
     * Needs a built, prepared and already-started player. Each real resume starts a new progress
     * timer, because the previous one cancelled itself when playback paused.
     */
    fun resumeVideo() {
        if (!mHasInitVideoMediaPlayer) {
            L.w(TAG, "resumeVideo, has not init video player")
            return
        }
        if (!mHasPrepared) {
            L.i(TAG, "resumeVideo, has not prepared")
            return
        }
        if (!mHasStartVideo) {
            L.i(TAG, "resumeVideo, has not start")
            return
        }

        if (!isVideoPlaying()) {
            L.i(TAG, "resumeVideo")
            setPlayerControllerState(false)
            mVideoMediaPlayer?.start()

            monitorProgress()
        }
    }

    /**
     * Maps a video position into the track by modulo, matching the manual loop. With a 10 000 ms
     * track, video position 23 500 seeks the audio to 3 500; a position of 0 or less seeks to 0.
     */
    fun seekOverlayAudioSyncVideo(videoPosition: Int) {
        mOverlayAudioPlayer?.let {
            if (mHasStartOverlayAudio) {
                val mediaLength = it.duration
                it.seekTo(if (videoPosition > 0 && mediaLength > 0) videoPosition % mediaLength else 0)
            } else {
                L.i(TAG, "seekOverlayAudioSyncVideo, not start")
            }
        }
    }

    /**
     * Does nothing until prepared. On API 26 and above the seek goes to the closest
     * frame (MediaPlayer.SEEK_CLOSEST); below that it uses MediaPlayer.seekTo.
     */
    fun seekVideoPlay(msec: Int) {
        if (!mHasPrepared) {
            L.i(TAG, "seekVideoPlay, has not prepared")
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVideoMediaPlayer?.seekTo(msec.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else {
            mVideoMediaPlayer?.seekTo(msec)
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        onAlbumVideoViewListener = listener
    }

    /**
     * Only stores the URI; it takes effect the next time startOverlayAudio prepares the player.
     */
    fun setOverlayAudioUrl(url: Uri) {
        L.i(TAG, "setOverlayAudioUrl,url=$url")
        mOverlayAudioUrl = url
    }

    fun setOverlayAudioVolume(leftVolume: Float, rightVolume: Float) {
        mOverlayAudioPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * Stores the path even when FileUtils2.exists returns false, so a later surface callback can
     * still use it. With no player yet and the surface already available, the player is built
     * here. setDataSource needs an idle player, which is why startVideoWithUrl calls stopVideo
     * first.
     */
    fun setVideoData(url: String?) {
        LogHelper.logConcat("setVideoData=", url, TAG)
        mVideoUrl = url
        resetVideoPlayerStatus()
        mVideoUrl?.let {
            if (!FileUtils2.exists(it)) {
                L.w(TAG, "setVideoData, fail not exist")
                return
            }
            if (mVideoMediaPlayer == null) {
                mgVideoView?.surfaceTexture?.let { texture -> initVideoMediaPlayer(texture) }
                return
            }
            mVideoMediaPlayer?.setDataSource(it)
            mVideoMediaPlayer?.prepareAsync()
        }
    }

    fun setVideoVolume(leftVolume: Float, rightVolume: Float) {
        mVideoMediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * The first call prepares the track and plays it from 0. Later calls do nothing until
     * stopOverlayAudio clears the flag, so a new track needs a stop first.
     */
    fun startOverlayAudio() {
        if (mHasStartOverlayAudio) {
            L.i(TAG, "startOverlayAudio, has not start")
        } else {
            L.i(TAG, "startOverlayAudio")
            mHasStartOverlayAudio = true

            initOverlayAudioPlayer()
            mOverlayAudioPlayer?.seekTo(0)
            mOverlayAudioPlayer?.start()
        }
    }

    /**
     * Swaps the track and starts it from 0, then rewinds the video and resumes it. resumeVideo
     * acts only if the video was already prepared and started.
     */
    fun startOverlayAudioWithUrl(filePath: String) {
        L.i(TAG, "startOverlayAudioWithUrl,filePath=$filePath")
        stopOverlayAudio()
        val overlayAudioUri: Uri = Uri.fromFile(File(filePath))
        setOverlayAudioUrl(overlayAudioUri)
        startOverlayAudio()
        seekVideoPlay(0)
        if (!isVideoPlaying()) {
            resumeVideo()
        }
        L.i(TAG, "startOverlayAudioWithUrl,leave")
    }

    /**
     * A first start needs a prepared player. After that, further calls are ignored until stopVideo
     * or unInitVideoMediaPlayer clears mHasStartVideo.
     */
    fun startVideo() {
        if (mHasStartVideo) {
            L.i(TAG, "startVideo, has start")
        } else {
            if (!mHasPrepared) {
                L.i(TAG, "startVideo, has not prepared")
                return
            }
            if (isVideoPlaying()) {
                L.i(TAG, "startVideo, has play")
            } else {
                L.i(TAG, "startVideo")
                setPlayerControllerState(false)
                mVideoMediaPlayer?.start()
                mHasStartVideo = true

                monitorProgress()
            }
        }
    }

    /**
     * stopVideo returns the player to idle so setVideoData can give it a new source, and the
     * overlay is paused and rewound to match. Because preparation is asynchronous, mHasPrepared is
     * still false when startVideo runs here, so the listener's onPrepare marks the point where a
     * start can succeed.
     */
    fun startVideoWithUrl(filePath: String) {
        L.i(TAG, "startVideoWithUrl,filePath=$filePath")
        stopVideo()
        pauseOverlayAudio()
        seekOverlayAudioSyncVideo(0)
        setVideoData(filePath)
        startVideo()
        if (mHasStartOverlayAudio) {
            resumeOverlayAudio()
        }
        L.i(TAG, "startVideoWithUrl,leave")
    }

    /**
     * The stop runs only while the track is playing, but reset always runs, returning the kept
     * player to idle so initOverlayAudioPlayer can give it a new source.
     */
    fun stopOverlayAudio() {
        L.i(TAG, "stopOverlayAudio")
        if (isOverlayAudioPlaying()) {
            mOverlayAudioPlayer?.stop()
        }
        mOverlayAudioPlayer?.reset()
        mHasStartOverlayAudio = false
    }

    /**
     * Keeps the MediaPlayer object but clears the started and prepared flags, so seeks and starts
     * are refused until a new source finishes preparing.
     */
    fun stopVideo() {
        L.i(TAG, "stopVideo")
        setPlayerControllerState(true)
        if (isVideoPlaying()) {
            mVideoMediaPlayer?.stop()
        }
        mVideoMediaPlayer?.reset()
        mHasStartVideo = false
        mHasPrepared = false
    }

    /**
     * Progress and max are MediaPlayer positions in milliseconds, and onPlayStateChanged is raised
     * only through setPlayerControllerState.
     */
    interface OnAlbumVideoViewListener {
        fun onPlayFinish()
        fun onPlayStateChanged(isPlaying: Boolean)
        fun onPrepare()
        fun onProgressChanged(progress: Int, max: Int)
        /**
         * when progress change, if video is playing, we can pause it.
         * when stop track touch, video will restore playing, but we assign delay playing, we should play
         * overlay audio when video delay play.
         */
        fun onStartVideoWhenStopTrackingTouch()
    }

    companion object {
        private const val TAG = "[VideoEdit]PlayVideoView"

        const val PLAY_ERROR_CODE_OUT_OFF_SIZE = "100"
    }
}
