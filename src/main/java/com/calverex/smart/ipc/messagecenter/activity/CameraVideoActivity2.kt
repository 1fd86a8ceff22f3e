/*
 * Plays back a camera message video stored in the cloud, with play and pause, seeking, speed,
 * mute, download, share, a link to buy cloud storage, a bird recognition entry and smart image
 * quality. onCreate runs initVideoData, initPresenter, initListener, initSmartImageQuality and
 * bindCloudVideoToSiq in that order. The presenter needs the prefix, home id and multi-fragment
 * flag parsed from the launch extras, and the listeners need the presenter. The presenter reports
 * back through the view interface (updatePlayStateView, updatePlayProgress, playError, finishPlay
 * and the download and share hooks), which enable or disable the controls. Taps on the player
 * controller come in through onPlay, onProgress and onClick. Orientation changes pass through
 * ScreenChangeHelper and then screenChange, which hides the titles, the cloud entry and the bird
 * entry in landscape.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityUiController
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityViewAssist
import com.calverex.smart.camera.uiview.view.VideoTrialBannerView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraIncludeVideoPanelNewBinding
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.activity.assist.CameraVideoSpeedAssist
import com.calverex.smart.ipc.messagecenter.helper.ScreenChangeHelper
import com.calverex.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils
import com.calverex.smart.ipc.messagecenter.videoplayer.EnhancedVideoPlayerController
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController.VideoPlayState
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController.VideoProgressState
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum
import androidx.core.content.ContextCompat

class CameraVideoActivity2 : BaseCameraMediaActivity2(), View.OnClickListener,
    EnhancedVideoPlayerController.MediaPlayerControlImpl, ICameraVideoPlayView {
    /**
     * Created on the first tap of the speed control; onSpeedSelected only runs from its callback,
     * so the assist already exists there.
     */
    private var cameraVideoSpeedAssist: CameraVideoSpeedAssist? = null
    /**
     * Set when a playAni animation starts and cleared when it ends; while it is true, playAni
     * starts no new animation.
     */
    private var isAnimation = false
    /**
     * Cache for the cameraFloatWindowService getter, filled on first access.
     */
    private var mCameraFloatWindowService: AbsCameraFloatWindowService? = null

    /**
     * Created only by initSmartImageQuality when the quality control is shown, so it stays null
     * otherwise and every use goes through a safe call.
     */
    @JvmField
    internal var mSiqViewAssist: SmartImageQualityViewAssist? = null

    /**
     * 标记当前播放状态
     */
    private var playContinue = false

    /**
     * 当前播放的总时长
     */
    private var playDuration = 0

    /**
     * audio is play
     */
    private var playVoice = false
    /**
     * Built in initPresenter and owns all playback, download, share and cloud queries; most screen
     * actions delegate to it.
     */
    private var playerPresenter: CameraVideoPlayerPresenter? = null
    /**
     * Comes either from a "true" string extra or from a JSON boolean. When it is true and a key is
     * present, startPlay plays from videoEventTime with no URL.
     */
    private var supportMultiFragments = false

    /**
     * event time used as the start offset for multi-fragment playback
     */
    private var videoEventTime: Long = 0

    /**
     * wait video to generator
     */
    private var waitVideoToPlay = false

    /**
     * prefix time passed to the presenter
     */
    private var videoPrefix: Long? = 0L

    /**
     * Assigned in onCreate from the base binding before any init step runs; reading it earlier
     * throws.
     */
    private lateinit var videoBinding: CameraIncludeVideoPanelNewBinding
    /**
     * Share progress dialog: non-null from showShareDialog until hideShareDialog dismisses it and
     * sets it back to null.
     */
    private var mProgress: IProgressDialog? = null
    /**
     * Created in onCreate before initListener, because screenChange and the fullscreen toggle read
     * its isPortrait.
     */
    private var screenChangeHelper: ScreenChangeHelper? = null

    /**
     * Set by setupVideoTrialBanner, which wires the activate button to the cloud purchase page.
     */
    private var mVideoTrialBanner: VideoTrialBannerView? = null
    /**
     * Empty unless the homeId extra is present or the JSON payload carries a non-zero homeId.
     */
    private var videoHomeId = ""
    /**
     * Passed to the bird recognition page; the JSON payload overrides the plain extra.
     */
    private var birdName: String? = ""
    /**
     * Read from the showImageQuality extra in initVideoData, which runs before
     * initSmartImageQuality.
     */
    private var showSmartImageQuality = true
    /**
     * Bridge from the video view: once the native view exists, it is cast to IRegistorIOTCListener
     * and handed to the presenter to build the monitor, and taps on the video toggle the toolbars.
     */
    private val viewCallback: AbsVideoViewCallback =
        object : AbsVideoViewCallback() {
            override fun onCreated(videoView: Any) {
                playerPresenter?.generateMonitor(videoView as IRegistorIOTCListener)
            }

            override fun videoViewClick() {
                super.videoViewClick()
                showOrHideToolbar()
            }
        }


    /**
     * Binds the presenter's cloud video to the smart image quality assist.
     */
    private fun bindCloudVideoToSiq() {
        // Does nothing when the presenter or its cloud video is null. It runs after
        // initSmartImageQuality so that the assist can exist.
        playerPresenter?.cloudVideo?.let {
            mSiqViewAssist?.bindCloudVideo(it)
        }
    }

    /**
     * when play video, download should be disabled
     *
     * @param enable
     */
    private fun enableDownloadView(enable: Boolean?) {
        // Share and download are switched together, for example disabled by playError and
        // showUploadingImg and enabled again on every play state change.
        enableView(binding.albumShare, enable)
        enableView(binding.albumDownload, enable)
    }

    private fun enableView(v: View?, enable: Boolean?) {
        // Comparing with TRUE treats null as false, so a null flag disables the view; disabled
        // views are drawn at half alpha.
        if (java.lang.Boolean.TRUE == enable) {
            v?.isEnabled = true
            v?.alpha = 1f
        } else {
            v?.isEnabled = false
            v?.alpha = 0.5f
        }
    }

    private val cameraFloatWindowService: AbsCameraFloatWindowService?
        get() {
            // Looked up from the service manager on first use only and then reused from the cached
            // field.
            if (mCameraFloatWindowService == null) {
                mCameraFloatWindowService = MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsCameraFloatWindowService>(
                        AbsCameraFloatWindowService::class.java.name
                    )
            }
            return mCameraFloatWindowService
        }

    private fun initListener() {
        videoBinding.videoPlayerController.setMediaControl(this)
        videoBinding.cameraVideoView.setViewCallback(viewCallback)
        val videoRl = videoBinding.cameraVideoRl
        // Runs before the video view is created, so a rotated device stream gets its full-height
        // container from the start.
        resize(videoRl)
        playerPresenter?.sdkProvider?.let {
            videoBinding.cameraVideoView.createVideoView(it)
        }
        // Share shows by default; only an explicit false extra hides it.
        val share = intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (share) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener { playerPresenter?.shareVideo(playUrl, encryptKey) }

        binding.albumDownload.visibility = View.VISIBLE
        binding.albumDownload.setOnClickListener {
            // Before downloading, asks asynchronously whether the device has its image enhancement
            // enabled in the message scene. mDevId!! throws if no id was supplied.
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(
                mDevId,
                SmartImageQualityTTTStore(
                    mDevId!!, SmartImageQualityScene.IN_MESSAGE
                ),
                { resolved ->
                    runOnUiThread {
                        // The answer is posted to the UI thread and dropped if the screen is
                        // closing, so no download starts after the user has left.
                        if (!isFinishing && !isDestroyed) {
                            // If enhancement is enabled, the download goes through the JSON
                            // variant; otherwise it is a plain download of the same URL and key.
                            if (resolved) {
                                playerPresenter?.downloadVideoWithJson(playUrl, encryptKey)
                            } else {
                                playerPresenter?.downloadVideo(playUrl, encryptKey)
                            }
                        }
                    }
                },
            )
        }
        // Applies the visibility rules for the current orientation once at startup;
        // onConfigurationChanged repeats this on rotation.
        screenChange()
        videoBinding.videoPlayerController.setFullScreenClickListener { v ->
            if (screenChangeHelper?.isPortrait == true) {
                switchToLandscape()
            } else {
                switchToPortrait()
            }
        }
        // On tablets the fullscreen button is hidden, so the orientation is never switched from
        // here.
        if (LargeScreenUtil.isPad()) {
            videoBinding.videoPlayerController.fullScreenView.visibility = View.GONE
        }
        // Sets the initial mute icon from the presenter's voice state; a null state shows the
        // muted icon.
        updateVideoAudioMuteStateView(playerPresenter?.isVoicePlaying)
        // Toggles audio and records the choice in playVoice, so later videoPlay and videoResume
        // calls keep the same audio setting.
        videoBinding.videoPlayerController.setMuteClickListener {
            if (playerPresenter?.isVoicePlaying == true) {
                playerPresenter?.voiceStop()
                playVoice = false
            } else {
                playerPresenter?.voicePlay()
                playVoice = true
            }
        }
        // Asks for VISIBLE, but setIvVideoToCloudVisiable still hides the icon unless cloud
        // purchase is supported.
        setIvVideoToCloudVisiable(View.VISIBLE)
        videoBinding.ivVideoToCloud.setOnClickListener { v ->
            if (cloudStatusBean == null) {
                showToast(R.string.thing_smart_scene_device_null)
                return@setOnClickListener
            }
            // The message date is in seconds (showUploadingImg multiplies it by 1000) and is
            // passed on as an Int.
            val time: Long = intent.getLongExtra("message_media_date", 0)
            cloudHelper?.gotoCloudRouter(
                this@CameraVideoActivity2,
                mDevId,
                cloudStatusBean,
                time.toInt()
            )
        }
        // The empty listener makes the pull-error panel clickable, so taps on it do not fall
        // through to the video beneath.
        videoBinding.clVideoPullError.setOnClickListener { l -> }
        videoBinding.tvDownloadCancel.setOnClickListener {
            playerPresenter?.cancelDownload()
            hideDownloadDialog()
        }

        val view = videoBinding.videoPlayerController.speedView
        (view as TextView).text = "${playerPresenter!!.getplaySpeed()}X"
        // In portrait the speed choice is a dialog and in landscape an inline view; a second tap
        // closes whichever is open.
        videoBinding.videoPlayerController.speedView.setOnClickListener { v ->
            if (null == cameraVideoSpeedAssist) {
                cameraVideoSpeedAssist = CameraVideoSpeedAssist(this@CameraVideoActivity2) {
                    onSpeedSelected(it)
                }
            }
            if (screenChangeHelper?.isPortrait == true) {
                if (cameraVideoSpeedAssist!!.isSpeedDialogShow()) {
                    cameraVideoSpeedAssist!!.dismissSpeedDialog()
                } else {
                    cameraVideoSpeedAssist!!.showSpeedDialog(
                        playerPresenter!!.getplaySpeed()
                    )
                }
            } else {
                if (cameraVideoSpeedAssist!!.isShowSpeedView()) {
                    cameraVideoSpeedAssist!!.hideSpeedView()
                } else {
                    cameraVideoSpeedAssist!!.showSpeedView()
                }
            }
        }

        videoBinding.layoutBirdAgent.layoutBirdAgentContent.setOnClickListener {
            // When recognition is not running, the tap opens the purchase flow instead of the
            // recognition page.
            if (birdIdentifyService != RecognitionServiceEnum.RUNNING) {
                goBuyBirdIdentify()
                return@setOnClickListener
            }
            var b = Bundle()
            b.putString("url", "godzilla://MINI_APP_ID/pages/home/index")
            b.putString("birdName", birdName)
            b.putString("deviceId", mDevId)
            UrlRouter.execute(
                UrlBuilder(
                    this,
                    "miniApp"
                ).putExtras(b)
            )
        }
    }

    /**
     * @param speed selected playback speed as an integer string
     */
    private fun onSpeedSelected(speed: String) {
        // The string must be an integer or toInt throws. For example, "2" sets speed 2, disables
        // mute and blocks smart image quality, while "1" enables both again.
        playerPresenter?.setPlaySpeed(speed.toInt())
        val view = videoBinding.videoPlayerController.speedView
        (view as TextView).text = "${cameraVideoSpeedAssist!!.getSelectSpeedTxt()}X"
        enableView(videoBinding.videoPlayerController.muteView, speed.toInt() == 1)
        // smart image quality is blocked at any speed other than normal
        mSiqViewAssist?.onPlaybackSpeedBlockedChanged(speed.toInt() != 1)
    }

    private fun initPresenter() {
        // The id comes from extra_camera_uuid, falling back to devId; if both are missing, the
        // presenter gets an empty string.
        mDevId = intent.getStringExtra("extra_camera_uuid")
        if (TextUtils.isEmpty(mDevId)) {
            mDevId = intent.getStringExtra("devId")
        }
        // The multi-fragment flag, prefix and home id all come from initVideoData, so that step
        // must run first.
        playerPresenter = CameraVideoPlayerPresenter(this, mDevId ?: "", this)
            .also { it.setSupportMultiFragments(supportMultiFragments) }
        playerPresenter?.let {
            it.setVideoPrefix(videoPrefix)
            it.setHomeId(videoHomeId)
            // Starts the banner and cloud service status queries as soon as the presenter exists.
            it.getCloudBannerInfo(mDevId)
            it.queryCloudServiceStatus(mDevId)
        }
    }

    /**
     * Smart Image Quality initialization.
     */
    private fun initSmartImageQuality() {
        // If the layout has no quality view, nothing is set up and mSiqViewAssist stays null.
        val siq = videoBinding.videoPlayerController.smartImageQualityView ?: return

        if (!showSmartImageQuality) {
            siq.visibility = View.GONE
            return
        }

        siq.visibility = View.VISIBLE
        val controller = SmartImageQualityUiController()
        mSiqViewAssist = SmartImageQualityViewAssist()
        // A missing device bean counts as not virtual.
        val isVirtual = ThingOSDevice.getDeviceBean(mDevId)?.isVirtual() == true
        mSiqViewAssist?.attach(
            siq,
            controller,
            mDevId ?: "",
            SmartImageQualityScene.IN_MESSAGE,
            this,
            isVirtual
        )
        // The current quality mode is fetched only for real devices with an id; a failed query
        // leaves the assist in its initial state.
        if (!isVirtual && !mDevId.isNullOrEmpty()) {
            SmartImageQualityTTTStore(mDevId!!, SmartImageQualityScene.IN_MESSAGE)
                .getSmartImageQualityState(CameraVideoActivity2SmartImageQualityListener(this))
        }
    }

    private fun initVideoData() {
        videoBinding.videoPlayerController.setPlayClickListener(this)
        videoBinding.cameraStopImg.setOnClickListener(this)
        // The duration from the extra is only a starting value; updatePlayProgress replaces it
        // with the presenter's duration.
        playDuration = intent.getIntExtra("playDuration", 0)
        showSmartImageQuality = intent.getBooleanExtra("showImageQuality", true)
        if (intent.extras != null && intent.extras!!.containsKey("prefix")) {
            // Prefix and eventTime arrive as numeric strings; a non-numeric value makes toLong
            // throw.
            videoPrefix = intent.getStringExtra("prefix")!!.toLong()
        }
        if (intent.extras != null && intent.extras!!.containsKey("eventTime")) {
            videoEventTime = intent.getStringExtra("eventTime")!!.toLong()
            // Values above Int.MAX_VALUE are taken as milliseconds and cut to seconds, for example
            // 5000000000 becomes 5000000. The JSON eventTime below is taken as it is.
            if (videoEventTime > Int.MAX_VALUE) {
                videoEventTime /= 1000
            }
        }
        if (intent.extras != null && intent.extras!!.containsKey("supportMultiFragments")) {
            val supportMultiFragments = intent.getStringExtra("supportMultiFragments")
            // Only the exact string "true" enables multi-fragment play; any other value, or null,
            // disables it.
            this.supportMultiFragments = TextUtils.equals("true", supportMultiFragments)
        }
        birdName = intent.getStringExtra("birdName")

        if (intent.extras != null && intent.extras!!.containsKey("homeId")) {
            val homeId = intent.getStringExtra("homeId")
            videoHomeId = homeId ?: ""
        }

        // values from the extended message payload override the plain extras
        val extend = intent.getStringExtra("message_media_extend")
        // Keys in the extended message JSON override the plain extras read above, because they are
        // applied afterwards.
        if (extend != null) {
            val jsonObject = JSON.parseObject(extend)
            if (jsonObject != null) {
                if (jsonObject.containsKey("supportMultiFragments")) {
                    supportMultiFragments = jsonObject.getBooleanValue(
                        "supportMultiFragments"
                    )
                }
                if (jsonObject.containsKey("prefixTime")) {
                    videoPrefix = jsonObject.getLongValue("prefixTime")
                }
                if (jsonObject.containsKey("eventTime")) {
                    videoEventTime = jsonObject.getLongValue("eventTime")
                }
                if (jsonObject.containsKey("birdName")){
                    birdName = jsonObject.getString("birdName")
                }
                if (jsonObject.containsKey("homeId")){
                    val longHomeId = jsonObject.getLongValue("homeId")
                    // A zero or missing homeId in the JSON leaves the earlier home id in place.
                    if (longHomeId != 0L){
                        videoHomeId = longHomeId.toString()
                    }
                }
            }
        }
    }

    private val isSupportCloud: Boolean
        get() {
            // False when the SDK provides no cloud instance.
            val cameraInstance = ThingIPCSdk.getCloud()
            return cameraInstance?.isSupportCloudStorage(mDevId) ?: false
        }

    private val isSupportVideoMessageMediaPlayerCloudByNG: Boolean
        get() = ThingConfigUtils.isSupportVideoMessageMediaPlayerCloudByNG()

    private fun playAni(view: View?, visiable: Int, ani: Int) {
        // The target visibility is applied only when the animation ends, so the view keeps its old
        // state while it moves.
        val showDownAni = AnimationUtils.loadAnimation(this@CameraVideoActivity2, ani)
        showDownAni.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimation = true
            }

            override fun onAnimationEnd(animation: Animation) {
                view?.visibility = visiable
                isAnimation = false
                // Cancelling and clearing at the end stops the animation from leaving a transform
                // on the view.
                showDownAni.cancel()
                view?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // When a view is null or an animation is still marked as running, the call does nothing
        // and the visibility is not changed.
        if (!isAnimation && view != null) {
            view.startAnimation(showDownAni)
        }
    }

    private fun resize(videoRl: View) {
        // The flip mode comes from the extra, but for message playback the device's own flip
        // setting replaces it.
        var flip = intent.getStringExtra("ipc_player_flip")
        if (isMessage) {
            flip = FlipUtils.getDeviceFlipType(mDevId).dpValue
        }
        // A stream rotated by 90 or 270 degrees is tall, so the video container is stretched to
        // the full parent height.
        if (CameraFlipMode.ROTATE90.dpValue == flip || CameraFlipMode.ROTATE270.dpValue == flip) {
            val lp = videoRl.layoutParams as ConstraintLayout.LayoutParams
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoRl.layoutParams = lp
        }
    }

    private fun screenChange() {
        // A null helper counts as landscape, so the landscape branch runs.
        val isPortrait = screenChangeHelper?.isPortrait == true
        if (isPortrait) {
            (videoBinding.videoPlayerController.fullScreenView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_fullscreen)
            )
            // The cloud icon is restored in portrait only while the play bar is showing and the
            // device is not an NVR.
            if (videoBinding.clPlayBar.visibility == View.VISIBLE) {
                if (!isNVRDevice(mDevId)) {
                    setIvVideoToCloudVisiable(View.VISIBLE)
                } else {
                    setIvVideoToCloudVisiable(View.GONE)
                }
            }
            binding.albumTitle.visibility = View.VISIBLE
            binding.albumSubtitle.visibility = View.VISIBLE
            // The bird entry is touched only when the base class marks it available, so an
            // unavailable entry is never shown here.
            if (birdAgentVisiable) {
                videoBinding.layoutBirdAgent.layoutBirdAgentContent.visibility = View.VISIBLE
            }
        } else {
            (videoBinding.videoPlayerController.fullScreenView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_exit_fullscreen)
            )
            setIvVideoToCloudVisiable(View.GONE)
            binding.albumTitle.visibility = View.GONE
            binding.albumSubtitle.visibility = View.GONE
            if (birdAgentVisiable) {
                videoBinding.layoutBirdAgent.layoutBirdAgentContent.visibility = View.GONE
            }
        }
    }

    private fun setIvVideoToCloudVisiable(visiable: Int) {
        // The requested visibility applies only when cloud purchase is supported; otherwise the
        // icon is always GONE.
        val supportVideoToCloud: Boolean = supportVideoCloudBuy()
        if (!supportVideoToCloud) {
            videoBinding.ivVideoToCloud.visibility = View.GONE
            return
        }
        videoBinding.ivVideoToCloud.visibility = visiable
    }

    private fun setupVideoTrialBanner() {
        // Binds the banner's cached trial state for this device in the message scene.
        mVideoTrialBanner = videoBinding.videoTrialBanner
        mVideoTrialBanner?.bindTrialCache(mDevId, SmartImageQualityScene.IN_MESSAGE)
        mVideoTrialBanner?.setOnActivateClickListener { devId ->
            val cloudService =
                MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsCameraBizService>(
                        AbsCameraBizService::class.java.name
                    ) ?: return@setOnActivateClickListener
            // Asks for the cloud storage page URL with a fresh request id, the current home id and
            // the app language.
            val cloud = cloudService.createCloudCameraInside(devId)
            val requestId = RandomStringGenerator.generateRandomRtId()
            cloud.getCloudStorageUrlConfig(
                true,
                FamilyManagerUtils.getCurrentHomeId().toString(),
                devId,
                requestId,
                ThingUtil.getLang(this),
                CameraVideoActivity2TrialBannerListener(this)
            )
        }
        // Starts the banner in step with the current play bar visibility.
        mVideoTrialBanner?.syncWithToolbar(videoBinding.clPlayBar.visibility == View.VISIBLE)
    }

    private fun showOrHideToolbar() {
        val isPortrait = screenChangeHelper?.isPortrait
        // The direction is chosen from the play bar. The play bar and bird entry become INVISIBLE
        // and keep their space, while the top bar and cloud icon become GONE.
        if (videoBinding.clPlayBar.visibility == View.VISIBLE) { // visible ->gone
            playAni(binding.clTopBar, View.GONE, R.anim.camera_push_up_out)
            // The cloud icon and bird entry are animated only in portrait, which matches
            // screenChange hiding them in landscape.
            if (isPortrait == true) {
                if (supportVideoCloudBuy()) {
                    playAni(videoBinding.ivVideoToCloud, View.GONE, R.anim.camera_push_down_out)
                }
                if (birdAgentVisiable) {
                    playAni(videoBinding.layoutBirdAgent.layoutBirdAgentContent,View.INVISIBLE,R.anim.camera_push_down_out)
                }
            }
            playAni(videoBinding.clPlayBar, View.INVISIBLE, R.anim.camera_push_down_out)
        } else { // gone >visible
            playAni(binding.clTopBar, View.VISIBLE, R.anim.camera_push_down_in)
            if (isPortrait == true) {
                if (supportVideoCloudBuy()) {
                    playAni(videoBinding.ivVideoToCloud, View.VISIBLE, R.anim.camera_c_push_up_in)
                }
                if (birdAgentVisiable) {
                    playAni(videoBinding.layoutBirdAgent.layoutBirdAgentContent,View.VISIBLE,R.anim.camera_c_push_up_in)
                }
            }

            playAni(videoBinding.clPlayBar, View.VISIBLE, R.anim.camera_c_push_up_in)
        }
    }

    private fun showUploadingImg(): Boolean {
        // The message time is in seconds; 0 means it is unknown, so the error is treated as a real
        // playback failure.
        val time: Long = intent.getLongExtra("message_media_date", 0)
        return if (time.toInt() == 0) {
            false
        } else if (System.currentTimeMillis() - time * 1000 > 1000 * 120) {
            false
        } else {
            // Once set, startPlay refuses to play for the rest of this activity's life, because
            // nothing in this class clears the flag.
            waitVideoToPlay = true
            enableDownloadView(false)
            videoBinding.clVideoPullError.visibility = View.VISIBLE
            playAni(videoBinding.clPlayBar, View.INVISIBLE, R.anim.camera_push_down_out)
            true
        }
    }

    private fun supportVideoCloudBuy(): Boolean {
        // Both the remote config switch and SDK cloud storage support are needed.
        return isSupportVideoMessageMediaPlayerCloudByNG && isSupportCloud
    }

    private fun updateVideoAudioMuteStateView(voicePlaying: Boolean?) {
        // A null or false voice state shows the muted icon.
        if (java.lang.Boolean.TRUE == voicePlaying) {
            (videoBinding.videoPlayerController.muteView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_unmute)
            )
        } else {
            (videoBinding.videoPlayerController.muteView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_mute)
            )
        }
    }

    override fun birdAgentEntrance(visiable: Boolean) {
        if (visiable) {
            videoBinding.layoutBirdAgent.layoutBirdAgentContent.visibility = View.VISIBLE
        } else {
            videoBinding.layoutBirdAgent.layoutBirdAgentContent.visibility = View.GONE
        }
    }

    override fun cloudServiceStatus(bean: CloudStatusBean) {
        // Passes the cloud status to the base class together with the cloud icon it updates.
        updateCloudServiceStatus(videoBinding.ivVideoToCloud, bean)
    }

    override fun deleteMessage(id: String) {
        playerPresenter?.deleteMessage(id)
    }

    override fun finishPlay() {
        // Tells the quality tracker that the preview stopped, then resets the bar and text to 0 of
        // the known duration and shows the stop overlay.
        SmartImageQualityPreviewStateTracker.onPreviewStateChanged(
            mDevId,
            SmartImageQualityScene.IN_MESSAGE.key,
            false
        )
        videoBinding.videoPlayerController.playFinish()
        (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.camera_media_play)
        )
        videoBinding.cameraStopImg.visibility = View.VISIBLE
        // Mute and speed stay disabled until the next PLAY state turns them back on.
        enableView(videoBinding.videoPlayerController.muteView, false)
        enableView(videoBinding.videoPlayerController.speedView, false)
        videoBinding.videoPlayerController.setProgressBar(0, playDuration)
        videoBinding.videoPlayerController.setPlayProgressTxt(
            0, playDuration
        )
    }

    override fun hideDownloadDialog() {
        videoBinding.llDownloadStatus.visibility = View.GONE
    }

    override fun hideShareDialog() {
        // Dismisses and clears the dialog, so the next showShareDialog builds a new one.
        if (null != mProgress) {
            mProgress!!.dismiss()
            mProgress = null
        }
    }

    override fun onBackClick(): Boolean {
        // In landscape, back returns to portrait and reports the event as handled instead of
        // leaving the screen.
        if (screenChangeHelper?.isPortrait==false){
            switchToPortrait()
            return true
        }
        return super.onBackClick()
    }

    override fun onBackPressed() {
        if (screenChangeHelper?.isPortrait==false){
            switchToPortrait()
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // Both the play button and the stop overlay are registered in initVideoData, so either one
        // toggles playback.
        onPlay()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The helper updates its orientation first, because screenChange reads its isPortrait.
        screenChangeHelper?.onConfigurationChanged(newConfig)
        screenChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The video panel binding must be set before the init steps, which all use it.
        videoBinding = binding.layoutVideoPanel
        videoBinding.root.visibility = View.VISIBLE
        screenChangeHelper = ScreenChangeHelper(this)
        initVideoData()
        initPresenter()
        initListener()
        initSmartImageQuality()
        bindCloudVideoToSiq()
        // Closes any floating camera window when this screen opens.
        val mCameraFloatWindowService = cameraFloatWindowService
        mCameraFloatWindowService?.closeFloatWindow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the presenter releases its resources.
        playerPresenter?.videoStop()
        playerPresenter?.onDestroy()
    }

    override fun onPageChange() {
        // Any requested orientation other than landscape switches to landscape; landscape switches
        // to portrait.
        this.requestedOrientation =
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onPause() {
        super.onPause()
        playerPresenter?.onPause()
        // Remembers that playback was running, so onResume can resume it with the saved audio
        // choice.
        if (playerPresenter?.isPlaying!!) {
            playContinue = true
            playerPresenter?.videoPause()
        }
        screenChangeHelper?.onPause()
        // The bird service is torn down while the screen is paused and started again in onResume.
        destroyBirdService()
    }

    override fun onPlay() {
        // Three cases: playing pauses, finished restarts the whole play through startPlay, and
        // anything else resumes with the saved audio choice.
        if (playerPresenter?.isPlaying!!) {
            playerPresenter?.videoPause()
        } else if (playerPresenter?.isPlayEnd!!) {
            startPlay()
        } else {
            playerPresenter?.videoResume(playVoice)
        }
    }

    /**
     * Handles the start and end of dragging the progress bar.
     *
     * @param state
     */
    override fun onProgress(state: VideoProgressState, pos: Int) {
        // Starting a drag pauses playback and shows the loading state until the seek finishes.
        if (state == VideoProgressState.START) {
            if (playerPresenter?.isPlaying!!) {
                playerPresenter?.videoPause()
            }
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
        } else if (state == VideoProgressState.END) {
            // Play and speed stay disabled until updatePlayStateView receives PLAY.
            enableView(videoBinding.videoPlayerController.playView, false)
            enableView(videoBinding.videoPlayerController.speedView, false)
            // The position is in milliseconds and is passed as whole seconds, for example 45300
            // becomes 45.
            playerPresenter?.videoPlay(playUrl, pos / 1000, encryptKey, playVoice)
            playerPresenter?.videoResume()
            videoBinding.videoPlayerController.setPlayProgressTxt(
                pos, playDuration
            )
        }
    }

    override fun onResume() {
        super.onResume()
        playerPresenter?.onResume()
        // Resumes only if onPause had paused a running video, then clears the flag so a later
        // resume does not restart a paused video.
        if (playContinue) {
            playerPresenter?.videoResume(playVoice)
            playContinue = false
        }
        screenChangeHelper?.onResume()
        initBirdService()
    }

    override fun playError() {
        // When the video is only still being generated, showUploadingImg shows its own panel and
        // this error state is skipped.
        if (!showUploadingImg()) {
            videoBinding.cameraLoadingImg.setErrorState(
                getString(R.string.ipc_status_stream_failed),
                getString(R.string.ipc_panel_monitor_retry)
            )
            // The retry text in the error view calls startPlay again.
            RXClickUtils.clickView(
                videoBinding.cameraLoadingImg.getChildView(R.id.tv_error),
                { v: View? -> startPlay() })
            enableDownloadView(false)
        }
    }

    override fun playVoice(voicePlaying: Boolean) {
        updateVideoAudioMuteStateView(voicePlaying)
    }

    override fun showDownloadDialog() {
        // Returns early if the dialog is already open, so repeated calls do not reset the
        // progress.
        if (videoBinding.llDownloadStatus.visibility == View.VISIBLE) {
            return
        }
        showDownloadProgress(0)
        videoBinding.llDownloadStatus.visibility = View.VISIBLE
    }

    override fun showDownloadProgress(pos: Int) {
        // For example, 37 shows the loading text followed by ": 37%".
        val info: String = getString(R.string.ipc_cloud_download_loading) + ": " + pos + "%"
        videoBinding.tvDownloadProgress.text = info
    }

    override fun showShareDialog() {
        // A new dialog is built only when none exists or the old one is hidden; its cancel button
        // cancels the share in the presenter.
        if (null == mProgress || !mProgress!!.isShowing) {
            mProgress = CameraDialogUtil.getInstance().getProgressDialog(
                this@CameraVideoActivity2,
                getString(R.string.action_cancel), false, false, false
            ) { dialog, type ->
                if (type == DialogBuilder.CLICK.TYPE_CANCEL) {
                    playerPresenter?.cancelShareVideo()
                }
                true
            }
            mProgress?.show()
        }
    }

    override fun showShareProgress(pos: Int) {
        // Progress arriving without a dialog is ignored.
        if (mProgress != null) {
            mProgress!!.setProgress(pos, "")
        }
    }

    override fun startPlay() {
        // Stays blocked while showUploadingImg has marked the cloud video as still being
        // generated.
        if (waitVideoToPlay) {
            L.e("CameraPhotoActivity", "wait to cloud generate video")
            return
        }
        // Multi-fragment playback needs only the key and starts from the event time with no URL;
        // plain playback needs both URL and key.
        if (supportMultiFragments && !TextUtils.isEmpty(encryptKey)) {
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
            playerPresenter?.videoPlay(null, videoEventTime.toInt(), encryptKey, playVoice)
        } else if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptKey)) {
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
            playerPresenter?.videoPlay(playUrl, 0, encryptKey, playVoice)
        }
        // These controls are reset even when neither branch starts playback; updatePlayStateView
        // enables them again on PLAY.
        videoBinding.cameraStopImg.visibility = View.GONE
        enableView(videoBinding.videoPlayerController.playView, false)
        enableView(videoBinding.videoPlayerController.muteView, false)
        enableView(videoBinding.videoPlayerController.speedView, false)
    }

    override fun switchToPortrait() {
        super.switchToPortrait()
        // The inline speed view belongs to landscape, so it is closed when switching back.
        if (cameraVideoSpeedAssist!=null && cameraVideoSpeedAssist!!.isShowSpeedView()){
            cameraVideoSpeedAssist!!.hideSpeedView()
        }
    }

    override fun updateCloudKey(key: String) {
        // The key set here is the one used by startPlay, seeking, share and download.
        encryptKey = key
    }

    override fun updatePlayProgress(info: Map<String, Long>?) {
        // A null map is ignored. A missing duration or progress key throws inside the try, and the
        // exception is only printed.
        if (info == null) {
            return
        }
        try {
            playDuration = info["duration"]!!.toInt()
            val progress = info["progress"]!!.toInt()
            // The maximum is set before the bar position, so a longer duration is applied before
            // the new progress.
            videoBinding.videoPlayerController.setProgressMax(playDuration)
            videoBinding.videoPlayerController.setProgressBar(progress, 0)
            videoBinding.videoPlayerController.setPlayProgressTxt(
                progress, playDuration
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updatePlayStateView(state: VideoPlayState) {
        // PLAY and RESUME count as previewing for the quality tracker; every other state counts as
        // stopped.
        val playing = state == VideoPlayState.PLAY || state == VideoPlayState.RESUME
        SmartImageQualityPreviewStateTracker.onPreviewStateChanged(
            mDevId,
            SmartImageQualityScene.IN_MESSAGE.key,
            playing
        )
        // PLAY is the only state that enables the play button again after startPlay or a seek
        // disabled it.
        if (state == VideoPlayState.PLAY) {
            enableView(videoBinding.videoPlayerController.playView, true)
        }
        if (state == VideoPlayState.PLAY) {
            (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_media_pause)
            )
            // PLAY also hides the loading view; mute is enabled only at speed 1.
            videoBinding.cameraLoadingImg.setState(2, null)
            enableView(
                videoBinding.videoPlayerController.muteView,
                playerPresenter != null && playerPresenter!!.getplaySpeed() == 1
            )
            enableView(videoBinding.videoPlayerController.speedView, true)
        } else if (state == VideoPlayState.RESUME) {
            (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_media_pause)
            )
            enableView(
                videoBinding.videoPlayerController.muteView,
                playerPresenter != null && playerPresenter!!.getplaySpeed() == 1
            )
            enableView(videoBinding.videoPlayerController.speedView, true)
        } else {
            (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_media_play)
            )
            enableView(videoBinding.videoPlayerController.muteView, false)
            enableView(videoBinding.videoPlayerController.speedView, false)
        }
        // The stop overlay shows only when paused, not when stopped or ended.
        videoBinding.cameraStopImg.visibility =
            if (state == VideoPlayState.PAUSE) View.VISIBLE else View.GONE
        // Every state change, including an error-free stop, enables share and download again.
        enableDownloadView(true)
    }

    /**
     * Empty, so this screen adds no device id check of its own; initPresenter falls back to an
     * empty id.
     */
    override fun checkDevId() {
    }

    companion object {
        /**
         * Tag used when logging a failed cloud storage URL request from the trial banner.
         */
        const val TAG = "CameraVideoActivity2"
    }
}
