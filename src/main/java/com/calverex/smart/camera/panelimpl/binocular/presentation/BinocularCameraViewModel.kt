/*
 * Runs playback for a two-lens camera: panel commands are sent to one playback model per
 * sub-device, and the models' callbacks are gathered into LiveData that the panel observes. On
 * construction the view model registers on the SDK event bus and the host lifecycle, sets itself
 * as the MQTT repository's sleep and SD-card listener, and reads the device bean. It then fetches
 * the sub-device list asynchronously and builds two sub-models. The first sub-model is the primary
 * one: quick-play config, playback config, OSD info, calendar queries and the audio channel come
 * only from it. Commands go either to every sub-model or only to the selected ones, while
 * lifecycle resume and pause refresh online status, pass on SD-card state and mute audio.
 */
package com.calverex.smart.camera.panelimpl.binocular.presentation

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.camera.base.utils.BinocularUtils
import com.calverex.smart.camera.base.utils.isOnlineOrParentOnline
import com.calverex.smart.camera.base.utils.isSleeping
import com.calverex.smart.camera.base.utils.sdCardState
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamAudioRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackMQTTRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.OnDevSleepListener
import com.calverex.smart.camera.panelimpl.binocular.data.repos.OnSDCardListener
import com.calverex.smart.camera.panelimpl.mvvm.BaseViewModel
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.MuteState
import com.calverex.smart.ipc.panel.api.playback.bean.OsdInfo
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatPercentResult
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatResult
import com.calverex.smart.ipc.panel.api.playback.bean.SnapshotState
import com.calverex.smart.ipc.panel.api.playback.contract.IBinocularPlayBackVM
import com.calverex.smart.sdk.bean.DeviceBean

class BinocularCameraViewModel(
    val devId: String?,
    val startTime: Int,
    val lifecycle: Lifecycle
) : BaseViewModel(),
    DefaultLifecycleObserver,
    IBinocularPlayBackVM,
    OnSDCardListener,
    OnDevSleepListener,
    NetWorkStatusEvent {

    companion object {
        private const val TAG = "BinocularCameraViewMode"
    }

    /**
     * Set inside the sub-device callback in init. Until then, every call routed through it returns
     * null or does nothing.
     */
    private var subModel1: BinocularSubCamPlaybackModel? = null

    //region playback related

    private var mLifecycleOwner: LifecycleOwner? = null

    override fun getQuickPlayConfig(): QuickPlayBackConfigBean? {
        return subModel1?.getQuickPlayConfig()
    }

    //月份数据
    private val _monthInfo = MutableLiveData<Map<String, List<String>?>?>()
    /**
     * Exposes the same object as _monthInfo under a read-only type. It is filled only when a
     * calendar query asks for the calendar to be shown.
     */
    val monthInfo = _monthInfo as LiveData<Map<String?, List<String?>?>?>

    private val _playBackConfigBean = MutableLiveData<PlayBackConfigBean>()
    val playBackConfigBean: LiveData<PlayBackConfigBean>
        get() = _playBackConfigBean

    private val _monthPlayBackData = MutableLiveData<List<PlayBackDateBean?>?>()
    val monthPlayBackData: LiveData<List<PlayBackDateBean?>?>
        get() = _monthPlayBackData

    //设备在线离线状态
    private val _cameraDevOnlineStatus = MutableLiveData<CameraDevOnlineStatus>()
    val cameraDevOnlineStatus: LiveData<CameraDevOnlineStatus> =
        _cameraDevOnlineStatus

    //回放下载
    private val _playBackDownLoadStatus = MutableLiveData<PlayBackDownLoadStatus>()
    val playBackDownLoadStatus: LiveData<PlayBackDownLoadStatus>
        get() = _playBackDownLoadStatus

    //回放中录制
    private val _playBackRecordStatus = MutableLiveData<PlayBackRecordStatus>()
    val playBackRecordStatus: LiveData<PlayBackRecordStatus> = _playBackRecordStatus

    //截图
    private val _snapshotState = MutableLiveData<SnapshotState>()
    val snapshotState: LiveData<SnapshotState> = _snapshotState

    //OSD 信息
    private val _osdInfo = MutableLiveData<OsdInfo>()
    val osdInfo = _osdInfo as LiveData<OsdInfo>

    //静音模式
    private val _muteState = MutableLiveData<MuteState>()
    val muteState: LiveData<MuteState> = _muteState

    private val _deleteDataResult = MutableLiveData<Boolean>()
    val deleteDataResult: LiveData<Boolean> = _deleteDataResult

    /**
     * 设备唤醒
     */
    private val _isWakingUp = MutableLiveData<Boolean>()
    val isWakingUp = _isWakingUp as LiveData<Boolean>

    private val _isSleepOpen = MutableLiveData<Boolean>()
    val isSleepOpen = _isSleepOpen as LiveData<Boolean>

    private val _sdcardFormatResult = MutableLiveData<SdcardFormatResult>()
    val sdcardFormatResult = _sdcardFormatResult as LiveData<SdcardFormatResult>

    private val _sdcardFormatPercentResult = MutableLiveData<SdcardFormatPercentResult>()
    val sdcardFormatPercentResult = _sdcardFormatPercentResult as LiveData<SdcardFormatPercentResult>

    //endregion

    //region sub camera models
    val subCamModelList = arrayListOf<BinocularSubCamPlaybackModel>()

    /**
     * Used for actions on what the user chose, such as recording, snapshots and stopping
     * downloads. eachSubCamera, by contrast, reaches both sub-models whatever their selection.
     */
    private fun eachSelectedCamera(cb: (BinocularSubCamPlaybackModel) -> Unit) {
        subCamModelList.filter { it.isSelected }.forEach(cb)
    }

    private fun eachSubCamera(cb: (BinocularSubCamPlaybackModel) -> Unit) {
        subCamModelList.forEach(cb)
    }
    //endregion

    //region audio and lifecycle
    private val mAudioRepository: CamAudioRepository by lazy {
        // The lazy value is computed once, so the P2P argument is whatever the primary sub-model
        // returns when the first mute or toggle call runs.
        CamAudioRepository(
            subModel1?.mCameraRepos?.obtainCameraP2P(),
            ICameraP2P.PLAYMODE.PLAYBACK
        )
    }

    private val mPlaybackMQTTRepos: CamPlaybackMQTTRepository by lazy {
        // First accessed in init, so the repository exists before the listeners are set on it.
        CamPlaybackMQTTRepository(devId)
    }

    private var mDeviceBean: DeviceBean? = null

    /**
     * The MQTT repository gets this view model as its sleep and SD-card listener and joins the
     * lifecycle before the device bean is read from it. The bean is handed to each sub-model once
     * the models exist.
     */
    init {
        ThingSmartSdk.getEventBus().register(this)
        lifecycle.addObserver(this)
        mPlaybackMQTTRepos.setOnDevSleepListener(this)
        mPlaybackMQTTRepos.setOnSdcardListener(this)
        lifecycle.addObserver(mPlaybackMQTTRepos)
        mDeviceBean = mPlaybackMQTTRepos.obtainDeviceBean()

        // The callback reads indices 0 and 1 of the returned list. Both models get the same start
        // time and lifecycle, and list order decides which one is primary.
        BinocularUtils.getSubDevList(devId.orEmpty(), { devs ->
            subCamModelList.add(
                BinocularSubCamPlaybackModel(devs[0].devId, startTime, lifecycle)
            )
            subCamModelList.add(
                BinocularSubCamPlaybackModel(devs[1].devId, startTime, lifecycle)
            )
            // Only the first model feeds OSD info. It also becomes subModel1, the source of
            // configs and calendar data.
            subModel1 = subCamModelList[0].also { firstModel ->
                firstModel.onOsdInfoChanged = { info ->
                    _osdInfo.value = info
                }
            }
            // Both sub-models share the device bean and report recording, online, waking, sleep
            // and SD-format events into the same LiveData, so the model that reports last sets the
            // value.
            subCamModelList.forEach { subModel ->
                subModel.mDeviceBean = mDeviceBean
                subModel.config = subModel.obtainPlayBackConfig()
                subModel.onRecordStateChanged = { status ->
                    _playBackRecordStatus.value = status
                }
                // Routed through onDevOnlineStatusChanged, which echoes the status back to every
                // sub-model's own callback.
                subModel.onDevOnlineStateChanged = { status ->
                    onDevOnlineStatusChanged(status)
                }
                subModel.onDevWakingUp = { wakingUp ->
                    _isWakingUp.value = wakingUp
                }
                subModel.onDevSleepOpen = { sleepOpen ->
                    _isSleepOpen.value = sleepOpen
                }
                subModel.onSdcardFormatResultChanged = { result ->
                    _sdcardFormatResult.value = result
                }
                subModel.onSdcardFormatPercentResultChanged = { result ->
                    _sdcardFormatPercentResult.value = result
                }
            }
        })
    }

    /**
     * True only when the last owner seen in onResume is currently RESUMED.
     */
    private fun isFront(): Boolean {
        return mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    private fun obtainPlayBackConfig(): PlayBackConfigBean? {
        return subModel1?.obtainPlayBackConfig()
    }

    /**
     * Publishes the status, then passes it to each sub-model's onDevOnlineStateCallback. When one
     * sub-model raised the change, both it and its sibling receive it.
     */
    private fun onDevOnlineStatusChanged(cameraDevOnlineStatus: CameraDevOnlineStatus) {
        _cameraDevOnlineStatus.value = cameraDevOnlineStatus
        subCamModelList.forEach { subModel ->
            subModel.onDevOnlineStateCallback?.invoke(cameraDevOnlineStatus)
        }
    }

    /**
     * Sleep is checked only while the device or its parent is online. Offline and sleeping gives
     * OFFLINE, online and sleeping gives SLEEP, and online and awake gives ONLINE.
     */
    private fun processDevOnlineStatus() {
        if (mDeviceBean.isOnlineOrParentOnline()) {
            if (mDeviceBean.isSleeping()) {
                onDevOnlineStatusChanged(CameraDevOnlineStatus.SLEEP)
                return
            }
            onDevOnlineStatusChanged(CameraDevOnlineStatus.ONLINE)
        } else {
            onDevOnlineStatusChanged(CameraDevOnlineStatus.OFFLINE)
        }
    }

    /**
     * The result reaches muteState only if the screen is resumed when the request finishes. A
     * result that completes while the screen is in the background is dropped.
     */
    private fun setMute(isMute: Boolean) {
        if (subModel1 == null) return
        mAudioRepository.setMute(isMute)
            .finish { result ->
                if (isFront()) {
                    _muteState.value = MuteState(result.success, result.failure)
                }
            }
    }
    //endregion

    //region audio related
    override fun switchMute() {
        // Requests the opposite of the repository's current flag: muted requests unmute, and
        // unmuted requests mute.
        if (subModel1 == null) return
        setMute(!mAudioRepository.isMuted())
    }
    //endregion

    //region self defined methods
    override fun isRecording(): Boolean {
        // True when any sub-model, selected or not, reports recording.
        return subCamModelList.any { it.isRecording() }
    }

    //endregion

    //region interface implementation
    override fun retryPlay() {
        // A sleeping shared device is not woken: waking is published as false and nothing else
        // happens. An owned sleeping device publishes waking as true and sends a wake request. An
        // awake device reruns the resume routine.
        if (mDeviceBean.isSleeping()) {
            if (mDeviceBean?.isShare == true) {
                _isWakingUp.value = false
                return
            }
            _isWakingUp.value = true
            // wake up physical device
            mPlaybackMQTTRepos.wakeUpDevice(false)
        } else {
            L.i(TAG, "retryPlay")
            onResume()
        }
    }

    override fun onSDCardFormat(success: Boolean, code: String?) {
        L.e(TAG, "onSdcardFormat: $success $code")
        _sdcardFormatResult.value = SdcardFormatResult(success, code)
    }

    override fun onSDCardFormatPercent(success: Boolean, percentage: Any?) {
        L.e(TAG, "onSdcardFormatPercent: $success $percentage")
        if (success) {
            // Converts through the string form, so a value of 45 or "45" becomes 45. On failure
            // the published percent is 0.
            val formatPercent = percentage?.toString()?.toDoubleOrNull()?.toInt() ?: 0
            _sdcardFormatPercentResult.value = SdcardFormatPercentResult(true, formatPercent)
        } else {
            _sdcardFormatPercentResult.value = SdcardFormatPercentResult(false, 0)
        }
    }

    override fun onSDCardStateChanged(state: Int) {
        // Forwarded to every sub-model regardless of selection.
        eachSubCamera { subCam -> subCam.onSDCardStateChanged(state) }
    }

    /**
     * Refreshes online status first. The SD-card state reaches the sub-models only when the device
     * is online and awake. The routine always ends by muting, so playback resumes silent until the
     * user toggles sound.
     */
    private fun onResume() {
        processDevOnlineStatus()
        if (mDeviceBean.isOnlineOrParentOnline()
            && !mDeviceBean.isSleeping()
        ) {
            val state = mDeviceBean.sdCardState()
            eachSubCamera { subCam -> subCam.handSdCardState(state) }
        }
        setMute(true)
    }

    override fun formatSdCard() {
        mPlaybackMQTTRepos.formatSDCard()
    }

    override fun requestSDFormatPercent() {
        mPlaybackMQTTRepos.requestSDFormatPercent()
    }

    /**
     * Start, pause, seek and stop go to both sub-models, so both views receive the same playback
     * command.
     */
    override fun playBackPauseOrResume(isPause: Boolean) {
        eachSubCamera { it.playBackPauseOrResume(isPause) }
    }

    override fun startPlayBack(time: String?, playRecord: Boolean) {
        eachSubCamera { it.startPlayBack(time, playRecord) }
    }

    override fun startVideoRecord(
        appContext: Context,
        rotation: Int,
        fileAbsPath: String,
        fileName: String
    ) {
        // Each selected model reports into the same record-status LiveData that the listener set
        // in init also feeds.
        eachSelectedCamera {
            it.startVideoRecord(appContext, rotation, fileAbsPath, fileName) { status ->
                _playBackRecordStatus.value = status
            }
        }
    }

    override fun stopRecordVideo() {
        eachSelectedCamera {
            it.stopRecordVideo()
        }
    }

    /** The dialogs' stop (IPlayBackControl): the selected lenses stop recording. */
    override fun stopRecordVideo(needCheckRecording: Boolean) = stopRecordVideo()

    /**
     * Only the first selected model in list order reports download progress, through both its
     * start callback and its state listener. Any other selected model starts with no callback and
     * has its state listener cleared. With both cameras selected, index 0 reports and index 1
     * stays silent, so the panel sees one progress stream.
     */
    override fun startDownload(startTime: Long, endTime: Long) {
        subCamModelList.filter { it.isSelected }
            .apply {
                forEachIndexed { index, subModel ->
                    if (index == 0) {
                        subModel.startDownload(startTime, endTime) { status ->
                            _playBackDownLoadStatus.value = status
                        }
                        subModel.onDownloadStateChanged = { status -> _playBackDownLoadStatus.value = status }
                    } else {
                        subModel.startDownload(startTime, endTime, null)
                        subModel.onDownloadStateChanged = null
                    }
                }
            }
    }

    override fun stopDownLoad() {
        eachSelectedCamera { it.stopDownLoad() }
    }

    override fun stopPlayBack() {
        eachSubCamera { it.stopPlayBack() }
    }

    override fun seekPlayVideo(timePieceBean: TimePieceBean) {
        eachSubCamera { it.seekPlayVideo(timePieceBean) }
    }

    /**
     * Reads the config from the primary sub-model only. It is null before the sub-device list
     * arrives.
     */
    override fun onLoadData() {
        _playBackConfigBean.value = obtainPlayBackConfig()
    }

    override fun snapshot(appContext: Context, rotation: Int) {
        // Each selected model reports its own snapshot state. With two selected, snapshotState
        // ends on whichever finishes last.
        subCamModelList.filter { it.isSelected }.forEach { subCam ->
            subCam.snapshot(rotation) {
                _snapshotState.value = it
            }
        }
    }

    override fun getPlayBackCalendarDataFromMonth(
        isShowCalendar: Boolean,
        selectYear: Int,
        selectMonth: Int
    ) {
        // An offline device short-circuits: status becomes OFFLINE and no query is made.
        if (!mDeviceBean.isOnlineOrParentOnline()) {
            onDevOnlineStatusChanged(CameraDevOnlineStatus.OFFLINE)
            return
        }
        L.i(
            TAG,
            "getPlayBackCalendarDataFromMonth: $selectYear $selectMonth showCalendar=$isShowCalendar"
        )
        // Only the primary sub-model is queried. monthInfo updates only when isShowCalendar is
        // true, while the day list is always published, as null when the result bean is null.
        subModel1?.getPlayBackCalendarDataFromMonth(
            selectYear, selectMonth
        ) { bean ->
            if (isShowCalendar) {
                _monthInfo.value = bean?.monthDayMap
            }
            _monthPlayBackData.value = bean?.dayList
        }
    }

    /**
     * Mutes whenever the host pauses. The result shows in muteState only if the owner is resumed
     * again by the time it finishes.
     */
    override fun onPause(owner: LifecycleOwner) {
        setMute(true)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Stores the owner before the shared resume routine, so isFront() and later mute results
        // check the current screen.
        mLifecycleOwner = owner
        onResume()
    }

    override fun deleteCurrentDayData() {

    }

    /**
     * Only the event-bus registration is undone here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this)
    }

    override fun onDevSleep(success: Boolean, devId: String?, flowId: String?) {
        L.e(TAG, "onDevSleep: $success")
        // Sleep state is published only when the SD-card state reads 1 and the command succeeded.
        // The value comes from the device bean, not from the callback arguments, and is copied to
        // every sub-model.
        if (1 == mDeviceBean.sdCardState() && success) {
            val sleeping = mDeviceBean.isSleeping()
            _isSleepOpen.value = sleeping
            subCamModelList.forEach { subModel -> subModel.onSleepOpen(sleeping) }
        }
    }
    //endregion

    override fun onEvent(networkEvent: NetWorkStatusEventModel?) {
        // When the network becomes available while the screen is resumed, playback is retried,
        // which can send a wake request to a sleeping device. Unavailable and null events are
        // ignored.
        if (networkEvent != null && networkEvent.isAvailable) {
            if (isFront()) {
                retryPlay()
            }
        }
    }

}
