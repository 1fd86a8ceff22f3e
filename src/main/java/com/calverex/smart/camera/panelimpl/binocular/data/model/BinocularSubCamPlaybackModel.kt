/*
 * Drives device-side playback for one sub camera of a binocular panel. It connects over P2P
 * through CamCameraRepository, loads one day's recorded time pieces, plays them one after another,
 * and forwards each state change to the UI through the nullable callback fields. The camera
 * repository's P2P object is shared by the lazily built record, time-piece, play and download
 * repositories. This model registers itself as that repository's listener, so frame timestamps,
 * resolution changes and session drops come back here. The usual path is connect, check SD-card
 * state, startPlayBack, startPlayVideo, then automatic moves to the next piece until the day is
 * over.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo
import com.calverex.smart.asynclib.rx.Observer
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.camera.base.utils.cameraConfigInfo
import com.calverex.smart.camera.base.utils.getDPCurrentValue
import com.calverex.smart.camera.base.utils.isDPSupport
import com.calverex.smart.camera.base.utils.isDPsSupport
import com.calverex.smart.camera.base.utils.isOnlineOrParentOnline
import com.calverex.smart.camera.base.utils.isSleeping
import com.calverex.smart.camera.base.utils.sdCardState
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraListener
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamLocalStorageRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackDownloadRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackPlayRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackTimePieceRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamRecordRepository
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.OsdInfo
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatPercentResult
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatResult
import com.calverex.smart.ipc.panel.api.playback.bean.SnapshotState
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Holds playback state for one device and one start time; the lifecycle passed in is observed from
 * construction, so the model is tied to that owner from the start.
 */
class BinocularSubCamPlaybackModel(
    val devId: String,
    val startTime: Int,
    val lifecycle: Lifecycle
) : DefaultLifecycleObserver, CamCameraListener {

    /**
     * Captured in onResume and read only by isFront; it is null until the first resume, so isFront
     * is false before then.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    /**
     * Set true by dealBusy when a connect fails with a busy code, and cleared by handleConnect and
     * by a non-fresh connectDevice.
     */
    private var isInBusy = false

    var isSelected: Boolean = false

    //重连标识
    private var isReconnect = false

    /**
     * Read by every DP and SD-card query in this class but never assigned here, so the owner sets
     * it.
     */
    var mDeviceBean: DeviceBean? = null

    //保存当前录制状态
    private val mRecordRepos: CamRecordRepository by lazy {
        // Like the other repositories below, built on first use with whatever P2P object
        // mCameraRepos holds at that moment, here in playback mode.
        CamRecordRepository(
            mCameraRepos.obtainCameraP2P(),
            ICameraP2P.PLAYMODE.PLAYBACK
        )
    }

    //设备回放时间数据仓库
    private val mPlaybackTimePieceRepos: CamPlaybackTimePieceRepository by lazy {
        // Keeps the selected day's pieces, the current piece and the day cache; startTime is
        // passed only here.
        CamPlaybackTimePieceRepository(
            devId,
            mCameraRepos.obtainCameraP2P() as IThingSmartCameraP2P<Any?>?,
            startTime
        )
    }

    //设备回放配置参数仓库
    private val mPlaybackConfigRepos: CamLocalStorageRepository by lazy {
        CamLocalStorageRepository(devId)
    }

    //设备回放播放状态控制仓库
    private val mPlaybackPlayRepos: CamPlaybackPlayRepository by lazy {
        // Owns the play status that stopPlayBack, the recording callbacks and the timestamp
        // handler read.
        CamPlaybackPlayRepository(mCameraRepos.obtainCameraP2P())
    }

    //设备连接状态仓库
    val mCameraRepos: CamCameraRepository by lazy { CamCameraRepository(devId) }

    /**
     * Tracks whether a download is running; stopDownLoad checks it before stopping anything.
     */
    private val mPlaybackDownloadRepos: CamPlaybackDownloadRepository by lazy {
        CamPlaybackDownloadRepository(
            devId,
            mCameraRepos.obtainCameraP2P()
        )
    }

    var config: PlayBackConfigBean? = null

    var onDevSleepOpen: ((isSleepOpen: Boolean) -> Unit)? = null

    var onDevWakingUp: ((isWakingUp: Boolean) -> Unit)? = null

    var onSdcardFormatResultChanged: ((formatResult: SdcardFormatResult) -> Unit)? = null

    var onSdcardFormatPercentResultChanged: ((formatPercentResult: SdcardFormatPercentResult) -> Unit)? =
        null

    var onOsdInfoChanged: ((osdInfo: OsdInfo) -> Unit)? = null

    /**
     * Single channel for connection, loading, play, pause, over and SD-card statuses, each built
     * with a leading boolean that is false on failure.
     */
    var onVideoPlayStateChanged: ((videoPlayStatus: VideoPlayStatus) -> Unit)? = null

    var onDevOnlineStateCallback: ((onlineStatus: CameraDevOnlineStatus) -> Unit)? = null

    /**
     * Receives OFFLINE from the calendar query and BUS from dealBusy.
     */
    var onDevOnlineStateChanged: ((onlineStatus: CameraDevOnlineStatus) -> Unit)? = null

    /**
     * Receives the result of stopRecordVideo and the forced failure raised on a resolution change.
     */
    var onRecordStateChanged: ((recordStatus: PlayBackRecordStatus) -> Unit)? = null

    var onDownloadStateChanged: ((downLoadStatus: PlayBackDownLoadStatus) -> Unit)? = null

    /**
     * Called with the device's maxScaleFactor, or 0 when no config is available, once connected
     * and only if the zoom DP is supported.
     */
    var onMaxScaleFactorChanged: ((maxScaleFactor: Float) -> Unit)? = null

    /**
     * Both this model and the camera repository observe the lifecycle, and the repository reports
     * back through this model's CamCameraListener methods.
     */
    init {
        lifecycle.addObserver(this)
        mCameraRepos.let {
            it.cameraListener = this@BinocularSubCamPlaybackModel
            lifecycle.addObserver(it)
        }
    }

    fun generateMonitor(monitor: IRegistorIOTCListener) {
        mCameraRepos.generateMonitor(monitor)
    }

    /**
     * Loads the given day's time pieces and starts the piece the repository picks. byChoose true
     * stops any running stream first; false, as from handSdCardState, starts without stopping.
     * Failure reports RECORD_LOADING, an empty day reports RECORD_EMPTY, and a successful result
     * without data only logs, leaving the UI in LOADING_STREAM.
     */
    fun startPlayBack(currentStartPlayDay: String?, byChoose: Boolean) {
        L.i(TAG, "startPlayBack: $currentStartPlayDay byChoose=$byChoose")
        if (byChoose) {
            stopPlayBack()
        }
        onVideoPlayStateChanged?.invoke(
            VideoPlayStatus(true,
                VideoPlayStatus.PlayStatus.LOADING_STREAM, false)
        )
        // The event-piece support flags come from the local storage repository; the last argument
        // is passed as null.
        mPlaybackTimePieceRepos.getPlaybackDataByDay(
            currentStartPlayDay,
            byChoose,
            mPlaybackConfigRepos.isSupportEventTimePiece(),
            mPlaybackConfigRepos.isSupportEventTimePieceV2(),
            null
        ).finish(object :
            Observer<PlayBackDataQueryResult<TimePieceBean>> {
            override fun push(result: PlayBackDataQueryResult<TimePieceBean>) {
                L.i(TAG, "getPlaybackDataByDay : $result");
                if (!result.isSuccess) {
                    onVideoPlayStateChanged?.invoke(
                        VideoPlayStatus(false, VideoPlayStatus.PlayStatus.RECORD_LOADING)
                    )
                    return
                }
                if (result.isEmpty) {
                    L.e(TAG, "getPlaybackDataByDay: result is empty")
                    onVideoPlayStateChanged?.invoke(
                        VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY)
                    )
                    return
                }
                val timePiece: TimePieceBean = result.data ?: run {
                    L.e(TAG, "startPlayback: not found timePieceBean")
                    return
                }
                // Pairs the whole day's pieces with the piece about to play, so the UI can draw
                // the timeline before the stream starts.
                val bean = PlayBackBean(
                    mPlaybackTimePieceRepos.currentPlaybackData, timePiece
                )
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(
                        true, VideoPlayStatus.PlayStatus.PREVIEW_PLAY, bean
                    )
                )
                //still check whether the timePiece is null in this method
                startPlayVideo(timePiece)
            }

        })
    }

    /**
     * Starts streaming a piece and routes the result: PLAY goes to handlePlay, OVER ends the day,
     * and FRAME_OVER may advance. A null piece does nothing.
     */
    fun startPlayVideo(timePieceBean: TimePieceBean?) {
        L.i(TAG, "startPlayVideo: timePieceBean=$timePieceBean")
        timePieceBean ?: return
        mPlaybackPlayRepos.startPlayback(timePieceBean).finish {
            // Stored as current before dispatch, since handlePlay, the FRAME_OVER check and
            // playNextPiece all read the current piece.
            mPlaybackTimePieceRepos.setCurrentTimePieceBean(timePieceBean)
            when (it.status) {
                VideoPlayStatus.PlayStatus.PLAY -> handlePlay(it)
                VideoPlayStatus.PlayStatus.OVER ->
                    handlePlayOver(
                        timePieceBean, false
                    )

                VideoPlayStatus.PlayStatus.FRAME_OVER -> {
                    // Only move on when the reported stop time is the end of the current piece
                    if (it.`object` == null) {
                        L.d(TAG, "playNextPiece ignore when frame over")
                    } else {
                        // Example: the current piece ends at 3600 and the callback reports 3600,
                        // so the next piece plays; a report of 3500 leaves playback where it is.
                        val callBackStopTime = it.`object` as Int
                        val currentTimePieceBean = mPlaybackTimePieceRepos.getCurrentTimePieceBean()
                        if (currentTimePieceBean?.endTime == callBackStopTime) {
                            playNextPiece()
                        }
                        L.d(TAG, "playNextPiece call when frame over")
                    }
                }

                else -> {}
            }

        }
    }

    /**
     * Acts only on PLAY statuses, so other statuses passed in from playBackPauseOrResume are
     * dropped. A failed start stops the stream before reporting PLAY with failure.
     */
    private fun handlePlay(videoPlayStatus: VideoPlayStatus) {
        L.i(TAG, "handlePlay: $videoPlayStatus")
        if (videoPlayStatus.status == VideoPlayStatus.PlayStatus.PLAY) {
            if (videoPlayStatus.isSuccess) {
                val bean = PlayBackBean(
                    mPlaybackTimePieceRepos.currentPlaybackData,
                    mPlaybackTimePieceRepos.getCurrentTimePieceBean()
                )
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PLAY, bean)
                )
            } else {
                stopPlayBack()
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY)
                )
            }
        }
    }

    /**
     * Reports the end of playback. From playNextPiece (isPlayNext true) it sends OVER with no
     * bean. Otherwise it returns when the SD-card state is 5, the value handSdCardState treats as
     * NO_SDCARD. In every other case it stops recording and sends OVER with the day's last piece,
     * or with the given piece when the day list is null or empty.
     */
    private fun handlePlayOver(timePieceBean: TimePieceBean?, isPlayNext: Boolean) {
        L.i(TAG, "handlePlayOver: $timePieceBean isFromNext=$isPlayNext")
        if (isPlayNext) {
            onVideoPlayStateChanged?.invoke(
                VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, null)
            )
            return
        }
        if (mDeviceBean.sdCardState() == 5) {
            L.i(TAG, "handleVideoPlaybackOver fail, no sd card")
            return
        }
        stopRecordVideo()
        val dayData = mPlaybackTimePieceRepos.currentPlaybackData
        var bean: TimePieceBean? = timePieceBean
        if (dayData != null && dayData.isNotEmpty()) {
            bean = dayData[dayData.size - 1]
        }
        onVideoPlayStateChanged?.invoke(
            VideoPlayStatus(
                true, VideoPlayStatus.PlayStatus.OVER, PlayBackBean(dayData, bean)
            )
        )
    }

    /**
     * Asks the repository for the piece after the current one, which arrives in the result's
     * failure slot. An unsuccessful result stops here, a non-null piece is played, and null means
     * the day has no more pieces.
     */
    private fun playNextPiece() {
        mPlaybackTimePieceRepos.getNextTimePiece().finish {
            if (!it.success) return@finish
            L.i(
                TAG, "getNextTimePrice: ${it.failure}"
            )
            val timePiece = it.failure
            if (timePiece != null) {
                startPlayVideo(timePiece as TimePieceBean)
            } else handlePlayOver(
                mPlaybackTimePieceRepos.getCurrentTimePieceBean(), true
            )
        }
    }

    /**
     * Jumps to a piece chosen on the timeline. Without a live connection it only reports
     * CONNECTING with failure and does not reconnect.
     */
    fun seekPlayVideo(timePieceBean: TimePieceBean) {
        L.i(
            TAG,
            "seekPlayVideo: timePieceBean=$timePieceBean isConnect=${mCameraRepos.isConnecting()}"
        )
        if (!mCameraRepos.isConnecting()) {
            onVideoPlayStateChanged?.invoke(
                VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING)
            )
            return
        }
        onVideoPlayStateChanged?.invoke(
            VideoPlayStatus(
                true,
                VideoPlayStatus.PlayStatus.LOADING_STREAM,
                true
            )
        )
        startPlayVideo(timePieceBean)
    }

    /**
     * Fetches which days of a month have recordings. When neither the device nor its parent is
     * online it reports OFFLINE and never calls callback.
     */
    fun getPlayBackCalendarDataFromMonth(
        curYear: Int,
        curMonth: Int,
        callback: ((PlayBackMonthDataBean) -> Unit)?
    ) {

        if (!mDeviceBean.isOnlineOrParentOnline()) {
            onDevOnlineStateChanged?.invoke(CameraDevOnlineStatus.OFFLINE)
            return
        }
        L.i(TAG, "getPlayBackCalendarDataFromMonth: $curYear $curMonth")
        mPlaybackTimePieceRepos.getPlayBackCalendarDataFromMonth(curYear, curMonth).finish {
            L.i(TAG, "getPlayBackCalendarDataFromMonth: $it")
            callback?.invoke(it)
        }
    }

    /**
     * Passes the currently loaded day's pieces along with the range; before any day has loaded,
     * this list may be null.
     */
    fun startDownload(
        startTime: Long,
        stopTime: Long,
        callback: ((downloadStatus: PlayBackDownLoadStatus) -> Unit)?
    ) {
        val dayData = mPlaybackTimePieceRepos.currentPlaybackData
        mPlaybackDownloadRepos.startPlayBackDownload(startTime, stopTime, dayData)
            .finish {
                L.i(TAG, "startDownload: $it")
                callback?.invoke(it)
            }
    }

    /**
     * Only stops a running download, and nothing is reported when idle. No callback is taken, so
     * the result goes to onDownloadStateChanged.
     */
    fun stopDownLoad() {
        L.i(TAG, "stopDownLoad isDownloading=${mPlaybackDownloadRepos.isDownloading()}")
        if (mPlaybackDownloadRepos.isDownloading()) {
            mPlaybackDownloadRepos.stopPlayBackDownload().finish {
                L.i(TAG, "stopDownLoad: $it")
                onDownloadStateChanged?.invoke(it)
            }
        }
    }

    /**
     * PAUSE results are forwarded as they are; anything else goes through handlePlay, which
     * reports only PLAY statuses.
     */
    fun playBackPauseOrResume(isPause: Boolean) {
        L.i(TAG, "playBackPause: $isPause")
        mPlaybackPlayRepos.playBackPauseOrResume(isPause).finish {
            L.i(TAG, "playBackPause: $it")
            if (it.status == VideoPlayStatus.PlayStatus.PAUSE) {
                onVideoPlayStateChanged?.invoke(it)
            } else handlePlay(it)
        }
    }

    /**
     * Stops only when a stream is active. A status of NONE or OVER means there is nothing to stop,
     * so repeated calls from onPause, dealBusy and startPlayBack skip the repository.
     */
    fun stopPlayBack() {
        L.i(
            TAG, "stopPlayBack ${mPlaybackPlayRepos.playStatus.name}"
        )
        val currStatus = mPlaybackPlayRepos.playStatus
        if (currStatus != VideoPlayStatus.PlayStatus.NONE
            && currStatus != VideoPlayStatus.PlayStatus.OVER
        ) {
            mPlaybackPlayRepos.stopPlayback().finish {
                L.i(TAG, "stopPlayBack: finish${it.success} ${it.failure}")
            }
        }
    }

    fun isRecording(): Boolean {
        return mRecordRepos.isRecording
    }

    /**
     * Records to the device's record path with the given rotation; when the repository returns
     * null, callback is never invoked.
     */
    fun startVideoRecord(
        context: Context,
        rotateInt: Int,
        path: String,
        fileName: String,
        callback: ((recordStatus: PlayBackRecordStatus) -> Unit)?
    ) {
        mRecordRepos.startVideoRecord(rotateInt, IPCCameraUtils.recordPath(devId))
            ?.finish {
                callback?.invoke(
                    PlayBackRecordStatus(
                        true,
                        it.success!!,
                        mPlaybackPlayRepos.playStatus,
                        it.failure
                    )
                )
            }

    }

    /**
     * Does nothing when not recording; the outcome is reported through onRecordStateChanged
     * together with the current play status.
     */
    fun stopRecordVideo() {
        if (mRecordRepos.isRecording) {
            mRecordRepos.stopVideoRecord()?.finish {
                L.i(TAG, "stopRecordVideo: ${it.success}")
                onRecordStateChanged?.invoke(
                    PlayBackRecordStatus(
                        false,
                        it.success,
                        mPlaybackPlayRepos.playStatus,
                        it.failure
                    )
                )
            }
        }
    }

    /**
     * Wraps the record repository's success flag and failure value in a SnapshotState for the
     * caller.
     */
    fun snapshot(rotateInt: Int, callback: ((snapShotState: SnapshotState?) -> Unit)?) {
        mRecordRepos.snapShot(devId, rotateInt).finish {
            callback?.invoke(SnapshotState(it.success, it.failure))
        }
    }

    /**
     * Clears the day cache only after the disconnect completes, so day data is not reused across
     * connections.
     */
    fun disConnectDevice() {
        mCameraRepos.disConnect().finish {
            L.i(TAG, "disConnectDevice: ${it.success}")
            mPlaybackTimePieceRepos.clearBackDataDayCache()
        }
    }

    fun isSupportScaleButton(): Boolean =
        mDeviceBean.isDPSupport("ipc_magnification")

    /**
     * Allows one reconnect at a time: the flag is set here and cleared when the connect result
     * arrives. connectDevice(true) is posted to the main looper, so it runs after the current
     * callback returns.
     */
    private fun interceptReConnect() {
        if (isReconnect) {
            L.d(TAG, "no need reconnect")
            return
        }
        L.d(TAG, "start reconnect")
        isReconnect = true
        Handler(Looper.getMainLooper()).post { connectDevice(true) }
    }

    /**
     * isFresh false, as from onSleepOpen and handSdCardState, clears the busy and reconnect flags
     * first; true keeps the flag set by interceptReConnect. Nothing happens when a connection is
     * already up.
     */
    private fun connectDevice(isFresh: Boolean) {
        if (!isFresh) {
            isInBusy = false
            isReconnect = false
        }

        if (!mCameraRepos.isConnecting()) {
            onVideoPlayStateChanged?.invoke(
                VideoPlayStatus(true, VideoPlayStatus.PlayStatus.CONNECTING)
            )

            mCameraRepos.connect()
                .finish(object : Observer<Result<Boolean, Int>> {
                    override fun push(result: Result<Boolean, Int>) {
                        isReconnect = false
                        if (!result.success) {
                            // Failure codes -23, -104 and -113 go to dealBusy and skip
                            // handleConnect; any other failure still reaches handleConnect, which
                            // then finds no connection.
                            when (result.failure) {
                                -23 -> {
                                    dealBusy(); return
                                }

                                -104 -> {
                                    dealBusy(); return
                                }

                                -113 -> {
                                    dealBusy(); return
                                }
                            }
                        }
                        handleConnect()
                    }

                })
        }
    }


    /**
     * Reports the device as busy, drops any live connection and stops the stream.
     */
    private fun dealBusy() {
        isInBusy = true
        onDevOnlineStateChanged?.invoke(CameraDevOnlineStatus.BUS)
        if (mCameraRepos.isConnecting()) disConnectDevice()
        stopPlayBack()
    }

    /**
     * On success the SD-card state decides the next step, and state 1 or 3 starts playback. A
     * failed connection is reported only when the device is not sleeping.
     */
    private fun handleConnect() {
        isReconnect = false
        isInBusy = false
        if (mCameraRepos.isConnecting()) {
            //connect success
            L.d(TAG, "p2p connect success")
            handSdCardState(mDeviceBean.sdCardState())
            if (isSupportScaleButton() && onMaxScaleFactorChanged != null) {
                val info: ICameraConfigInfo? = mDeviceBean.cameraConfigInfo()
                onMaxScaleFactorChanged?.invoke(info?.maxScaleFactor?.toFloat() ?: 0f)
            }
        } else {
            L.d(TAG, "p2p connect failure")
            if (!mDeviceBean.isSleeping()){
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(
                        false, VideoPlayStatus.PlayStatus.CONNECTING
                    )
                )
            }
        }
    }

    /**
     * Deletes the day currently shown; with no current day it returns without calling callback.
     * The stream stops only when the deletion succeeded.
     */
    fun deleteCurrentDayData(callback: ((ret: Boolean) -> Unit)?) {
        if (TextUtils.isEmpty(mPlaybackTimePieceRepos.currentPlayDay)) return
        mPlaybackTimePieceRepos.deleteByDay(mPlaybackTimePieceRepos.currentPlayDay!!).finish {
            if (it) {
                stopPlayBack()
            }
            callback?.invoke(it)
        }
    }

    /**
     * Result by case: DP unsupported gives (false, 0); supported with value 30 gives (true, 30);
     * supported but with no current value gives (false, 0).
     */
    fun getQuickPlayConfig(): QuickPlayBackConfigBean {
        val isSupport: Boolean = mDeviceBean.isDPsSupport("recording_length_set")
        var value = 0
        if (isSupport) {
            val v = mDeviceBean
                .getDPCurrentValue("recording_length_set", Int::class.java)
            L.i(TAG, "getQuickPlayConfig value=$v")
            if (v == null) return QuickPlayBackConfigBean(false, value)
            value = v
        }
        return QuickPlayBackConfigBean(isSupport, value)
    }

    /**
     * The fourth flag is true only when the recoding_event_list DP holds a non-empty string.
     */
    fun obtainPlayBackConfig(): PlayBackConfigBean {
        return PlayBackConfigBean(
            mPlaybackConfigRepos.isSupportDownload(),
            mPlaybackConfigRepos.isSupportDeleteByDay(),
            isSupportScaleButton(),
            !TextUtils.isEmpty(
                mDeviceBean
                    .getDPCurrentValue("recoding_event_list", String::class.java)
            )
        )
    }

    /**
     * Only the time-piece repository is torn down here; the camera repository observes the
     * lifecycle itself.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        mPlaybackTimePieceRepos.onDestroy()
    }

    /**
     * A resolution change ends the recording. Failure with code -1 is reported before
     * stopRecordVideo, which then reports the stop result.
     */
    override fun onVideoFrameResolutionChanged(newWidth: Int, newHeight: Int) {
        if (mRecordRepos.isRecording) {
            onRecordStateChanged?.invoke(
                PlayBackRecordStatus(true, false, mPlaybackPlayRepos.playStatus, -1)
            )
            stopRecordVideo()
        }
    }

    /**
     * Runs only while the owner is resumed. Example: the current piece ends at 1000. A timestamp
     * of 999 stores playTime 999, while 1000 moves to the next piece unless playback is paused or
     * the device supports high speed. The OSD info is sent for every accepted timestamp.
     */
    override fun onVideoFrameTimestampChanged(timestamp: Long) {
        if (!isFront()) return
        val currPiece = mPlaybackTimePieceRepos.getCurrentTimePieceBean()
        if (currPiece != null && timestamp >= currPiece.endTime) {
            if (mPlaybackPlayRepos.playStatus != VideoPlayStatus.PlayStatus.PAUSE) {
                val isHighSpeed = mPlaybackConfigRepos.isSupportHighSpeed()
                if (isHighSpeed) {
                    L.d(
                        TAG, "playNextPiece ignore when timestamp changed"
                    )
                } else {
                    playNextPiece()
                    L.d(TAG, "playNextPiece call when timestamp changed")
                }
            } else L.i(
                TAG,
                "videoFrameInfo playNextPiece fail ,playback state is pause"
            )
        } else {
            currPiece?.playTime = timestamp.toInt()
        }
        onOsdInfoChanged?.invoke(
            OsdInfo(
                mDeviceBean.isDPSupport(
                    "ipc_float_osd"
                ), timestamp
            )
        )
    }

    /**
     * Any session change drops the day cache and stops recording; statuses -105 and -3 also start
     * a single reconnect.
     */
    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        L.e(TAG, "onSessionChange: devConnect  isFront =${isFront()}")
        mPlaybackTimePieceRepos.clearBackDataDayCache()
        if (mRecordRepos.isRecording) stopRecordVideo()
        when (sessionStatus) {
            -105, -3 -> interceptReConnect()
            else -> {}
        }
    }

    /**
     * Sleep on disconnects; sleep off reconnects with cleared flags, but only when not already
     * connected.
     */
    fun onSleepOpen(isSleepOpen: Boolean) {
        if (isSleepOpen) disConnectDevice()
        else if (!mCameraRepos.isConnecting()) connectDevice(false)
    }

    /**
     * Maps an SD-card state to the next UI step. 4 and 5 clear the current piece and report
     * SDCARD_FORMAT or NO_SDCARD. 1 and 3 start playback of the current day if connected, or
     * reconnect if not. Any other value, null included, reports SDCARD_ERROR.
     */
    fun handSdCardState(sdcardStatus: Int?) {
        when (sdcardStatus) {
            4 -> {
                mPlaybackTimePieceRepos.deleteCurrentTimePieceBean()
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_FORMAT)
                )
            }

            5 -> {
                mPlaybackTimePieceRepos.deleteCurrentTimePieceBean()
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_SDCARD)
                )
            }

            1, 3 -> {
                if (mCameraRepos.isConnecting()) {
                    if (isSupportScaleButton() && onMaxScaleFactorChanged != null) {
                        val info: ICameraConfigInfo? = mDeviceBean.cameraConfigInfo()
                        onMaxScaleFactorChanged?.invoke(info?.maxScaleFactor?.toFloat() ?: 0f)
                    }
                    onVideoPlayStateChanged?.invoke(
                        VideoPlayStatus(true, VideoPlayStatus.PlayStatus.P2P_CONNECTED)
                    )
                    // byChoose is false, so the running stream is not stopped first.
                    startPlayBack(mPlaybackTimePieceRepos.currentPlayDay, false)
                } else {
                    onVideoPlayStateChanged?.invoke(
                        VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING)
                    )
                    connectDevice(false)
                }
            }

            else -> {
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_ERROR)
                )
            }
        }
    }

    /**
     * Pushed state changes act only on 4 and 5; other values are left to the check made after
     * connecting.
     */
    fun onSDCardStateChanged(state: Int) {
        if (4 != state && 5 != state) return
        handSdCardState(state)
    }

    /**
     * Recording stops before the stream it records, then any download is stopped.
     */
    override fun onPause(owner: LifecycleOwner) {
        stopRecordVideo()
        stopPlayBack()
        stopDownLoad()
    }

    /**
     * Remembered so isFront can check the resumed state on later frame callbacks.
     */
    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
    }

    private fun isFront(): Boolean =
        mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED

    companion object {
        private const val TAG = "BinocularSubCamPlayback"
    }
}
