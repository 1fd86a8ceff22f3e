/*
 * Plays one local-album video from a camera device through an IAlbumContentPresenter, with a play
 * icon, a seek bar, a loading overlay and elapsed and total time labels. Callers set the
 * presenter, which creates the video view when a device id is present, then call setData with a
 * MediaContentBean and registerP2pCameraListener so that decoded frames drive the seek bar.
 * Playback moves through the PLAY_STATUS values. startPlay marks a request, stops any album
 * playback and preview, then asks the presenter to play from a given second, and the first decoded
 * frame switches the view to playing. When hosted in an AppCompatActivity, resume starts playback
 * from zero, pause stops it and destroy unregisters both listeners.
 */
package com.calverex.smart.ipc.localphotovideo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.LogTextAndListBuilders
import com.calverex.smart.album.R as AlbumR
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.homepage.getAppString
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.LocalAlbumContentItemCameraviewBinding
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.uispecs.component.SeekBar
import java.nio.ByteBuffer
import java.util.Timer

class LocalAlbumCameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Values of playStatus, also reported to OnLocalAlbumVideoViewListener; REQUEST_PLAY covers
     * the time between asking the presenter to play and receiving the first frame.
     */
    companion object {
        private const val TAG = "LocalAlbumCameraView"
        const val PLAY_STATUS_PLAYING = 1
        const val PLAY_STATUS_PAUSE = 2
        const val PLAY_STATUS_STOP = 3
        const val PLAY_STATUS_REQUEST_PLAY = 4
    }

    /**
     * Inflating with this as parent attaches the layout directly under this ConstraintLayout.
     */
    private val binding = LocalAlbumContentItemCameraviewBinding.inflate(LayoutInflater.from(context), this)
    private var mPresenter: IAlbumContentPresenter? = null

    /**
     * Second of the last frame whose position was shown; written by the frame callback and
     * compared there so that frames within the same second do not post repeated UI updates.
     */
    private var currentProgressSecond: Long = 0

    // Every status change is logged and reported to the listener
    private var playStatus = PLAY_STATUS_STOP
        set(value) {
            log("setPlayStatus $value")
            field = value
            onAlbumVideoViewListener?.onPlayStateChanged(value)
        }

    private var mControllerViewAnimator: ViewPropertyAnimator? = null
    private var mPlayIconAnimator: ViewPropertyAnimator? = null

    private var mMediaBean: MediaContentBean? = null

    private var hasUri = false

    private var onAlbumVideoViewListener: OnLocalAlbumVideoViewListener? = null

    private var mUpdateTimer: Timer? = null

    private var isVideoCoverVisible = true

    /**
     * Immersed fades the controls and play icon to alpha 0 and otherwise to 1 over 300 ms, but
     * only while animating and playing; in every other case alpha is left as it was. A GONE play
     * icon is made visible even when no fade runs.
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val alpha = if (isImmersed) 0f else 1f
        if (binding.ivLocalCameraPlay.visibility == View.GONE) {
            binding.ivLocalCameraPlay.visibility = View.VISIBLE
        }
        if (isAnimate && isPlaying()) {
            // Cancelling the running animator first keeps two fades from competing, so the new one
            // starts from the current alpha.
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = binding.localCameraControlLayout.animate()
                .alpha(alpha)
                .setDuration(300)
            mControllerViewAnimator?.start()
            mPlayIconAnimator?.cancel()
            mPlayIconAnimator = binding.ivLocalCameraPlay.animate()
                .alpha(alpha)
                .setDuration(300)
            mPlayIconAnimator?.start()
        }
    }

    private fun onLifecycle(source: LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when (event) {
            androidx.lifecycle.Lifecycle.Event.ON_RESUME -> {
                onActivityResume()
            }

            androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> {
                onActivityPause()
            }

            androidx.lifecycle.Lifecycle.Event.ON_DESTROY -> {
                onActivityDestroy()
            }

            else -> {
            }
        }
    }

    /**
     * Kept in a field so that the same instance can be removed again in onActivityDestroy.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        onLifecycle(source, event)
    }

    private fun setUpView() {
        binding.ivLocalCameraPlay.setOnClickListener {
            onPlayClicked()
        }

        // Progress units are seconds, since the frame callback sets max to the duration in
        // milliseconds divided by 1000.
        with(binding.localCameraSeekBar) {
            setScrubberColor(Color.WHITE)
            setTrackColor(Color.WHITE)
            setRippleColor(Color.WHITE)
            setThumbColor(Color.WHITE, Color.WHITE)
            setIndicatorPopupEnabled(false)
            setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags write the chosen second into the bean; the time label
                    // follows every change, converting seconds to milliseconds, e.g. progress 75
                    // becomes parseDuration(75000).
                    if (fromUser) {
                        this@LocalAlbumCameraView.onProgressChanged(progress)

                    }
                    binding.localCameraCurrentTime.text = DeviceLocalAlbumTools.parseDuration(progress * 1000L)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    this@LocalAlbumCameraView.onStartTrackingTouch()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    this@LocalAlbumCameraView.onStopTrackingTouch()
                }
            })
        }

        // Only an AppCompatActivity context gets the observer, so in any other host resume, pause
        // and destroy never reach this view.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
        }
    }

    init {
        setUpView()
    }

    /**
     * Needs a presenter with a non-empty devid, otherwise no video view is created. The callback
     * hands the created render view to the presenter's camera and forwards taps on the video as a
     * click on this layout.
     */
    private fun initCameraView() {
        val ready = !mPresenter?.devid.isNullOrEmpty()
        if (!ready) {
            log("initCameraView: devid is empty")
            return
        }
        binding.localCameraView.setViewCallback(object : AbsVideoViewCallback() {

            override fun onCreated(view: Any) {
                super.onCreated(view)
                mPresenter?.p2PCamera?.generateCameraView(view)
            }

            override fun videoViewClick() {
                super.videoViewClick()
                performClick()
            }
        })
        binding.localCameraView.createVideoView(mPresenter?.devid)
    }

    /**
     * The stored second is read back as the restart position once the drag ends.
     */
    private fun onProgressChanged(progress: Int) {
        mMediaBean?.apply {
            startTime = progress
        }
    }

    /**
     * Dragging pauses playback so that the stream does not move the thumb under the finger.
     */
    private fun onStartTrackingTouch() {
        log("onStartTrackingTouch")
        pausePlay()
    }

    private fun onStopTrackingTouch() {
        // Posting defers the restart until the touch handling has finished, then plays from the
        // dragged second or 0.
        post {
            log("onStopTrackingTouch")
            startPlay(mMediaBean?.startTime ?: 0)
        }
    }

    private fun setPlayIcon(@DrawableRes resId: Int) {
        binding.ivLocalCameraPlay.setBackgroundResource(resId)
    }

    private fun onPlayClicked() {
        // During REQUEST_PLAY no branch matches, so clicks do nothing while a start is pending.
        when {
            isPlaying() -> {
                pausePlay()
            }

            playStatus == PLAY_STATUS_PAUSE -> {
                resumePlay()
            }

            playStatus == PLAY_STATUS_STOP -> {
                log("ivLocalCameraPlay click")
                startPlay()
            }
        }
    }

    /**
     * Does nothing when no media is set. It stops album playback and then the preview, and
     * doRealStartPlay runs after either outcome of each step, so a failed stop never blocks the
     * start. Controls stay disabled until the first frame arrives or the start fails.
     */
    fun startPlay(startTime: Int = 0) {
        if (mMediaBean != null) {
            log("startPlay")
            playStatus = PLAY_STATUS_REQUEST_PLAY
            enablePlayOpertaion(false)
            showCameraLoading()

            stopPlay(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
                    stopPreview(object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
                            doRealStartPlay(startTime)
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            doRealStartPlay(startTime)
                        }
                    })
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    stopPreview(object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
                            doRealStartPlay(startTime)
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            doRealStartPlay(startTime)
                        }
                    })
                }
            })
        }
    }

    /**
     * Skips the start when the host activity is finishing. The start second is written into the
     * bean before it is handed to the presenter. Success of the first callback changes nothing,
     * because PLAYING is set only from the first-frame path.
     */
    private fun doRealStartPlay(startTime: Int = 0) {
        log("doRealStartPlay enter")
        if (context is AppCompatActivity) {
            val activity = context as AppCompatActivity
            if (activity.isFinishing) {
                log("doRealStartPlay: activity is finishing")
                return
            }
        }
        mMediaBean?.let {
            log("doRealStartPlay $startTime")
            it.startTime = startTime
            mPresenter?.startPlayAlbumFile(it, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    playStatus = PLAY_STATUS_STOP
                    // The error text has the code appended in parentheses, e.g. code -3 gives the
                    // message followed by "(-3)".
                    errorCameraUI(
                        R.string.ipc_status_stream_failed,
                        R.string.ipc_panel_monitor_retry, errCode
                    )
                    enablePlayOpertaion(true)
                }
            }, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
                    playStatus = PLAY_STATUS_STOP
                    binding.ivLocalCameraPlay.visibility = View.VISIBLE
                    setPlayIcon(AlbumR.drawable.local_album_stop)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    playStatus = PLAY_STATUS_STOP
                    binding.ivLocalCameraPlay.visibility = View.VISIBLE
                    setPlayIcon(AlbumR.drawable.local_album_stop)
                }
            })
        }
    }

    fun getCurrentProgressSecond(): Long {
        return currentProgressSecond
    }

    fun setCurrentProgressSecond(second: Long) {
        currentProgressSecond = second
    }

    fun setOnAlbumVideoViewListener(listener: OnLocalAlbumVideoViewListener) {
        onAlbumVideoViewListener = listener
    }

    /**
     * Skips the preview stop while the host activity is finishing; the callback is then never
     * invoked.
     */
    private fun stopPreview(callBack: OperationDelegateCallBack?) {
        log("stopPreview enter")
        if (context is AppCompatActivity) {
            val activity = context as AppCompatActivity
            if (activity.isFinishing) {
                log("stopPreview: activity is finishing")
                return
            }
        }
        mPresenter?.stopPreview(callBack)
    }

    /**
     * Without media set, the presenter is not called and the callback never runs.
     */
    fun stopPlay(callBack: OperationDelegateCallBack) {
        mMediaBean?.apply {
            log("stopPlay with callBack")
            mPresenter?.stopPlayAlbumFile(callBack)
        }
    }

    /**
     * Resets the state, the seek bar and the time label at once, before the presenter answers; the
     * stop result is ignored.
     */
    fun stopPlay() {
        log("stopPlay")
        playStatus = PLAY_STATUS_STOP
        binding.localCameraSeekBar.progress = 0
        binding.localCameraCurrentTime.text = DeviceLocalAlbumTools.parseDuration(0L)
        binding.ivLocalCameraPlay.visibility = View.VISIBLE
        setPlayIcon(AlbumR.drawable.local_album_stop)
        stopPlay(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            }
        })
    }

    fun isPlaying(): Boolean {
        return playStatus == PLAY_STATUS_PLAYING
    }

    /**
     * The state becomes PAUSE immediately and the presenter's result is ignored, so the UI shows
     * paused whatever the request returns.
     */
    private fun pausePlay() {
        mMediaBean?.apply {
            log("pausePlay")
            playStatus = PLAY_STATUS_PAUSE
            binding.ivLocalCameraPlay.visibility = View.VISIBLE
            setPlayIcon(AlbumR.drawable.local_album_stop)
            mPresenter?.pausePlayAlbumFile(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                }
            })
        }
    }

    /**
     * Resuming goes through REQUEST_PLAY with controls disabled; success changes nothing here, and
     * on failure the view goes to STOP with an error and retry text.
     */
    private fun resumePlay() {
        mMediaBean?.apply {
            log("resumePlay")
            playStatus = PLAY_STATUS_REQUEST_PLAY
            enablePlayOpertaion(false)
            showCameraLoading()
            mPresenter?.resumePlayAlbumFile(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, s: String?) {
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    playStatus = PLAY_STATUS_STOP
                    setPlayIcon(AlbumR.drawable.local_album_stop)
                    errorCameraUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry, errCode)
                    enablePlayOpertaion(true)
                }
            })
        }
    }

    /**
     * Hides the play icon while the loading overlay shows the streaming text.
     */
    private fun showCameraLoading() {
        binding.ivLocalCameraPlay.visibility = View.GONE
        binding.localCameraLoadingImg.visibility = View.VISIBLE
        binding.localCameraLoadingImg.setState(1, context.getString(R.string.ipc_status_stream))
    }

    private fun hideCameraLoading() {
        binding.localCameraLoadingImg.visibility = View.GONE
    }

    private fun errorCameraUI(errorResId: Int, retryResId: Int, errorCode: Int) {
        binding.localCameraLoadingImg.setErrorState(getAppString(errorResId) + "($errorCode)", getAppString(retryResId))
    }

    /**
     * Setting the presenter immediately tries to create the video view, so its devid should
     * already be known.
     */
    fun setPresenter(presenter: IAlbumContentPresenter?) {
        mPresenter = presenter
        initCameraView()
    }

    /**
     * View changes are made through post, so they run on the UI thread. Frames are ignored while
     * no media is set or when the bean gives no duration.
     */
    val p2pCameraListener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer,
            u: ByteBuffer,
            v: ByteBuffer,
            videoFrameInfo: ThingVideoFrameInfo?,
            camera: Any?
        ) {
            if (mMediaBean == null) {
                return
            }
            if (videoFrameInfo == null) {
                log("onReceiveFrameYUVData: videoFrameInfo is null")
                return
            } else {
                val duration = mMediaBean?.getDurationLong() ?: return
                if (videoFrameInfo.isFirstFrame) {
                    post {
                        onFirstFrameReceived()
                    }
                }

                // Timestamps are in seconds and are compared with the duration in milliseconds
                // divided by 1000. For a duration of 65000 the limit and the seek bar max are 65,
                // and a frame at 30 sets progress 30 and the label to parseDuration(30000). Frames
                // beyond the end are ignored.
                if (videoFrameInfo.timeStamp <= duration / 1000) {
                    if (currentProgressSecond == 0L || currentProgressSecond != videoFrameInfo.timeStamp) {
                        currentProgressSecond = videoFrameInfo.timeStamp
                        post {
                            binding.localCameraSeekBar.max = (duration / 1000).toInt()
                            binding.localCameraSeekBar.progress = videoFrameInfo.timeStamp.toInt()
                            if (videoFrameInfo.isFirstFrame) {
                                log("position: $videoFrameInfo duration: $duration")
                            }
                            binding.localCameraCurrentTime.text = DeviceLocalAlbumTools.parseDuration(videoFrameInfo.timeStamp * 1000)
                        }
                    }
                }
            }
        }

        // The first frame ends the request: playing state, controls enabled, loading and play icon
        // hidden.
        private fun onFirstFrameReceived() {
            playStatus = PLAY_STATUS_PLAYING
            enablePlayOpertaion(true)
            hideCameraLoading()
            binding.ivLocalCameraPlay.visibility = View.GONE
            setPlayIcon(AlbumR.drawable.local_album_start)
        }
    }

    /**
     * The play icon and the seek bar are always enabled or disabled together.
     */
    private fun enablePlayOpertaion(enable: Boolean) {
        log("enablePlayOpertaion $enable")
        binding.ivLocalCameraPlay.isEnabled = enable
        binding.localCameraSeekBar.isEnabled = enable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        log("onAttachedToWindow")
    }

    /**
     * Has no effect until a presenter with a camera is set.
     */
    fun registerP2pCameraListener() {
        mPresenter?.p2PCamera?.registerP2PCameraListener(p2pCameraListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        log("onDetachedFromWindow")
    }

    private fun log(message: String) {
        LogTextAndListBuilders.logAppended(StringBuilder().append(message).append(' '), mMediaBean?.filename, TAG)
    }

    /**
     * Resuming the activity always restarts from second 0, not from currentProgressSecond.
     */
    private fun onActivityResume() {
        log("onActivityResume")
        startPlay()
    }

    private fun onActivityPause() {
        log("onActivityPause")
        stopPlay()
    }

    /**
     * Removes the frame listener and the lifecycle observer so that neither outlives the activity.
     */
    private fun onActivityDestroy() {
        log("onActivityDestroy")
        mPresenter?.p2PCamera?.removeOnP2PCameraListener(p2pCameraListener)
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
        }
    }

    fun onActivityRestart() {
    }

    /**
     * Resets progress and the time label to zero and shows loading, but does not start playback.
     * The total time comes from the bean's duration text, and the availability check is passed on
     * as null when there is no presenter.
     */
    fun setData(mediaBean: MediaContentBean?, videoLoadListener: VideoLoadListener?) {
        this.mMediaBean = mediaBean
        log("setData")
        binding.localCameraSeekBar.progress = 0
        binding.localCameraCurrentTime.text = DeviceLocalAlbumTools.parseDuration(0L)
        showCameraLoading()
        binding.localCameraTotalTime.text = mMediaBean?.duration
        videoLoadListener?.onVideoLoaded(mPresenter?.checkVideoAvailable(mMediaBean), mMediaBean)
    }

    /**
     * A download pauses playback through the same path as a seek drag.
     */
    fun onStartDownload() {
        pausePlay()
    }

    /**
     * Receives the presenter's availability check for the newly set media.
     */
    fun interface VideoLoadListener {
        fun onVideoLoaded(loadSuccess: Boolean?, mediaBean: MediaContentBean?)
    }

    /**
     * Receives each new playStatus value.
     */
    fun interface OnLocalAlbumVideoViewListener {
        fun onPlayStateChanged(playStatus: Int)
    }

}
