/*
 * Shows one sub-camera's playback video in a selectable cell, with a loading and error overlay and
 * a zoom button. The host sets mModel and the callbacks, then calls onLoadData. That creates the
 * video view and subscribes to the model's play-state, online-state and max-scale events.
 * Attaching to a window hands the rendered view to the model and resumes it, and detaching pauses
 * it. Play and device events become overlay states through showState and showErrorState, which
 * both defer first to a stored CONNECTING status and then to a BUS device.
 */
package com.calverex.smart.ipc.camera.panel.ui.binocular.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel
import com.calverex.smart.camera.uiview.extend.visibleOrInvisible
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamViewBinocularPlaybackMonitorBinding
import com.calverex.smart.ipc.camera.ui.R as CameraUiR
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus
import com.calverex.smart.utils.ProgressUtil

class BinocularCamPlayBackMonitorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot set to true in init, so the layout's views become children of
     * this RelativeLayout.
     */
    lateinit var binding: CamViewBinocularPlaybackMonitorBinding

    /**
     * Invoked only after the view has stored the new status and updated its own overlay.
     */
    var onVideoPlayStateChanged: ((VideoPlayStatus) -> Unit)? = null
    var onVideoViewClick: (() -> Unit)? = null
    var onRetryPlay: (() -> Unit)? = null

    /**
     * Holds the last status from the model; while it is CONNECTING, overlay requests through
     * showState, and through showErrorState unless the connect failed, show the connecting message.
     */
    var videoPlayStatus: VideoPlayStatus? = null
    /**
     * Holds the last online status from the model; while it is BUS, those overlay requests show
     * the busy error instead.
     */
    private var devOnlineState: CameraDevOnlineStatus? = null
    /**
     * Must be set before onLoadData and before attachment; when it is null, the safe calls skip
     * every subscription and monitor registration.
     */
    var mModel: BinocularSubCamPlaybackModel? = null

    init {
        binding =
            CamViewBinocularPlaybackMonitorBinding.inflate(LayoutInflater.from(this.context), this, true)
        // Clicks on the whole cell go to onVideoViewClick, while taps handled by the video view go
        // to callback.videoViewClick.
        setOnClickListener {
            onVideoViewClick?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val view = binding.cameraPlaybackVideoView.createdView()
        if (view is View) {
            view.setOnTouchListener(null)
        }
        // The as? cast yields null when the view is not a listener, so this call gets null rather
        // than throwing; it runs on every attach as well as in onCreated.
        (view as? IRegistorIOTCListener)?.let { mModel?.generateMonitor(it) }
        binding.cameraPlaybackVideoView.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Rendering is paused while the view is off-window; onAttachedToWindow resumes it.
        binding.cameraPlaybackVideoView.onPause()
    }

    /**
     * Must run after mModel is set, because createVideoView takes the model's device id; calling
     * it again replaces the listeners.
     */
    fun onLoadData() {
        binding.cameraPlaybackVideoView.setOnTouchListener { _, _ -> false }
        // Gesture scaling is off, so zoom comes from the scale button through setExactScaleFactor
        // and is reported back through the zoom listener.
        binding.cameraPlaybackVideoView.setScalable(false)
        binding.cameraPlaybackVideoView.setViewCallback(callback)
        binding.cameraPlaybackVideoView.createVideoView(mModel?.devId)
        // Keeps the button label in step with the video, so a reported scale of 2.0 goes straight
        // to updateCurrentScaleFactor.
        binding.cameraPlaybackVideoView.setZoomListener { _, videoScale ->
            updateScaleButtonText(videoScale)
        }
        binding.cameraPlaybackScaleButton.setClickCallback { factor ->
            binding.cameraPlaybackVideoView.setExactScaleFactor(factor)
        }
        mModel?.let {
            it.onMaxScaleFactorChanged = { n ->
                this.onMaxScaleFactor(n)
            }
            it.onVideoPlayStateChanged = { vPlayStatus ->
                this.videoPlayStatus = vPlayStatus
                this.onPlayVideoStatus(vPlayStatus)
                onVideoPlayStateChanged?.invoke(vPlayStatus)
            }
            it.onDevOnlineStateCallback = { status ->
                this.devOnlineState = status
                this.onDeviceStateChanged(status)
            }
        }
    }

    /**
     * Only OFFLINE, SLEEP and BUS change the overlay, and null or any other status leaves it
     * unchanged. OFFLINE calls setState directly and so skips the CONNECTING and BUS checks.
     */
    private fun onDeviceStateChanged(status: CameraDevOnlineStatus?) {
        when (status) {
            CameraDevOnlineStatus.OFFLINE -> {
                binding.cameraLoadingImg.setState(
                    4,
                    this.context.getString(R.string.equipment_offline)
                )
            }
            CameraDevOnlineStatus.SLEEP -> {
                errorCameraPlaybackUI(
                    R.string.ipc_errmsg_device_sleep_tip,
                    R.string.ipc_panel_open_camera
                )
            }
            CameraDevOnlineStatus.BUS -> {
                errorCameraInBusy()
            }
            else -> {}
        }
    }

    /**
     * Routes taps on the error text to onRetryPlay; showState and showErrorState fall back to this
     * while the device is BUS.
     */
    private fun errorCameraInBusy() {
        binding.cameraLoadingImg.setErrorState(
            this.context.getString(R.string.ipc_state_busy),
            this.context.getString(R.string.ipc_p2p_connect_retry)
        )
        binding.cameraLoadingImg.getChildView(CameraUiR.id.tv_error).setOnClickListener {
            onRetryPlay?.invoke()
        }
    }

    private fun onMaxScaleFactor(n: Float) {
        // Values of zero or below are ignored and the previous limit stays. A positive value goes
        // to both the button and the video view, so their limits match.
        if (n > 0f) {
            binding.cameraPlaybackScaleButton.setMaxScaleFactor(n)
            binding.cameraPlaybackVideoView.setMaxScaleFactor(n)
        }
    }

    private fun updateScaleButtonText(videoScale: Float) {
        binding.cameraPlaybackScaleButton.updateCurrentScaleFactor(videoScale)
    }

    private fun onPlayVideoStatus(vPlayStatus: VideoPlayStatus) {
        // A successful RECORD_LOADING and a failed LOADING_STREAM leave the overlay as it is.
        when (vPlayStatus.status) {
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> {
                if (vPlayStatus.isSuccess) {
                    showVideoLoading(1, R.string.ipc_status_stream)
                }
            }
            VideoPlayStatus.PlayStatus.CONNECTING -> {
                if (vPlayStatus.isSuccess) {
                    showVideoLoading(1, R.string.ipc_errmsg_stream_connect)
                } else {
                    errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail)
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_LOADING -> {
                if (!vPlayStatus.isSuccess) {
                    ProgressUtil.hideLoading()
                    errorCameraPlaybackUI(
                        R.string.ipc_errormsg_data_load_failed,
                        R.string.ipc_panel_monitor_retry
                    )
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> {
                // Hides the global progress dialog before showing the no-records message.
                ProgressUtil.hideLoading()
                showVideoLoading(4, R.string.ipc_playback_no_records_today)
            }
            VideoPlayStatus.PlayStatus.PLAY -> {
                ProgressUtil.hideLoading()
                if (vPlayStatus.isSuccess) {
                    // While the model is recording, a successful PLAY leaves the overlay
                    // unchanged.
                    if (mModel?.isRecording() == true) {
                        return
                    }
                    showCameraPlaybackUI()
                } else {
                    errorCameraPlaybackUI(R.string.ipc_status_stream_failed)
                }
            }
            VideoPlayStatus.PlayStatus.OVER -> {
                // The end-of-video message shows whether or not the status carries an object.
                vPlayStatus.getObject()?.let {
                    val playBackBean: PlayBackBean = it as PlayBackBean
                    showVideoLoading(4, R.string.ipc_video_end)
                } ?: run {
                    showVideoLoading(4, R.string.ipc_video_end)
                }
            }
            else -> {}
        }
    }

    /**
     * The action label here is always the retry string.
     */
    fun errorCameraPlaybackUI(id: Int) {
        val string = context.getString(id)
        val string2 = context.getString(R.string.ipc_panel_monitor_retry)
        showErrorState(string, string2)
    }

    fun errorCameraPlaybackUI(id1: Int, id2: Int) {
        val string = context.getString(id1)
        val string2 = context.getString(id2)
        showErrorState(string, string2)
    }

    /**
     * The checks run in order, so CONNECTING outranks BUS, and BUS outranks the requested message.
     */
    private fun showErrorState(string: String?, string2: String?) {
        if (videoPlayStatus?.status == VideoPlayStatus.PlayStatus.CONNECTING && videoPlayStatus?.isSuccess == true) {
            showConnecting()
        } else if (devOnlineState == CameraDevOnlineStatus.BUS) {
            errorCameraInBusy()
        } else {
            binding.cameraLoadingImg.setErrorState(string, string2)
            binding.cameraLoadingImg.getChildView(CameraUiR.id.tv_error).setOnClickListener {
                onRetryPlay?.invoke()
            }
        }
    }

    fun showConnecting() {
        binding.cameraLoadingImg.setState(1, context.getString(R.string.ipc_errmsg_stream_connect))
    }

    fun showCameraPlaybackUI() {
        showState(2, null, false)
    }


    fun showVideoLoading(n: Int, id: Int) {
        showState(n, context.getString(id), true)
    }

    /**
     * runRefresh is true only when called through showVideoLoading, and the retry tap is wired
     * only when it is combined with state 3.
     */
    private fun showState(n: Int, string: String?, runRefresh: Boolean) {
        if (videoPlayStatus?.status == VideoPlayStatus.PlayStatus.CONNECTING) {
            showConnecting()
        } else if (devOnlineState == CameraDevOnlineStatus.BUS) {
            errorCameraInBusy()
        } else {
            binding.cameraLoadingImg.setState(n, string)
            if (runRefresh && n == 3) {
                binding.cameraLoadingImg.getChildView(CameraUiR.id.tv_error).setOnClickListener {
                    onRetryPlay?.invoke()
                }
            }
        }
    }

    /**
     * The selection is stored in the model, and the highlight follows the model's value after the
     * update; with no model, nothing changes.
     */
    override fun setSelected(isSelect: Boolean) {
        mModel?.let {
            it.isSelected = isSelect
            binding.viewSelected.visibleOrInvisible(it.isSelected)
        }
    }

    /**
     * Registered with the video view in onLoadData.
     */
    private val callback: AbsVideoViewCallback = object : AbsVideoViewCallback() {

        // Starts true, so the first tap passes true to setAutoRotation and the second passes
        // false.
        var autoRotation = true

        override fun onCreated(obj: Any) {
            // Runs once the video view exists, registering it with the model and then setting its
            // template, view mode and render type.
            (obj as IRegistorIOTCListener?)?.let { mModel?.generateMonitor(it) }

            binding.cameraPlaybackVideoView.setEapilViewTemple(mModel?.devId, 4)
            binding.cameraPlaybackVideoView.setEapilViewMode(0)
            binding.cameraPlaybackVideoView.setEapilRenderType(0)
        }

        // Each tap toggles the auto-rotation of the video view
        override fun videoViewClick() {
            binding.cameraPlaybackVideoView.setAutoRotation(autoRotation)
            autoRotation = autoRotation.not()
        }
    }

    /**
     * Reads the model rather than the View's own flag, so it matches what setSelected stored; with
     * no model it returns false.
     */
    override fun isSelected(): Boolean {
        return mModel?.isSelected ?: false
    }
}
