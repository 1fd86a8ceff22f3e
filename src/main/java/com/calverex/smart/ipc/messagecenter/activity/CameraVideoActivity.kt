/*
 * Plays one message video inside the base media activity's panel by driving a
 * CameraVideoPlayerPresenter and showing its callbacks in the controller bar, the play button and
 * the loading indicator. onCreate runs its steps in a set order: it reads video data from the
 * intent, builds the presenter from the device id, then wires the listeners, sizes the view and
 * creates the video view. Once created, the video view hands a monitor back to the presenter. Taps
 * and seek-bar drags go to the presenter, which calls back through the view interface to update
 * progress, play state and the download dialog.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraIncludeVideoPanelBinding
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean

class CameraVideoActivity : BaseCameraMediaActivity(), View.OnClickListener,
    VideoPlayerController.MediaPlayerControlImpl, ICameraVideoPlayView {
    /**
     * Created in initPresenter and null until then, so every use goes through safe access.
     */
    private var playerPresenter: CameraVideoPlayerPresenter? = null

    /**
     * Set only when onPause interrupts active playback, so onResume resumes just that case and
     * then clears the flag.
     */
    private var playContinue = false

    /**
     * Total length used for the progress text. It starts from the "playDuration" intent extra (0
     * if absent) and is replaced by the "duration" value of each frame update.
     */
    private var playDuration = 0

    /**
     * Kept from showDownloadDialog until hideDownloadDialog so that progress updates reach the
     * same dialog; null while no dialog is open.
     */
    private var mProgress: IProgressDialog? = null

    private lateinit var videoBinding: CameraIncludeVideoPanelBinding
    /**
     * Only the cancel click cancels the presenter's download; the listener returns true for every
     * click type.
     */
    private val downloadCancelListener = DialogBuilder.DialogClick { dialog, click ->
        if (click == DialogBuilder.CLICK.TYPE_CANCEL) {
            playerPresenter?.cancelDownload()
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The init steps below all use this panel, so it must be assigned first.
        videoBinding = binding.messageVideoPanel
        videoBinding.root.visibility = View.VISIBLE
        initVideoData()
        initPresenter()
        // initPresenter must come before initListener, because the video view is created from the
        // presenter's sdkProvider and is skipped if the presenter is null.
        initListener()
    }

    private fun initListener() {
        // The controller bar starts hidden even though this activity is registered as its media
        // control.
        videoBinding.videoPlayerController.visibility = View.GONE
        videoBinding.videoPlayerController.setMediaControl(this)
        videoBinding.cameraVideoView.setViewCallback(viewCallback)
        resize(videoBinding.cameraVideoRl)
        playerPresenter?.let { videoBinding.cameraVideoView.createVideoView(it.sdkProvider) }
        binding.albumShare.setOnClickListener {
            playerPresenter?.shareVideo(playUrl, encryptKey)
        }
        binding.albumDownload.setOnClickListener {
            // Asks asynchronously whether the device's smart image quality is enabled for the
            // message scene, passing an empty id to the store when mDevId is null. true picks
            // downloadVideoWithJson and false picks the plain download. The answer is moved to the
            // UI thread and dropped if the activity is finishing or destroyed, since it can arrive
            // after the screen has gone.
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(
                mDevId,
                SmartImageQualityTTTStore(
                    mDevId ?: "",
                    SmartImageQualityScene.IN_MESSAGE
                )
            ) { it ->
                runOnUiThread {
                    if (it) {
                        if (!this@CameraVideoActivity.isFinishing && !this@CameraVideoActivity.isDestroyed) {
                            playerPresenter?.downloadVideoWithJson(playUrl, encryptKey)
                        }
                    } else {
                        if (!this@CameraVideoActivity.isFinishing && !this@CameraVideoActivity.isDestroyed) {
                            playerPresenter?.downloadVideo(playUrl, encryptKey)
                        }
                    }
                }
            }
        }
    }

    private val viewCallback = object : AbsVideoViewCallback() {
        override fun onCreated(o: Any?) {
            // The created view object is cast to IRegistorIOTCListener so the presenter can build
            // its monitor on it.
            playerPresenter?.generateMonitor(o as IRegistorIOTCListener?)
        }
    }

    /**
     * At end of playback the controller is reset, the play icon returns and the status overlay is
     * shown, so a tap restarts through onPlay.
     */
    override fun finishPlay() {
        videoBinding.videoPlayerController.playFinish()
        binding.ivMediaController.setImageDrawable(AppCompatResources
            .getDrawable(this, R.drawable.camera_media_play))

        videoBinding.videoStatus.visibility = View.VISIBLE
    }

    private fun initPresenter() {
        // Prefers "extra_camera_uuid" and falls back to "devId" when that is null or empty; the
        // presenter receives "" if both are missing.
        mDevId = intent.getStringExtra("extra_camera_uuid")
        if (TextUtils.isEmpty(mDevId)) {
            mDevId = intent.getStringExtra("devId")
        }
        playerPresenter = CameraVideoPlayerPresenter(this, mDevId ?: "", this)
    }

    private fun initVideoData() {
        // Hidden but still clickable; both this button and videoStatus route through onClick to
        // onPlay.
        binding.ivMediaController.visibility = View.GONE
        binding.ivMediaController.setOnClickListener(this)
        videoBinding.videoStatus.setOnClickListener(this)
        playDuration = intent.getIntExtra("playDuration", 0)
    }

    override fun checkDevId() {
    }

    override fun updateCloudKey(url: String?) {
    }

    override fun cloudBanner(bean: CameraCloudBannerBean?) {
    }

    override fun cloudServiceStatus(bean: CloudStatusBean?) {
    }

    override fun onClick(v: View?) {
        onPlay()
    }

    /**
     * Works as a toggle: while playing it pauses; when stopped at the end it restarts from 0
     * through startPlay; otherwise it resumes from the paused point.
     */
    override fun onPlay() {
        if (playerPresenter?.isPlaying!!) {
            playerPresenter?.videoPause()
        } else {
            if (playerPresenter?.isPlayEnd!!) {
                startPlay()
                return
            }
            playerPresenter?.videoResume()
        }
    }

    override fun onPageChange() {
        // Swaps landscape and portrait; any other current value, such as unspecified, becomes
        // landscape.
        requestedOrientation =
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onResume() {
        super.onResume()
        playerPresenter?.onResume()
        if (playContinue) {
            playerPresenter?.videoResume()
            playContinue = false
        }
    }

    override fun onPause() {
        super.onPause()
        playerPresenter?.onPause()
        // The flag is recorded before pausing, so the isPlaying check still sees the playing
        // state.
        if (playerPresenter?.isPlaying!!) {
            playContinue = true
            playerPresenter?.videoPause()
        }
    }

    /**
     * START of a drag pauses playback and shows the streaming state. END replays from the dropped
     * value: dragging to 45 calls videoPlay(playUrl, 45, encryptKey) and shows 45 against
     * playDuration.
     */
    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        if (state == VideoPlayerController.VideoProgressState.START) {
            if (playerPresenter?.isPlaying!!) {
                playerPresenter?.videoPause()
            }
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
        } else if (state == VideoPlayerController.VideoProgressState.END) {
            playerPresenter?.videoPlay(playUrl, progress, encryptKey)
            videoBinding.videoPlayerController.setPlayProgressTxt(progress, playDuration)
        }
    }

    override fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>?) {
        // Reads both keys with !!. If "duration" is missing nothing changes. If only "progress" is
        // missing, playDuration is updated but the bar is not. The exception is caught either way.
        // Long values are narrowed with toInt.
        videoFrameInfo ?: return
        try {
            playDuration = videoFrameInfo["duration"]!!.toInt()
            val mProgress = videoFrameInfo["progress"]!!.toInt()
            videoBinding.videoPlayerController.setProgressMax(playDuration)
            videoBinding.videoPlayerController.setProgressBar(mProgress, 0)
            videoBinding.videoPlayerController.setPlayProgressTxt(mProgress, playDuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the presenter is destroyed.
        playerPresenter?.videoStop()
        playerPresenter?.onDestroy()
    }

    override fun updatePlayStateView(playState: VideoPlayerController.VideoPlayState?) {
        // PLAY shows the pause icon and sets loading state 2. Every other state shows the play
        // icon, and the status overlay appears only for PAUSE.
        if (playState == VideoPlayerController.VideoPlayState.PLAY) {
            binding.ivMediaController.setImageDrawable(AppCompatResources.
            getDrawable(this@CameraVideoActivity, R.drawable.camera_media_pause))
            videoBinding.cameraLoadingImg.setState(2, null)

        } else {
            binding.ivMediaController.setImageDrawable(AppCompatResources.
            getDrawable(this@CameraVideoActivity, R.drawable.camera_media_play))
        }
        videoBinding.videoStatus.visibility =
            if (playState == VideoPlayerController.VideoPlayState.PAUSE) View.VISIBLE else View.GONE
    }

    override fun startPlay() {
        // Plays from 0 only when both the URL and the key are non-empty; the overlay is hidden
        // either way.
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptKey)) {
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
            playerPresenter?.videoPlay(playUrl, 0, encryptKey)
        }
        videoBinding.videoStatus.visibility = View.GONE
    }

    override fun playVoice(open: Boolean) {
    }

    override fun playError() {
    }

    override fun showShareProgress(pro: Int) {
        TODO("Not yet implemented")
    }

    override fun showShareDialog() {
        TODO("Not yet implemented")
    }

    override fun hideShareDialog() {
        TODO("Not yet implemented")
    }

    override fun showDownloadDialog() {
        // Builds a progress dialog with a cancel label whose clicks go to downloadCancelListener.
        mProgress = CameraDialogUtil.getInstance().getProgressDialog(
            this,
            getString(
                R.string.action_cancel
            ), false, false, false, downloadCancelListener
        )
        mProgress?.show()
    }

    override fun showDownloadProgress(pro: Int) {
        // The progress value is shown with empty text.
        mProgress?.setProgress(pro, "")
    }

    override fun hideDownloadDialog() {
        mProgress?.dismiss()
        // Cleared so that later progress calls do nothing until a new dialog is shown.
        mProgress = null
    }

    override fun deleteMessage(messageId: String?) {
        // Opens the download dialog and, 2000 ms later, posts a progress of 30 through
        // videoStatus's message queue.
        showDownloadDialog()
        videoBinding.videoStatus.postDelayed({
            showDownloadProgress(30)
        }, 2000)
    }

    private fun resize(fl: View) {
        // The flip value comes from the "ipc_player_flip" extra, or from the device flip type when
        // isMessage is set. For 90 or 270 rotation the container's height becomes -1
        // (MATCH_PARENT); other values leave the layout unchanged.
        var orientation = intent.getStringExtra("ipc_player_flip")
        if (isMessage) {
            orientation = FlipUtils.getDeviceFlipType(mDevId).dpValue
        }
        if (CameraFlipMode.ROTATE90.dpValue == orientation || CameraFlipMode.ROTATE270.dpValue == orientation) {
            val layoutParams = fl.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                height = -1
                fl.layoutParams = this
            }
        }

    }

    companion object {
        const val TAG = "CameraVideoActivity"
    }
}
