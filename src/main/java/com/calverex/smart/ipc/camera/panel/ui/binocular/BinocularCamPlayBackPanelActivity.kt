/*
 * Runs a playback screen for a two-lens camera. Two monitor views each play one sub-camera model,
 * and a shared time bar, day strip, calendar and controller all drive a single
 * BinocularCameraViewModel. Results come back as LiveData, and this activity routes them into
 * handlers that enable or disable buttons, update the time bar and open dialogs through
 * PlayBackDialogAssist. The first monitor's status drives the page-level UI and the time bar.
 * Every monitor's status gates play and mute, and the selected monitors gate snapshot, record,
 * delete and download. onCreate must read intent extras before building the view model, and build
 * the view model before setting up views.
 */
package com.calverex.smart.ipc.camera.panel.ui.binocular

import android.Manifest
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel
import com.calverex.smart.camera.panelimpl.binocular.presentation.BinocularCameraViewModel
import com.calverex.smart.camera.panelimpl.util.HandlerUtil
import com.calverex.smart.camera.uiview.calendar.CalendarManager
import com.calverex.smart.camera.uiview.extend.gone
import com.calverex.smart.camera.uiview.extend.isAnimationRunning
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.uiview.view.CameraFullToolBar
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackController
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackMonitorView
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamActivityBinocularPlaybackPanelBinding
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamViewBinocularPlaybackControllerBinding
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamViewBinocularPlaybackNoSdcardBinding
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackDayAdapter
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlayBackDialogAssist
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil
import com.calverex.smart.ipc.camera.ui.R as CameraUiR
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean
import com.calverex.smart.utils.CommonUtil

import java.lang.ref.WeakReference

/**
 * Implements the controller's child-click listener and the RX click callback so that every button
 * tap lands here. It also implements FakeConfigurator, which lets the orientation layout switch
 * without a real configuration change.
 */
class BinocularCamPlayBackPanelActivity : BaseCameraActivity(), RXClickUtils.IRxCallback, BinocularCamPlayBackController.OnChildClickListener, FakeConfigurator {

    private lateinit var binding: CamActivityBinocularPlaybackPanelBinding

    private lateinit var controllerBinding: CamViewBinocularPlaybackControllerBinding
    private lateinit var noSdcardBinding: CamViewBinocularPlaybackNoSdcardBinding
    private lateinit var monitors: Array<BinocularCamPlayBackMonitorView>
    private lateinit var calendarManager: CalendarManager
    private lateinit var fullToolBar: CameraFullToolBar
    /**
     * Current orientation, set on every real or fake configuration change. showPhoto,
     * startVideoSnapshot and the P2P_CONNECTED download rule all read it.
     */
    private var isPortrait = true
    /**
     * Latches once the mobile-data tip has been shown, so showNetworkTip shows it at most once per
     * activity.
     */
    var isShowNetTip = false
    var isAnimation = false
    var dayAdapter: PlayBackDayAdapter? = null
    /**
     * Range picked on the time bar, stored by its selected-time listener and sent to
     * startDownLoad. showTimeBarSelectView(false) resets both ends to 0.
     */
    private var mSelectStartTime: Long = 0
    var mSelectEndTime: Long = 0

    /**
     * Last status reported by the first monitor only. videoViewClick and checkPlayStatus read it
     * to decide between pause and resume.
     */
    private var videoPlayStatus: VideoPlayStatus? = null

    /**
     * Rotation taken from the intent. It passes through RotateUtil.getRotate with the device id
     * before every recording or snapshot.
     */
    var rotateZ = 0
    /**
     * Playback start in seconds from the intent, where 0 means none. initData multiplies it by
     * 1000 to get the first day to show.
     */
    var startPlaytime = 0
    var isVFullScreen = false

    var defaultShowTabs = false

    private var mTBTitleView: TextView? = null

    private lateinit var mViewModel: BinocularCameraViewModel

    /**
     * Created in initView. Dialogs, toasts, recording checks and downloads all go through it via
     * safe calls, so any of them reached while it is null does nothing.
     */
    private var dialogAssist: PlayBackDialogAssist? = null
    /**
     * Owns the delayed actions posted under key 2096, which hides the landscape photo, and under
     * MSG_REQUEST_SD_FORMAT_PERCENT, which polls format progress.
     */
    var handlerUtil = HandlerUtil()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extra bindings come from the root binding, so they must exist before any handler
        // touches the controller icons or the no-sdcard panel. The controller's layout is the
        // controller's one child (its root, a LinearLayout).
        binding = CamActivityBinocularPlaybackPanelBinding.inflate(layoutInflater)
        controllerBinding = CamViewBinocularPlaybackControllerBinding.bind(binding.cameraCloudController.getChildAt(0))
        noSdcardBinding = binding.binocularPlaybackNoSdcard
        setContentView(binding.root)
        // Extras are read before initViewModel because the factory passes startPlaytime to the
        // view model constructor.
        rotateZ = intent.getIntExtra("rotateZ", 0)
        defaultShowTabs = intent.getBooleanExtra("defaultShowTabs", false)
        startPlaytime = intent.getIntExtra("extra_playback_start_time", 0)
        // The order matters. initView needs mViewModel for the sub-camera models and the config,
        // and initData needs the calendarManager that initView creates.
        initViewModel()
        initView()
        initData()
    }

    private fun initViewModel() {
        // ViewModelProvider calls this factory only when this activity's store has no model yet.
        // The loadData inside it therefore runs only at that creation, not when an existing model
        // is returned.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return BinocularCameraViewModel(
                    mDevId,
                    startPlaytime,
                    lifecycle
                ).apply {
                    loadData()
                } as T
            }
        }
        // The provider keys the model to this activity, so later lookups in the same store reuse
        // this instance.
        mViewModel = ViewModelProvider(this, factory)[BinocularCameraViewModel::class.java]
        mViewModel.apply {
            // Each observer goes through the observe extension below, so handlers fire
            // only while this activity is at least started and are removed when it is
            // destroyed.
            monthInfo.observe { onPlayBackCalendarDataFromMonth(it.orEmpty()) }
            monthPlayBackData.observe { onPlayBackDateList(it) }
            //video playback states
            cameraDevOnlineStatus.observe { onDeviceStateChanged(it) }
            snapshotState.observe { onSnapShootResult(it.isSuccess, it.msg) }
            osdInfo.observe { onRecVideoFrameInfo(it.showOsd, it.timestamp) }
            playBackDownLoadStatus.observe { onDownLoadResult(it) }
            playBackRecordStatus.observe { onRecordStatus(it) }
            muteState.observe { onMuteStatus(it.success, it.isMute) }
            isWakingUp.observe { onWakeUpDev(it) }
            isSleepOpen.observe { onDevSleepStatus(it) }
            deleteDataResult.observe { onDeleteDataResult(it) }
            sdcardFormatResult.observe { onSdcardFormat(it.success, it.error) }
            sdcardFormatPercentResult.observe { onSdcardFormatPercent(it.success, it.percent) }
        }
    }

    /**
     * Binds any LiveData to this activity as lifecycle owner, which keeps each observer
     * registration above to one line.
     */
    private fun <T> LiveData<T>.observe(function: (T) -> Unit) {
        observe(this@BinocularCamPlayBackPanelActivity) { function(it) }
    }

    /**
     * Inline helpers. eachSelectedMonitor filters by isSelected at call time, so it sees the
     * selection as it stands at that moment.
     */
    private inline fun eachMonitor(block: (BinocularCamPlayBackMonitorView) -> Unit) {
        monitors.forEach { block(it) }
    }

    private inline fun eachSelectedMonitor(block: (BinocularCamPlayBackMonitorView) -> Unit) {
        monitors.filter { it.isSelected }.forEach { block(it) }
    }

    private fun calendarManagerShow() {
        // The month query for the calendar's current year and month runs only from the recording
        // check's onStop, never directly from the tap. Its answer (monthInfo) shows the calendar.
        checkRecordingAction(object : RecordCallback() {
            override fun onStop() {
                mViewModel.getPlayBackCalendarDataFromMonth(
                    true, calendarManager.curYear, calendarManager.curMonth
                )
            }
        })
    }

    /**
     * Highlights the day in the day strip and moves the time bar to it. The string must be in
     * yyyy-MM-dd form and is converted to a timestamp in the device's time zone rather than the
     * phone's.
     */
    fun updateDayText(dayString: String?) {
        dayAdapter?.setSelectTime(dayString)
        binding.ctvPlayback.setCurrentTimeConfig(
            CameraTimeUtil.dateToStemp(
                dayString, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(
                    mDevId
                )
            )
        )
    }

    private fun setCurrentTimeInMillisecond(currentTimeMill: Long) {
        binding.ctvPlayback.setCurrentTimeInMillisecond(currentTimeMill)
    }

    private fun setMonitorFullScreenBtnEnable(enable: Boolean) {
        binding.cameraCloudController.setHFullScreenEnable(enable)
    }

    /**
     * Switches every controller button at once. Disabling also stops the record-time refresh on
     * cameraRecordLy.
     */
    private fun allControllerBtnEnableState(enable: Boolean) {
        binding.cameraCloudController.setChildEnabled(
            enable,
            R.id.iv_full_screen,
            R.id.iv_pause,
            R.id.iv_mute,
            R.id.iv_cloud_snapshot,
            R.id.iv_cloud_record,
            R.id.iv_cloud_delete,
            R.id.iv_cloud_download
        )
        if (!enable) {
            binding.cameraRecordLy.stopRecordRefresh()
        }
    }

    private fun dismissPhoto() {
        binding.cameraIvPhoto.visibility = View.GONE
    }

    /**
     * Sets a black status bar, puts the page name in both the normal and the full-screen title,
     * and installs the default back arrow.
     */
    override fun initToolbar() {
        super.initToolbar()
        CommonUtil.initSystemBarColor(this, Color.parseColor("#000000"), true, false)

        mTBTitleView = findViewById<TextView>(R.id.tb_title_view)
        mTBTitleView?.text = pageName
        binding.tbFullTitle.text = pageName

        setDisplayHomeAsUpEnabled(CameraUiR.drawable.camera_back_arrow, null)
    }

    override fun getPageName(): String {
        return getString(R.string.pps_flashback)
    }

    /**
     * Picks the first day to show. With startPlaytime 0 the string is empty and the calendar's
     * chosen day is used instead. With a positive value, seconds times 1000 give milliseconds,
     * which are formatted as yyyy-MM-dd.
     */
    private fun initData() {
        var day = if (startPlaytime > 0) {
            CameraTimeUtil.parseDateToString(startPlaytime * 1000L, "yyyy-MM-dd")
        } else {
            ""
        }
        if (TextUtils.isEmpty(day)) {
            day = calendarManager.getChooseDayString2()
        }
        updateDayText(day)
        isVFullScreen = defaultShowTabs
        binding.ctvPlayback.setHFullScreen(true)
        // All buttons start disabled. The PLAY handlers enable them again once the streams report
        // success.
        allControllerBtnEnableState(false)
    }

    private fun initView() {
        // Index order matters: monitor1 is index 0, so it takes the first sub-camera model and
        // drives the time bar.
        monitors = arrayOf(binding.monitor1, binding.monitor2)

        // Toggles selection while keeping at least one monitor selected. Tapping an unselected
        // monitor selects it, and tapping a selected one deselects it only if another monitor is
        // selected too. For example, with only monitor1 selected, tapping it changes nothing and
        // triggers no update. Tapping monitor2 then selects both and refreshes the controller from
        // each selected monitor's status.
        val onVideoViewClick: (BinocularCamPlayBackMonitorView) -> Unit = { view ->
            val isSelected = view.isSelected
            if (!view.isSelected) {
                view.isSelected = true
            } else {
                val isMoreThanOneSelect = monitors.filter { monitor -> monitor.isSelected }.size > 1
                if (isMoreThanOneSelect) {
                    view.isSelected = false
                }
            }

            if (isSelected != view.isSelected) {
                eachSelectedMonitor { monitor -> updateControllerStateWithSelectedMonitor(monitor.videoPlayStatus) }
            }
        }

        monitors.forEachIndexed { index, monitor ->
            if (mViewModel.subCamModelList.isEmpty()) {
                return@forEachIndexed
            }
            // Monitor index and model index must line up, so subCamModelList needs one entry per
            // monitor. The cast assumes every entry is a BinocularSubCamPlaybackModel.
            monitor.mModel = mViewModel.subCamModelList[index] as BinocularSubCamPlaybackModel
            monitor.onLoadData()

            monitor.onVideoViewClick = { onVideoViewClick(monitor) }
            // A retry from either monitor calls the shared retryPlay on the view model.
            monitor.onRetryPlay = {
                mViewModel.retryPlay()
            }
            monitor.onVideoPlayStateChanged = { state ->
                // the first monitor drives the time bar and the shared play status
                if (index == 0) {
                    videoPlayStatus = state
                    onPlayVideoStatus(state)
                }
                // Every monitor's state updates play and mute. Only a selected monitor's state
                // also updates snapshot, record, delete and download.
                updateControllerStateWithAllMonitor(state)
                if (monitor.isSelected) {
                    updateControllerStateWithSelectedMonitor(state)
                }
            }
        }
        // default selected monitor1
        monitors[0].isSelected = true

        // The assist asks the view model for the recording flag on each call.
        dialogAssist = PlayBackDialogAssist(this, mViewModel)
        // The door-lock service is optional. When no implementation is registered the lookup
        // yields null and init is skipped.
        val doorLockService =
            MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorLockService::class.java.name) as AbsCameraDoorLockService?
        doorLockService?.onInit(mDevId)

        initToolbar()
        initCalendar()
        initDayRecyclerView()

        // The config is read once, here. If it has no value yet, the event filter button stays
        // hidden.
        mViewModel.playBackConfigBean.value?.let { config: PlayBackConfigBean ->
            if (config.isSupportEventFilter) {
                binding.ivEventFilter.visibility = View.VISIBLE
            }
        }

        RXClickUtils.clickView(binding.ivEventFilter, this)
        RXClickUtils.clickView(binding.ivPlayCalendar, this)
        initCameraFulltoolBar()
        RXClickUtils.clickView(binding.cameraPhotoLayout.photoBtn, this)

        // The bar uses the device's time zone, the same one used by updateDayText and the
        // calendar, so picked days and bar times agree. Drag results go to OnBarMoveListener,
        // which holds this activity only weakly.
        binding.ctvPlayback.run {
            setUnitMode(ThingTimelineUnitMode.Mode_600)
            setOnBarMoveListener(OnBarMoveListener(this@BinocularCamPlayBackPanelActivity))
            setTimeZone(CameraTimeUtil.getTimeZone(mDevId))
            // Keeps the picked range for the download button that rxOnClick handles.
            setOnSelectedTimeListener { startTime, endTime ->
                mSelectStartTime = startTime
                mSelectEndTime = endTime
            }
        }

        initController()
        showTimelineTip()
    }

    /**
     * Sets only play and mute, based on the states of both monitors together. The full-screen
     * button is handled case by case.
     */
    private fun updateControllerStateWithAllMonitor(state: VideoPlayStatus?) {
        if (state == null) return
        when (state.status) {
            // A failed LOADING_STREAM leaves the buttons as they are; only a successful one
            // disables them.
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> {
                if (state.isSuccess) {
                    setAllMonitorControllerBtnEnable(false)
                }
            }

            VideoPlayStatus.PlayStatus.CONNECTING -> setAllMonitorControllerBtnEnable(false)

            VideoPlayStatus.PlayStatus.PLAY -> {
                if (state.isSuccess) {
                    // True only when every monitor reports PLAY with success. For example, if
                    // monitor1 reports PLAY success while monitor2 is still CONNECTING, the result
                    // is false. The buttons then stay as they are, and only the time bar gets
                    // setQueryNewVideoData(false), because monitor1 is playing.
                    val isAllPlay = !monitors.any {
                        !(it.videoPlayStatus?.status == VideoPlayStatus.PlayStatus.PLAY && it.videoPlayStatus?.isSuccess == true)
                    }
                    // While recording, a successful PLAY enables nothing here, and onRecordStatus
                    // decides the buttons instead.
                    if (!mViewModel.isRecording) {
                        if (isAllPlay) {
                            setAllMonitorControllerBtnEnable(true)
                            updatePlayUIStatus(true)
                        } else if (monitors[0].videoPlayStatus?.status == VideoPlayStatus.PlayStatus.PLAY &&
                            monitors[0].videoPlayStatus?.isSuccess == true
                        ) {
                            binding.ctvPlayback.setQueryNewVideoData(false)
                        }
                    }
                } else {
                    setAllMonitorControllerBtnEnable(false)
                }
                // Full screen is enabled after any PLAY report, whether it succeeded or failed.
                setMonitorFullScreenBtnEnable(true)
            }

            VideoPlayStatus.PlayStatus.PAUSE -> updatePlayUIStatus(false)
            VideoPlayStatus.PlayStatus.RECORD_LOADING -> {
                if (!state.isSuccess) {
                    setAllMonitorControllerBtnEnable(false)
                }
            }

            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> {
                setAllMonitorControllerBtnEnable(false)
                setMonitorFullScreenBtnEnable(true)
            }

            VideoPlayStatus.PlayStatus.SDCARD_FORMAT, VideoPlayStatus.PlayStatus.SDCARD_ERROR -> {
                setAllMonitorControllerBtnEnable(false)
            }

            // OVER disables play and mute and shows the resume icon, but keeps full screen
            // available.
            VideoPlayStatus.PlayStatus.OVER -> {
                updatePlayUIStatus(false)
                setAllMonitorControllerBtnEnable(false)
                setMonitorFullScreenBtnEnable(true)
            }

            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * Handles the same states as the method above, but for snapshot, record, delete and download,
     * and judged only over the selected monitors.
     */
    private fun updateControllerStateWithSelectedMonitor(state: VideoPlayStatus?) {
        if (state == null) return
        when (state.status) {
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> {
                if (state.isSuccess) {
                    setSelectedMonitorControllerBtnEnable(false)
                }
            }

            VideoPlayStatus.PlayStatus.CONNECTING -> setSelectedMonitorControllerBtnEnable(false)

            VideoPlayStatus.PlayStatus.PLAY -> {
                if (state.isSuccess) {
                    // If any selected monitor is not playing successfully, the buttons are
                    // disabled and the method returns early. With no monitor selected the check is
                    // skipped, and only the recording flag decides.
                    val selectedMonitors = monitors.filter { it.isSelected }
                    if (selectedMonitors.isNotEmpty()) {
                        val isAllPlay = !selectedMonitors.any {
                            !(it.videoPlayStatus?.status == VideoPlayStatus.PlayStatus.PLAY && it.videoPlayStatus?.isSuccess == true)
                        }
                        if (!isAllPlay) {
                            setSelectedMonitorControllerBtnEnable(false)
                            return
                        }
                    }
                    if (!mViewModel.isRecording) {
                        setSelectedMonitorControllerBtnEnable(true)
                    }
                } else {
                    setSelectedMonitorControllerBtnEnable(false)
                }
            }

            VideoPlayStatus.PlayStatus.RECORD_LOADING -> {
                if (!state.isSuccess) {
                    setSelectedMonitorControllerBtnEnable(false)
                }
            }

            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> {
                setSelectedMonitorControllerBtnEnable(false)
            }

            VideoPlayStatus.PlayStatus.SDCARD_FORMAT, VideoPlayStatus.PlayStatus.SDCARD_ERROR -> {
                setSelectedMonitorControllerBtnEnable(false)
            }

            // OVER disables snapshot and record but leaves delete and download as they were.
            VideoPlayStatus.PlayStatus.OVER -> {
                binding.cameraCloudController.setChildEnabled(
                    false,
                    R.id.iv_cloud_snapshot,
                    R.id.iv_cloud_record
                )
            }

            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * Syncs the pause/resume icon and the record button with the playing flag. A true flag shows
     * the pause icon, enables record and sets setQueryNewVideoData(false) on the time bar.
     */
    private fun updatePlayUIStatus(isPlaying: Boolean) {
        playStateChange(isPlaying)
        binding.cameraCloudController.setChildEnabled(isPlaying, R.id.iv_cloud_record)
        if (isPlaying) {
            binding.ctvPlayback.setQueryNewVideoData(false)
        }
    }

    private fun setSelectedMonitorControllerBtnEnable(enable: Boolean) {
        // snap, record, delete, download
        binding.cameraCloudController.setChildEnabled(
            enable,
            R.id.iv_cloud_snapshot,
            R.id.iv_cloud_record,
            R.id.iv_cloud_delete,
            R.id.iv_cloud_download
        )
        // As in allControllerBtnEnableState, disabling also stops the record-time refresh.
        if (!enable) {
            binding.cameraRecordLy.stopRecordRefresh()
        }
    }

    private fun setAllMonitorControllerBtnEnable(enable: Boolean) {
        // play, mute
        binding.cameraCloudController.setChildEnabled(
            enable,
            R.id.iv_pause,
            R.id.iv_mute
        )
    }

    /**
     * Prepares the landscape tool bar over the video with a transparent background.
     */
    private fun initCameraFulltoolBar() {
        fullToolBar = findViewById(R.id.camera_full_screen_too_bar)
        fullToolBar.setBackgroundColor(Color.TRANSPARENT)

        // The full-screen back button goes through rxOnClick, which switches back to portrait.
        RXClickUtils.clickView(fullToolBar.getChildView(CameraUiR.id.camera_toolbar_back), this)

        // hide mute and clarity
        fullToolBar.getChildView(CameraUiR.id.camera_full_mute).visibility = View.GONE
        fullToolBar.getChildView(CameraUiR.id.camera_full_clarity).visibility = View.GONE
    }

    private fun initCalendar() {
        // The calendar shares the device time zone with the time bar, and its selection is reset
        // before the listeners are attached.
        calendarManager = CalendarManager(this, getScreenWidth())
        // setting time zone
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(mDevId))
        calendarManager.resetSelectCurrentDay()
        calendarManager.setOnChooseListener { year, month, day, isOverDue, isSameMonth, selectIndex ->
            L.d(TAG, "onSingleChoose year:$year month$month day $day overdue $isOverDue")
            // A pick is applied when the day is not overdue, or when isSameMonth is 0, in which
            // case the calendar also closes. For example, isOverDue true with isSameMonth 1 is
            // ignored, while isOverDue true with isSameMonth 0 is applied and then dismissed.
            val dismissAfterChoose = isSameMonth == 0
            if (!isOverDue || dismissAfterChoose) {
                calendarManager.setCurrentSelectedDay(year, month, day)
                // The two day strings have different uses. getChooseDayString2 feeds
                // updateDayText, which parses yyyy-MM-dd, while getChooseDayString starts
                // playback.
                updateDayText(calendarManager.getChooseDayString2())
                chooseCalenderData(calendarManager.getChooseDayString())
                if (dismissAfterChoose) {
                    calendarManager.dismiss()
                }
            }
        }

        calendarManager.setOnCalenderShiftListener(object : CalendarManager.OnCalenderOperateListener {
            override fun onPreMonthClick(preYear: Int, preMonth: Int) {
                // isQuery is set before each month query. onPlayBackCalendarDataFromMonth clears
                // it only when the month returns some days.
                calendarManager.isQuery = true
                queryCalenderData(preYear, preMonth)
            }

            override fun onNextMonthClick(nextYear: Int, nextMonth: Int) {
                calendarManager.isQuery = true
                queryCalenderData(nextYear, nextMonth)
            }

            // Today is applied the same way as a picked day, but the calendar is not dismissed
            // here.
            override fun onTodayClick() {
                calendarManager.isQuery = true
                updateDayText(calendarManager.getTodayString2())
                chooseCalenderData(calendarManager.getTodayString())
            }

            override fun cancel() {}
        })
    }

    fun queryCalenderData(year: Int, month: Int) {
        mViewModel.getPlayBackCalendarDataFromMonth(true, year, month)
    }

    fun chooseCalenderData(day: String?) {
        // Starts playback of the given day through the view model. The day list, calendar, delete
        // result and today button all end here.
        mViewModel.startPlayBack(day, true)
    }

    private fun initDayRecyclerView() {
        // Day strip scrolls horizontally. Tapping a day selects it in the calendar, so both views
        // stay on the same day.
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvDayList.layoutManager = mLayoutManager
        binding.rvDayList.contentDescription = "thing_ipc_playback_date"
        // The bean's year, month and day strings go through Integer.valueOf, so they must be
        // numeric. After that the tap follows the same two steps as a calendar pick.
        dayAdapter = PlayBackDayAdapter(this) { timeBean ->
            calendarManager.setCurrentSelectedDay(
                Integer.valueOf(timeBean.year),
                Integer.valueOf(timeBean.month),
                Integer.valueOf(timeBean.day)
            )
            updateDayText(calendarManager.getChooseDayString2())
            chooseCalenderData(calendarManager.getChooseDayString())
        }
        binding.rvDayList.adapter = dayAdapter
    }

    /**
     * Shows or hides the empty-storage panel. When shown, its icon and texts depend on whether the
     * device is an NVR sub-device.
     */
    private fun setPlaybackNoSdcardVisibility(isShow: Boolean) {
        noSdcardBinding.playbackNoSdcard.setVisibility(if (isShow) View.VISIBLE else View.GONE)
        if (isShow) {
            val playbackIcon = noSdcardBinding.playbackNoSdcard.findViewById<ImageView>(R.id.iv_icon)!!
            val playbackTitle = noSdcardBinding.playbackNoSdcard.findViewById<TextView>(R.id.tv_title)!!
            val playbackContent = noSdcardBinding.playbackNoSdcard.findViewById<TextView>(R.id.tv_content)!!

            if (DeviceInfoUtils.isNvrSubDevice(mDevId)) {
                playbackIcon
                    .setImageResource(
                        ThemeUtils.getTypedValueByAttribute(
                            this@BinocularCamPlayBackPanelActivity,
                            CameraUiR.attr.camera_playback_no_sdcard_nvr
                        ).resourceId
                    )
                playbackTitle.text = getString(R.string.nvr_storage_page_none)
                playbackContent.text = getString(R.string.nvr_storage_page_none_help_tip)
            } else {
                playbackIcon
                    .setImageResource(
                        ThemeUtils.getTypedValueByAttribute(
                            this@BinocularCamPlayBackPanelActivity,
                            CameraUiR.attr.camera_playback_no_sdcard
                        ).resourceId
                    )
                playbackTitle.text = getString(R.string.ipc_sdcard_page_none)
                playbackContent.text = getString(R.string.ipc_sdcard_page_none_help_tip)
            }
        }

        // The toolbar style follows the panel. Only when the panel is shown under the old theme
        // does the toolbar turn white, with a black title and the dark back icon. In every other
        // case it is transparent with a white title.
        if (isShow && CameraUIThemeUtils.getCurrentThemeResId() == CameraUiR.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(
                CameraUiR.drawable.thingsmart_back,
                null
            )
            mToolBar?.setBackgroundColor(Color.WHITE)
            mTBTitleView?.setTextColor(Color.BLACK)
        } else {
            setDisplayHomeAsUpEnabled(
                CameraUiR.drawable.camera_back_arrow,
                null
            )
            mToolBar?.setBackgroundColor(Color.TRANSPARENT)
            mTBTitleView?.setTextColor(Color.WHITE)
        }
    }

    /**
     * Passing true makes the time bar ignore touch. onDevSleepStatus passes the sleep flag, and
     * PLAY always passes false.
     */
    private fun controlTimeBar(sdcardState: Boolean) {
        binding.ctvPlayback.setNotTouch(sdcardState)
    }

    /**
     * This helper and the three below all hide the panel and enable the calendar button.
     * errorByNoSdcardCameraPlaybackUI disables both the calendar and the event filter, and only
     * showTimeBarSelectView(false) enables the filter again.
     */
    private fun errorCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    private fun errorBySdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    private fun showConnecting() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    private fun showVideoLoading() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    private fun errorByNoSdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(true)
        binding.ivPlayCalendar.isEnabled = false
        binding.ivEventFilter.isEnabled = false
    }

    /**
     * Shown at most once per activity, and only when the reported connection type is gprs.
     */
    private fun showNetworkTip() {
        if (!isShowNetTip) {
            val netType = NetworkUtil.getNetConnType(AppUtils.getContext())
            if ("gprs" == netType) {
                binding.cameraNetworkLayout.show()
                isShowNetTip = true
            }
        }
    }

    fun checkRecordingAction(callback: RecordCallback?) {
        // Wraps the caller's callback so that null is allowed. Nothing runs until the dialog
        // assist calls onStop, and nothing runs at all while the assist is null.
        dialogAssist?.checkRecordingAction(object : RecordCallback() {
            override fun onStop() {
                callback?.onStop()
            }
        })
    }

    /**
     * Routes controller taps. Pause toggles playback and mute goes to the view model. Delete and
     * download first enter select mode, which pauses playback.
     */
    override fun onCameraVideoControllerChildClick(id: Int) {
        if (id == R.id.iv_pause) {
            videoViewClick(isPortrait, null)
        } else if (id == R.id.iv_mute) {
            // mViewModel， switch mute
            mViewModel.switchMute()
        } else if (id == R.id.iv_cloud_snapshot) {
            startSnapshot()
        } else if (id == R.id.iv_cloud_record) {
            recordClick()
        } else if (id == R.id.iv_cloud_delete) {
            // Select mode pauses playback before the delete dialog opens. Dismissing the dialog
            // leaves select mode and resumes playback.
            showTimeBarSelectView(true)
            dialogAssist?.deleteCurrentDayData(object : DialogActionListener() {
                override fun onDismiss(`object`: Any): Boolean {
                    showTimeBarSelectView(false)
                    return super.onDismiss(`object`)
                }
            })
        } else if (id == R.id.iv_cloud_download) {
            // Download opens the range picker limited to 10 to 600, then shows the download view
            // and enters select mode. The download view's button is handled in rxOnClick using the
            // picked range.
            binding.ctvPlayback.showSelectTimeArea(true)
            // 10s-10min
            binding.ctvPlayback.setSelectTimeAreaRange(10, 600)
            binding.cameraCloudOpera.setVisibility(View.VISIBLE)
            binding.cameraCloudOpera.showDownloadView()
            showTimeBarSelectView(true)
        } else if (id == R.id.iv_full_screen) {
            switchToLandscape()
        } else if (id == CameraUiR.id.iv_vertical_full_screen) {
            mViewModel.switchMute()
        }
    }

    /**
     * Reports the current state to the consumer first. It then toggles pause only when not
     * recording, fast-forward is unsupported, and the first monitor is in PLAY or PAUSE. For
     * example, with fast-forward supported the bean is still sent but no toggle happens. While
     * recording, nothing happens at all.
     */
    private fun videoViewClick(isPortrait: Boolean, consumer: BaseConsumer<VideoStatusBean>?) {
        val isRecording = mViewModel.isRecording
        val state = videoPlayStatus?.status

        if (isRecording.not()) {
            val quickPlaybackConfig = mViewModel.getQuickPlayConfig()
            // A missing quick-play config counts as fast-forward unsupported.
            val isFastForwardEnable = quickPlaybackConfig?.isSupport ?: false
            val videoStatusBean = VideoStatusBean(
                isRecording,
                isFastForwardEnable,
                state
            )

            consumer?.accept(videoStatusBean)

            if (isFastForwardEnable.not() &&
                (state == VideoPlayStatus.PlayStatus.PLAY || state == VideoPlayStatus.PlayStatus.PAUSE)
            ) {
                checkPlayStatus()
            }
        }
    }

    /**
     * playBackPauseOrResume(true) pauses and false resumes, matching how showTimeBarSelectView
     * uses it. Every other state is ignored.
     */
    private fun checkPlayStatus() {
        L.i(TAG, "checkPlayStatus: PlayStatus=${videoPlayStatus?.status}")
        if (videoPlayStatus?.status == VideoPlayStatus.PlayStatus.PLAY) {
            mViewModel.playBackPauseOrResume(true)
        } else if (videoPlayStatus?.status == VideoPlayStatus.PlayStatus.PAUSE) {
            mViewModel.playBackPauseOrResume(false)
        }
    }

    /**
     * updatePlayUIStatus passes its playing flag here. True shows the pause icon and false shows
     * the resume icon.
     */
    private fun playStateChange(isPause: Boolean) {
        //状态改变后操作
        controllerBinding.ivPause
            .setImageResource(if (isPause) R.drawable.cam_controller_icon_pause else R.drawable.cam_controller_icon_resume)
    }

    /**
     * Starts the record timer on cameraRecordLy and puts the record button in its recording state.
     * stopRecordRefresh reverses both and also hides the layout.
     */
    fun startRecordRefresh() {
        binding.cameraRecordLy.startRecordRefresh(this)
        binding.cameraCloudController.recordState(true)
        binding.cameraCloudController.getChildView(R.id.iv_cloud_record)
            .setContentDescription("thing_ipc_playback_record_on")
    }

    private fun stopRecordRefresh() {
        binding.cameraRecordLy.stopRecordRefresh()
        binding.cameraRecordLy.gone()
        binding.cameraCloudController.recordState(false)
        binding.cameraCloudController.getChildView(R.id.iv_cloud_record)
            .setContentDescription("thing_ipc_playback_recode_off")
    }

    /**
     * Routes clicks on views outside the controller. The full-screen back button returns to
     * portrait, and the full-screen record and snapshot buttons reuse the portrait actions. The
     * calendar button asks for month data after the recording check, and the photo views open the
     * local media page.
     */
    override fun rxOnClick(view: View) {
        if (CameraUiR.id.camera_toolbar_back == view.id) {
            switchToPortrait()
        } else if (CameraUiR.id.camera_full_record_btn == view.id) {
            // full screen record button
            recordClick()
        } else if (R.id.iv_play_calendar == view.id) {
            calendarManagerShow()
        } else if (CameraUiR.id.camera_full_snapshot_btn == view.id) {
            // full screen snapshot button
            startSnapshot()
        } else if (CameraUiR.id.camera_tv_goto_photos == view.id || R.id.camera_iv_photo == view.id) {
            UrlRouterUtils.gotoLocalVideoPhoto(
                this, mDevId, CameraUIThemeUtils.getCurrentThemeId()
            )
        } else if (CameraUiR.id.ll_cloud_download == view.id) {
            // Download uses the range stored by the time bar listener. Cancelling leaves select
            // mode and resumes playback.
            dialogAssist?.startDownLoad(
                mSelectStartTime,
                mSelectEndTime,
                object : DialogActionListener() {
                    override fun onCancel(`object`: Any): Boolean {
                        showTimeBarSelectView(false)
                        return super.onCancel(`object`)
                    }
                })
        }
    }

    /**
     * Needs storage permission, requested with code 10; without it this tap does nothing. With
     * permission the button toggles: a running recording is stopped, otherwise a new one starts
     * under the device's record path. The new recording receives the current epoch milliseconds as
     * a string.
     */
    fun recordClick() {
        if (PermissionUtils.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 10
            )
        ) {
            if (mViewModel.isRecording) {
                mViewModel.stopRecordVideo()
                return
            }
            val videoPath = IPCCameraUtils.recordPath(mDevId)
            mViewModel.startVideoRecord(
                applicationContext,
                RotateUtil.getRotate(rotateZ, mDevId),
                videoPath,
                System.currentTimeMillis().toString()
            )
        }
    }

    /**
     * In portrait the preview shows in the photo layout, animated only if no animation is already
     * running. In landscape the image view shows it, and its dismissal is posted after 3000 ms
     * under key 2096. startVideoSnapshot cancels that pending dismissal before starting a new
     * flicker.
     */
    private fun showPhoto(filePath: String?, tipStr: String) {
        if (isPortrait) {
            val animation = !binding.cameraPhotoLayout.isAnimationRunning
            binding.cameraPhotoLayout.loadImage(filePath, tipStr, animation)
        } else {
            binding.cameraIvPhoto.loadImage(filePath)
            handlerUtil.postAction(2096, { dismissPhoto() }, 3000)
            RXClickUtils.clickView(binding.cameraIvPhoto, this)
        }
    }

    /**
     * Closes any floating video window when this screen starts, provided that service is
     * registered.
     */
    public override fun onStart() {
        super.onStart()
        val floatService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsCameraFloatWindowService::class.java.name) as AbsCameraFloatWindowService?
        floatService?.closeFloatWindow()
    }

    /**
     * Runs only in landscape, and is skipped while the preview is still animating. The same 0.17
     * and 0.2 factors go to both the translation calculation toward the view with id resId and the
     * flicker animation, so change them together.
     */
    private fun startVideoSnapshot(resId: Int) {
        if (!isPortrait && !binding.cameraIvPhoto.isAnimationRunning) {
            handlerUtil.cancelAction(2096)
            val targetViewXY = calculateTranslationForSnapshotAnimation(
                binding.clCameraPanel,
                0.17f,
                0.2f,
                findViewById(resId)
            )
            binding.cameraIvPhoto.setFlickerAnimation(
                0.17f,
                0.2f,
                targetViewXY[0],
                targetViewXY[1],
                1000,
                true
            )
        }
    }

    private fun startSnapshot() {
        // Snapshots need the same storage permission and request code as recording.
        if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            mViewModel.snapshot(this, RotateUtil.getRotate(rotateZ, mDevId))
        }
    }

    /**
     * Called by the system when the device configuration changes while your
     * activity is running.  Note that this will only be called if
     * you have selected configurations you would like to handle with the
     * {@link android.R.attr#configChanges} attribute in your manifest.  If
     * any configuration change occurs that is not selected to be reported
     * by that attribute, then instead of reporting it the system will stop
     * and restart the activity (to have it launched with the new
     * configuration).
     *
     *
     * At the time that this function has been called, your Resources
     * object will have been updated to return resource values matching the
     * new configuration.
     *
     *
     * @param newConfig The new device configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Shares the layout switch with fakeConfigurationChanged, so real and simulated rotations
        // behave the same.
        onScreenViewConfigurationChanged(newConfig)
    }

    private fun onScreenViewConfigurationChanged(newConfig: Configuration) {
        // isPortrait is set first because the layout methods and later handlers read it. Snapshot
        // previews are then hidden in both orientations, so none carries over the switch.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        binding.ctvPlayback.setChangeOrientation(true, newConfig.orientation)

        if (isPortrait) {
            portraitScreen()
        } else {
            landscapeScreen()
        }
        // clear snapshot
        binding.cameraPhotoLayout.visibility = View.GONE
        binding.cameraIvPhoto.visibility = View.GONE
    }

    /**
     * OFFLINE and BUS disable every button. SLEEP only hides the empty-storage panel and enables
     * the calendar, leaving the buttons to the playback states.
     */
    private fun onDeviceStateChanged(devOnlineStatus: CameraDevOnlineStatus) {
        when (devOnlineStatus) {
            CameraDevOnlineStatus.OFFLINE -> {
                allControllerBtnEnableState(false)
            }
            CameraDevOnlineStatus.BUS -> {
                setPlaybackNoSdcardVisibility(false)
                allControllerBtnEnableState(false)
            }
            CameraDevOnlineStatus.SLEEP -> {
                setPlaybackNoSdcardVisibility(false)
                errorCameraPlaybackUI()
            }
            else -> {}
        }
    }

    /**
     * On START failure and on failed FINISH, object must hold an Int action code. A START failure
     * carrying -1 shows no finish dialog. PROGRESS carries the percent as an Int. FINISH and STOP
     * both leave select mode, which resumes playback.
     */
    private fun onDownLoadResult(playBackDownLoadStatus: PlayBackDownLoadStatus) {
        when (playBackDownLoadStatus.status) {
            PlayBackDownLoadStatus.DownLoadStatus.START -> if (playBackDownLoadStatus.isSuccess) {
                dialogAssist?.showDownloadProgress(0)
            } else {
                playBackDownLoadStatus.`object`.let {
                    val finishAction = it as Int
                    if (-1 != finishAction) {
                        dialogAssist?.showDownloadFinish(
                            false,
                            mDevId,
                            finishAction,
                            null
                        )
                    }
                }
            }

            PlayBackDownLoadStatus.DownLoadStatus.PROGRESS -> {
                val progress = playBackDownLoadStatus.`object` as Int
                dialogAssist?.showDownloadProgress(progress)
            }

            PlayBackDownLoadStatus.DownLoadStatus.FINISH -> {
                if (playBackDownLoadStatus.isSuccess) {
                    dialogAssist?.showDownloadFinish(true, mDevId, 0, null)
                } else {
                    val finishAction = playBackDownLoadStatus.`object` as Int
                    dialogAssist?.showDownloadFinish(false, mDevId, finishAction, null)
                }
                showTimeBarSelectView(false)
            }

            PlayBackDownLoadStatus.DownLoadStatus.STOP -> {
                showTimeBarSelectView(false)
                dialogAssist?.dismissDownLoadProgress()
            }

            else -> {}
        }
    }

    /**
     * On a stop that did not end in OVER, snapshot, mute, pause, delete and download are enabled
     * again. On a successful stop the saved file flickers toward the record button and the preview
     * opens; on a failed stop a toast shows instead. Full screen is enabled after any stop.
     */
    private fun onRecordStatus(playBackRecordStatus: PlayBackRecordStatus) {
        if (!playBackRecordStatus.isRecord) {
            stopRecordRefresh()
            if (playBackRecordStatus.status != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEableLiveState(true)
                setDeleteAndDownloadEnabled(true)
            }

            if (playBackRecordStatus.isSuccess) {
                val msg = playBackRecordStatus.msg
                startVideoSnapshot(R.id.iv_cloud_record)
                showPhoto(
                    msg,
                    resources.getString(R.string.ipc_video_saved_tips_android)
                )
            } else {
                showToast(R.string.ipc_errmsg_record_failed, Toast.LENGTH_LONG)
            }
            setMonitorFullScreenBtnEnable(true)
        } else {
            if (playBackRecordStatus.isSuccess) {
                // A recording started successfully runs the timer and disables every other action
                // until it stops.
                startRecordRefresh()
                otherControllerBtnEableLiveState(false)
                setDeleteAndDownloadEnabled(false)
            } else {
                // A negative error code only shows a toast and leaves the buttons and the refresh
                // as they are. Any other code resets the recording UI and enables the buttons
                // again.
                if (playBackRecordStatus.errCode < 0) {
                    showToast(
                        R.string.ipc_para_change_rec_break,
                        Toast.LENGTH_LONG
                    )
                } else {
                    stopRecordRefresh()
                    showToast(R.string.fail, Toast.LENGTH_LONG)
                    otherControllerBtnEableLiveState(true)
                    setDeleteAndDownloadEnabled(true)
                }
            }
            // Full screen is off while a recording has started successfully, and on otherwise.
            setMonitorFullScreenBtnEnable(!playBackRecordStatus.isSuccess)
        }
    }

    private fun onRecVideoFrameInfo(showOsd: Boolean, timestamp: Long) {
        // timestamp is in seconds, and multiplying by 1000 gives milliseconds for the time bar;
        // for example, 1000 becomes 1000000.
        val newUpdateTime = timestamp * 1000L
        setCurrentTimeInMillisecond(newUpdateTime)
    }

    private fun onSnapShootResult(
        success: Boolean,
        filepath: String?
    ) {
        // A saved snapshot flickers toward the snapshot button and opens its preview, while a
        // failure shows only a toast.
        if (success) {
            startVideoSnapshot(R.id.iv_cloud_snapshot)
            showPhoto(filepath, resources.getString(R.string.ipc_screenshot_saved_tips_android))
        } else {
            showToast(R.string.fail, Toast.LENGTH_LONG)
        }
    }

    private fun onWakeUpDev(isWakeUp: Boolean) {
        // A false result shows a permission toast. A true result hides the empty-storage panel and
        // enables the calendar.
        if (!isWakeUp) {
            //no perm
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2)
        } else {
            showVideoLoading()
        }
    }

    private fun onDevSleepStatus(isSleepOpen: Boolean) {
        // The time bar takes no touch while sleep is on, and touch returns when sleep is reported
        // off.
        controlTimeBar(isSleepOpen)
        if (isSleepOpen) {
            setPlaybackNoSdcardVisibility(false)
            errorCameraPlaybackUI()
        }
    }

    private fun onMuteStatus(success: Boolean, isMute: Boolean) {
        if (success) {
            // The icon follows the reported state: not muted shows the unmute icon. A failure
            // leaves the icon as it was.
            controllerBinding.ivMute.setImageResource(if (!isMute) R.drawable.cam_controller_icon_unmute else R.drawable.cam_controller_icon_mute)
        } else {
            showToast(R.string.fail, Toast.LENGTH_LONG)
        }
    }

    /**
     * On success the select area closes without resuming playback, the ruler is cleared so deleted
     * clips disappear, the result dialog shows, and the day is reloaded. On failure only the
     * dialog shows.
     */
    private fun onDeleteDataResult(success: Boolean) {
        if (success) {
            showTimeBarSelectView(false, false)
            updateTimerRuler(null, null)
        }
        dialogAssist?.showDeleteResultDialog(success)
        if (success) {
            chooseCalenderData(calendarManager.getChooseDayString())
        }
    }

    private fun onSdcardFormat(success: Boolean, error: String?) {
        // A started format begins polling progress after 1000 ms. A failure shows a toast only
        // when the error text is non-empty.
        if (success) {
            querySdCardFormatPercent(1000)
        } else {
            if (!TextUtils.isEmpty(error)) {
                dialogAssist?.showTipToast(this, error ?: "", false)
            }
        }
    }

    /**
     * Polls in a loop. A percent in 0..99 shows progress and polls again in 1000 ms. Exactly 100
     * reports success and stops polling, and any other value, such as -1, is a failure. For
     * example, 40 shows 40 and polls once more. A failed query retries after 6000 ms.
     */
    private fun onSdcardFormatPercent(
        success: Boolean,
        formatInt: Int
    ) {
        if (success) {
            dialogAssist?.showSdcardFormatProgress(
                formatInt,
                getString(R.string.pps_formate_sd),
                150
            )
            if (formatInt in 0..99) {
                querySdCardFormatPercent(1000)
            } else if (formatInt == 100) {
                //success
                showToast(R.string.pps_format_succeed, Toast.LENGTH_SHORT)
                showVideoLoading()
            } else { // fail
                showToast(R.string.fail, Toast.LENGTH_LONG)
            }
        } else {
            // query failed, try again after 6s
            querySdCardFormatPercent(6000)
        }
    }

    private fun querySdCardFormatPercent(delayMillis: Long) {
        // Each query is posted on handlerUtil under MSG_REQUEST_SD_FORMAT_PERCENT and runs after
        // the given delay.
        handlerUtil.postAction(MSG_REQUEST_SD_FORMAT_PERCENT, {
            L.i(TAG, "querySdCardFormatPercent")
            mViewModel.requestSDFormatPercent()
        }, delayMillis)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Stops the timeline-tip animation, then hands the delayed actions to handlerUtil's own
        // teardown.
        binding.timelineTip.clearAnimation()

        handlerUtil.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        // Select mode is closed without resuming playback unless a download is at START or
        // PROGRESS. The download is stopped in every case.
        if (mViewModel.playBackDownLoadStatus.value?.status
            != PlayBackDownLoadStatus.DownLoadStatus.START &&
            mViewModel.playBackDownLoadStatus.value?.status
            != PlayBackDownLoadStatus.DownLoadStatus.PROGRESS
        ) {
            showTimeBarSelectView(false, false)
        }
        dialogAssist?.onPause()
        mViewModel.stopDownLoad()
    }

    private fun onPlayBackCalendarDataFromMonth(
        dateStringListMap: Map<String?, List<String?>?>
    ) {
        // The calendar is shown. An empty map means the month has no usable days, so isQuery
        // stays true. Otherwise the days are added and isQuery is cleared.
        calendarManager.show()
        if (dateStringListMap.isEmpty()) {
            calendarManager.isQuery = true
            return
        }
        calendarManager.isQuery = false
        calendarManager.addUsableDays(dateStringListMap)
    }

    private fun onPlayBackDateList(dateBeans: List<PlayBackDateBean?>?) {
        // Replaces the day list and redraws all of it.
        dayAdapter?.updateData(dateBeans)
        dayAdapter?.notifyDataSetChanged()
    }

    private fun updateTimerRuler(
        timePieceList: List<TimePieceBean>?,
        currentTime: TimePieceBean?
    ) {
        L.e(TAG, "updateTimerRuler: $timePieceList $currentTime")
        // Passing null for both arguments clears the clips; empty days, failed loads and deletions
        // use this.
        binding.ctvPlayback.setRecordDataExistTimeClipsList(timePieceList, currentTime)
    }

    /**
     * Page-level reaction to the first monitor's status only. The second monitor's status affects
     * buttons but never this.
     */
    private fun onPlayVideoStatus(state: VideoPlayStatus) {
        when (state.status) {
            VideoPlayStatus.PlayStatus.CONNECTING -> {
                if (state.isSuccess) {
                    showVideoLoading()
                    showConnecting()
                } else {
                    errorCameraPlaybackUI()
                }
            }
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> {
                if (state.isSuccess) {
                    showVideoLoading()
                    // Month data is fetched here only while the day list is still empty.
                    if (dayAdapter?.isEmpty == true) {
                        mViewModel.getPlayBackCalendarDataFromMonth(
                            false, calendarManager.curYear, calendarManager.curMonth
                        )
                    }

                    // object holds a recording flag. A null or non-Boolean value counts as true,
                    // so only an explicit false clears the ruler.
                    val isRecording = state.`object`?.let {
                        return@let state.`object` as? Boolean
                    } ?: true

                    if (!isRecording) {
                        updateTimerRuler(null, null)
                    }
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_LOADING -> {
                if (!state.isSuccess) {
                    errorCameraPlaybackUI()
                    updateTimerRuler(null, null)
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> {
                errorBySdcardCameraPlaybackUI()
                updateTimerRuler(null, null)
            }
            VideoPlayStatus.PlayStatus.PLAY -> {
                controlTimeBar(false)
                if (state.isSuccess) {
                    if (!mViewModel.isRecording) {
                        showNetworkTip()
                    }
                    // PLAY with a PlayBackBean refreshes the ruler only when both the clip list
                    // and the current clip are present; otherwise it returns early.
                    if (state.`object` != null) {
                        val bean = state.`object` as PlayBackBean
                        if (bean.currentTimePieceBean == null || null == bean.timePieceBeans) {
                            return
                        }
                        updateTimerRuler(
                            bean.timePieceBeans,
                            bean.currentTimePieceBean
                        )
                    }
                } else {
                    errorCameraPlaybackUI()
                }
            }
            VideoPlayStatus.PlayStatus.OVER -> {
                if (state.`object` != null) {
                    val bean = state.`object` as PlayBackBean
                    showVideoLoading()
                    // OVER moves the bar to the end of the current clip, converting seconds to
                    // milliseconds by multiplying by 1000.
                    bean.currentTimePieceBean?.let {
                        setCurrentTimeInMillisecond(it.endTime * 1000L)
                    }
                } else {
                    showVideoLoading()
                }
            }
            VideoPlayStatus.PlayStatus.SDCARD_FORMAT -> {
                errorBySdcardCameraPlaybackUI()
            }
            VideoPlayStatus.PlayStatus.SDCARD_ERROR -> {
                errorBySdcardCameraPlaybackUI()
                // Confirming the format dialog puts every monitor into its loading state with the
                // format message.
                dialogAssist?.showFormatSDCardDialog(object : DialogActionListener() {
                    override fun onConfirm(`object`: Any): Boolean {
                        eachMonitor {
                            it.showVideoLoading(4, R.string.ipc_sdcard_format)
                        }
                        return super.onConfirm(`object`)
                    }
                })
            }

            VideoPlayStatus.PlayStatus.P2P_CONNECTED -> {
                // The lens tells its SD card's abilities once connected: the config is read again, as
                // the other SD pages do. Download is shown only when it supports it and the screen is portrait.
                mViewModel.loadData()
                if (mViewModel.playBackConfigBean.value?.isSupportDownload == true && isPortrait)
                    binding.cameraCloudController.setChildVisible(R.id.iv_cloud_download)
                else
                    binding.cameraCloudController.setChildGone(R.id.iv_cloud_download)
            }
            VideoPlayStatus.PlayStatus.PREVIEW_PLAY -> {
                // PREVIEW_PLAY refreshes the ruler like PLAY, but changes no other UI.
                if (state.`object` != null) {
                    val bean = state.`object` as PlayBackBean
                    if (bean.currentTimePieceBean == null || null == bean.timePieceBeans) {
                        return
                    }
                    updateTimerRuler(
                        bean.timePieceBeans,
                        bean.currentTimePieceBean
                    )
                }
            }
            VideoPlayStatus.PlayStatus.NO_SDCARD -> {
                errorByNoSdcardCameraPlaybackUI()
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        // Back goes through the recording check. Once it calls onStop, an open select area is
        // closed first, and only a later back press leaves the page.
        dialogAssist?.checkRecordingAction(object : RecordCallback() {
            override fun onStop() {
                super.onStop()
                if (binding.ctvPlayback.isSelectTimeArea) {
                    showTimeBarSelectView(false)
                } else {
                    super@BinocularCamPlayBackPanelActivity.onBackPressed()
                }
            }
        })
    }

    @JvmOverloads
    fun showTimeBarSelectView(select: Boolean, resumeVideo: Boolean = true) {
        // Entering select mode pauses playback. Leaving it hides the operation view, resets the
        // picked range to 0, hides the select area, and resumes playback unless resumeVideo is
        // false. Both paths then set snapshot, mute, pause, full screen, calendar and filter to
        // the opposite of select, dimming calendar and filter to 0.5 alpha while selecting.
        if (select) {
            mViewModel.playBackPauseOrResume(true)
        } else {
            binding.cameraCloudOpera.setVisibility(View.GONE)
            mSelectStartTime = 0.toLong()
            mSelectEndTime = 0.toLong()
            binding.ctvPlayback.showSelectTimeArea(false)
            if (resumeVideo) {
                mViewModel.playBackPauseOrResume(false)
            }
        }
        otherControllerBtnEableLiveState(!select)
        setMonitorFullScreenBtnEnable(!select)
        binding.ivPlayCalendar.isEnabled = !select
        binding.ivPlayCalendar.alpha = if (!select) 1.0f else 0.5f
        binding.ivEventFilter.isEnabled = !select
        binding.ivEventFilter.alpha = if (!select) 1.0f else 0.5f
    }

    private fun setDeleteAndDownloadEnabled(enable: Boolean) {
        binding.cameraCloudController.setChildEnabled(
            enable, R.id.iv_cloud_delete, R.id.iv_cloud_download
        )
    }

    /**
     * Covers snapshot, mute and pause, which are the buttons a recording or select mode must lock.
     */
    private fun otherControllerBtnEableLiveState(enable: Boolean) {
        binding.cameraCloudController.setChildEnabled(
            enable, R.id.iv_cloud_snapshot, R.id.iv_mute, R.id.iv_pause
        )
    }

    fun initController() {
        // Download is hidden unless the config says it is supported, and a missing config also
        // hides it. Delete starts hidden, and nothing in this class shows it again.
        if (mViewModel.playBackConfigBean.value?.isSupportDownload != true) {
            binding.cameraCloudController.setChildGone(R.id.iv_cloud_download)
        }

        binding.cameraCloudController.setChildGone(R.id.iv_cloud_delete)
        binding.cameraCloudController.setOnChildClickListener(this)
        binding.cameraCloudController.getChildView(R.id.iv_cloud_snapshot)
            .setContentDescription("thing_ipc_playback_play")
        binding.cameraCloudController.getChildView(R.id.iv_cloud_snapshot)
            .setContentDescription("thing_ipc_playback_snap")
        binding.cameraCloudController.getChildView(R.id.iv_cloud_record)
            .setContentDescription("thing_ipc_playback_record_on")
        // cloud operation view
        RXClickUtils.clickView(
            binding.cameraCloudOpera.getChildView(CameraUiR.id.ll_cloud_download),
            this
        )
    }

    /**
     * Landscape layout: the status bar is hidden when operateWindowFullScreenFlag allows it, and
     * the normal toolbar and day row give way to the full-screen toolbar. The monitors sit side by
     * side at 16:9, with the controller along the top from the left spacer. The time bar is pinned
     * to the bottom at 50 dp, and download and full screen are hidden.
     */
    private fun landscapeScreen() {
        val clConstraintSet = ConstraintSet()

        // hide window oriented status bar
        if (operateWindowFullScreenFlag()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        findViewById<View>(R.id.action_bar_layout).gone()
        binding.clFullScreenTooBar.visible()

        binding.rlTime.gone()

        clConstraintSet.clone(binding.clCameraPanel)
        // monitor1 and the time bar are cleared before reconnecting so constraints from the other
        // orientation do not remain.
        clConstraintSet.clear(R.id.monitor1)
        clConstraintSet.connect(R.id.monitor1, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        clConstraintSet.connect(R.id.monitor1, ConstraintSet.RIGHT, R.id.monitor2, ConstraintSet.LEFT)
        clConstraintSet.setDimensionRatio(R.id.monitor1, "16:9")
        clConstraintSet.connect(R.id.monitor1, ConstraintSet.TOP, R.id.action_bar_layout, ConstraintSet.BOTTOM)
        clConstraintSet.connect(R.id.monitor1, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        clConstraintSet.connect(R.id.monitor2, ConstraintSet.LEFT, R.id.monitor1, ConstraintSet.RIGHT)
        clConstraintSet.connect(R.id.monitor2, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        clConstraintSet.connect(R.id.monitor2, ConstraintSet.TOP, R.id.monitor1, ConstraintSet.TOP)

        clConstraintSet.connect(
            R.id.camera_cloud_controller,
            ConstraintSet.LEFT,
            R.id.space_controller_landscape_left,
            ConstraintSet.RIGHT
        )

        clConstraintSet.connect(
            R.id.camera_cloud_controller,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )
        clConstraintSet.connect(
            R.id.camera_cloud_controller,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )

        clConstraintSet.clear(R.id.fl_timebar_view)
        clConstraintSet.connect(
            R.id.fl_timebar_view,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        clConstraintSet.connect(
            R.id.fl_timebar_view,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )
        clConstraintSet.connect(
            R.id.fl_timebar_view,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        clConstraintSet.applyTo(binding.clCameraPanel)
        var params = binding.flTimebarView.layoutParams
        params.height = DensityUtil.dip2px(50f)
        binding.flTimebarView.layoutParams = params

        binding.cameraCloudController.setChildGone(
            R.id.iv_cloud_download, R.id.iv_full_screen
        )
    }

    /**
     * Portrait layout: the monitors are stacked at 16:9 with the controller below monitor2. The
     * time bar fills the space from the time row to the bottom. Full screen returns, and download
     * returns only when the config supports it.
     */
    private fun portraitScreen() {
        val clConstraintSet = ConstraintSet()

        // cancel windows status bar
        if (operateWindowFullScreenFlag()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // The lookup is nullable here, so a layout without the action bar is tolerated.
        findViewById<View?>(R.id.action_bar_layout)?.visible()

        binding.clFullScreenTooBar.gone()
        binding.rlTime.visible()

        clConstraintSet.clone(binding.clCameraPanel)
        clConstraintSet.clear(R.id.monitor1)
        clConstraintSet.setDimensionRatio(R.id.monitor1, "16:9")
        clConstraintSet.setMargin(R.id.monitor1, ConstraintSet.TOP, resources.getDimension(R.dimen.thing_mg_22).toInt())

        clConstraintSet.connect(R.id.monitor1, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        clConstraintSet.connect(R.id.monitor1, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        clConstraintSet.connect(R.id.monitor1, ConstraintSet.TOP, R.id.action_bar_layout, ConstraintSet.BOTTOM)

        clConstraintSet.connect(R.id.monitor2, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        clConstraintSet.connect(R.id.monitor2, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        clConstraintSet.connect(R.id.monitor2, ConstraintSet.TOP, R.id.monitor1, ConstraintSet.BOTTOM)

        clConstraintSet.connect(
            R.id.camera_cloud_controller,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )

        clConstraintSet.connect(
            R.id.camera_cloud_controller,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )
        clConstraintSet.connect(
            R.id.camera_cloud_controller,
            ConstraintSet.TOP,
            R.id.monitor2,
            ConstraintSet.BOTTOM
        )

        clConstraintSet.clear(R.id.fl_timebar_view)
        clConstraintSet.connect(
            R.id.fl_timebar_view,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        clConstraintSet.connect(
            R.id.fl_timebar_view,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )
        clConstraintSet.connect(
            R.id.fl_timebar_view,
            ConstraintSet.TOP,
            R.id.rl_time,
            ConstraintSet.BOTTOM
        )
        clConstraintSet.connect(
            R.id.fl_timebar_view,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        clConstraintSet.applyTo(binding.clCameraPanel)
        binding.cameraCloudController.setChildVisible(R.id.iv_full_screen)
        mViewModel.playBackConfigBean.value?.let { bean ->
            if (bean.isSupportDownload) {
                binding.cameraCloudController.setChildVisible(R.id.iv_cloud_download)
            }
        }
    }

    /**
     * Builds a Configuration carrying only the orientation, so the same layout switch runs without
     * a real change. super.onConfigurationChanged is not called on this path.
     */
    override fun fakeConfigurationChanged(isLandscape: Boolean) {
        val fakeConfiguration = Configuration().apply {
            orientation = if (isLandscape) {
                Configuration.ORIENTATION_LANDSCAPE
            } else {
                Configuration.ORIENTATION_PORTRAIT
            }
        }
        onScreenViewConfigurationChanged(fakeConfiguration)
    }

    /**
     * Callback when the drag of the time setting bar moves
     */
    class OnBarMoveListener(activity: BinocularCamPlayBackPanelActivity) : PlayBackTimebarView.OnBarMoveListener {
        private val activityWeak: WeakReference<BinocularCamPlayBackPanelActivity>?

        init {
            activityWeak = WeakReference(activity)
        }

        override fun onBarActionDown() {
        }

        override fun onBarMove(screenLeftTime: Long, screenRightTime: Long, currentTime: Long) {
        }

        override fun onBarMoveFinish(
            startTime: Long,
            endTime: Long,
            currentTime: Long,
            type: Long,
            isEvent: Boolean,
            videoType: Int
        ) {
            val activity: BinocularCamPlayBackPanelActivity?
            if (-1L == startTime && -1L == endTime && -1L == currentTime) {
                activity = activityWeak?.get()
                activity?.binding?.ctvPlayback?.setCanQueryData()
            } else {
                activity = activityWeak?.get()
                activity?.checkRecordingAction(object : RecordCallback() {
                    override fun onStop() {
                        // The activity is taken from the weak reference again when onStop fires,
                        // so the seek is skipped if the activity has been collected.
                        activityWeak?.get()?.mViewModel?.seekPlayVideo(
                            TimePieceBean(startTime.toInt(), endTime.toInt(), type.toInt(), isEvent)
                                .apply { playTime = currentTime.toInt() }
                        )
                    }
                })
            }
        }
    }

    /**
     * Shows text through the dialog assist's tip toast, or nothing while the assist is null.
     */
    private fun showToast(resId: Int, length: Int) {
        val video_saved_tips = resources.getString(resId)
        dialogAssist?.showTipToast(this, video_saved_tips, true)
    }

    /**
     * Fades the tip from 1 to 0.2 over 1500 ms and back again. repeatCount 4 gives five passes,
     * 7500 ms in all, ending at 0.2, which fillAfter holds until the end listener hides the tip.
     */
    private fun showTimelineTip() {
        binding.timelineTip.clearAnimation()
        binding.timelineTip.visibility = View.VISIBLE
        val alpha = AlphaAnimation(1f, 0.2f)
        alpha.duration = 1500
        alpha.fillAfter = true
        alpha.repeatMode = Animation.REVERSE
        alpha.repeatCount = 4
        binding.timelineTip.startAnimation(alpha)
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.timelineTip.visibility = View.GONE
                binding.timelineTip.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    companion object {
        private const val TAG = "BinocularCamPlayBackPan"
        /**
         * Key under which format-progress queries are posted on handlerUtil.
         */
        const val MSG_REQUEST_SD_FORMAT_PERCENT: Int = 1025
    }
}
