/*
 * The multi-camera page (route camera_mutli_panel): the cameras of the home (or of the room chosen,
 * or a station's cameras, subDeviceIds) in pages of a grid, 4, 9 or 16 a page as chosen (the
 * station's ipc_multi_view layouts, multiConfig, where it gives them). A tap puts a camera in focus
 * (its name and state in the title, its sound, pan-tilt and zoom on the controls), a double tap
 * shows it alone, a long press opens its panel; the bar records, snapshots, mutes, talks to and
 * full-screens the camera in focus. The assists hold each part; the page joins them.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.RelativeLayout
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiFullToolBarAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiGuideAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiPTZAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiPageAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiRoomsAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiRoutesAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiSensorAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiTabAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiToolBarAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiToolsAssist
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiVisibleAssist
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.uiview.view.MultiTabSelectLayout
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter
import com.calverex.smart.ipc.camera.multi.contract.IMultiView
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener
import com.calverex.smart.ipc.camera.multi.presenter.MultiPanelPresenter
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPCompatActivity
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter
import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * The presenter sends the camera list through onDataInit and onDataChanged, and the page assist
 * turns each list into grid pages. CameraCacheManager reports which cell has focus through the
 * listener set before the view is built, and onFocusChanged passes that cell to the tools,
 * pan-tilt, title and bars. Cells report recording, talking, mute and snapshots back through the
 * on…Changed methods. Real and pad orientation changes both run updateConfiguration. The pause and
 * destroy steps stop recording and talking and release the cache manager's cameras.
 */
open class CameraMultiActivity : BaseMVPCompatActivity<IMultiPresenter>(), IMultiView, FakeConfigurator,
    OnMultiOperateListener {

    @JvmField
    var mDevId: String? = null
    protected var mRoutesAssist: MultiRoutesAssist? = null
    protected var mMultiSensorAssist: MultiSensorAssist? = null
    private var mPageAssist: MultiPageAssist? = null
    private var mTabAssist: MultiTabAssist? = null
    private var mFullToolBarAssist: MultiFullToolBarAssist? = null
    private var mToolBarAssist: MultiToolBarAssist? = null
    private var mToolsAssist: MultiToolsAssist? = null
    private var mPTZAssist: MultiPTZAssist? = null
    private var mRoomsAssist: MultiRoomsAssist? = null
    private var mVisibleAssist: MultiVisibleAssist? = null
    private var mGuideAssist: MultiGuideAssist? = null
    private var mFocusView: MultiCameraView? = null

    override fun getLayoutId() = R.layout.camera_activity_mutil_panel

    override fun initPresenter(): IBasePresenter<*, *> = MultiPanelPresenter()

    override fun setContentViewBefore(savedInstanceState: Bundle?) {
        mDevId = intent.getStringExtra("extra_camera_uuid")
        // The cache manager is set up before the focus listener is added, so focus changes from
        // the cells can arrive from the start.
        CameraCacheManager.getInstance().init()
        CameraCacheManager.getInstance().setOnFocusListener { onFocusChanged(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // One presenter is read once here and shared by every assist.
        val presenter = mPresenter
        mToolBarAssist = MultiToolBarAssist(this, presenter, this)
        mTabAssist = MultiTabAssist(this, presenter, this)
        mFullToolBarAssist = MultiFullToolBarAssist(this, presenter, this)
        mToolsAssist = MultiToolsAssist(this, presenter)
        mPTZAssist = MultiPTZAssist(this, presenter)
        mRoomsAssist = MultiRoomsAssist(this, presenter, this)
        // A new layout choice leaves the single-camera view and rebuilds the pages from the
        // presenter's list at the chosen channel, with the same true flag as onDataInit.
        mRoutesAssist = MultiRoutesAssist(this, presenter, supportMultiList()) { select ->
            mPageAssist?.resetSingleShow()
            mPageAssist?.updateDataList(presenter.cameraList, select, true)
            resetPTZView()
        }
        // The routes callback above reaches this assist only through ?., so a callback before this
        // line would skip the page update.
        mPageAssist = MultiPageAssist(this, presenter)
        mVisibleAssist = MultiVisibleAssist(
            this, presenter, findViewById(R.id.tb_title_view), findViewById(R.id.vp_main),
            findViewById(R.id.camera_multi_select), findViewById(R.id.camera_tab_layout),
            findViewById(R.id.iv_full_screen), findViewById(R.id.camera_full_screen_ol),
            findViewById(R.id.camera_full_screen_too_bar), findViewById(R.id.toolbar_top_view),
            findViewById(R.id.fragment_cloud_platform_control_layout)
        )
        mGuideAssist = MultiGuideAssist(this)
        mRoomsAssist?.updateData()
    }

    override fun initData() {
        // This assist is built in initData, not initView, so onResume and onPause call it through
        // ?. in case it does not exist yet.
        mMultiSensorAssist = MultiSensorAssist(this)
    }

    /** The grid layouts offered: the station's (its ipc_multi_view, the numbers it names), else 4, 9 and 16. */
    private fun supportMultiList(): List<String> {
        val config = intent.getStringExtra("multiConfig")
        val given = if (intent.getBooleanExtra("supportMulti", false) && config != null) {
            // For example, with supportMulti true and multiConfig "[4,9]" this gives ["4","9"]. A
            // config with no digits, or a false flag, falls back to every ChannelMode number.
            Regex("\\d+").findAll(config).map { it.value }.toList()
        } else emptyList()
        return given.ifEmpty { MultiTabSelectLayout.ChannelMode.values().map { it.number.toString() } }
    }

    override fun onDataInit(cameraList: List<MultiCameraBean>?, focusBean: MultiCameraBean?) {
        // The focus bean is handed to the cache manager before the grid is built from the new
        // list.
        CameraCacheManager.getInstance().setFocusCameraBean(focusBean)
        mPageAssist?.updateDataList(cameraList, getChannel(), true)
        mRoomsAssist?.updateData()
        mVisibleAssist?.updateWidgetVisible()
        resetPTZView()
    }

    override fun onDataChanged(cameraList: List<MultiCameraBean>?) {
        mPageAssist?.resetSingleShow()
        // Unlike onDataInit, this leaves any single-camera view first and passes false to the page
        // update.
        mPageAssist?.updateDataList(cameraList, getChannel(), false)
        mRoomsAssist?.updateData()
        mVisibleAssist?.updateWidgetVisible()
        resetPTZView()
    }

    /**
     * This is called by the cache manager's focus listener. It points the tools and pan-tilt at
     * the new cell, then copies the cell's name, mute and recording state to the bars.
     */
    private fun onFocusChanged(view: MultiCameraView) {
        mFocusView = view
        mToolsAssist?.setMultiCameraView(view)
        mPTZAssist?.setCurCameraView(view)
        mToolBarAssist?.updateTitleName(view)
        mTabAssist?.muteView(view.mute)
        mFullToolBarAssist?.muteView(view.mute)
        mTabAssist?.setRecord(view.isRecording)
        resetPTZView()
    }

    /** A cell's state changed: the title and controls follow the camera in focus. */
    fun onCameraStatusChanged(view: MultiCameraView) {
        // Identity, not equality, is compared, so only the exact focused cell may change the
        // title.
        if (view !== mFocusView) return
        mToolBarAssist?.updateTitleName(view)
        resetPTZView()
    }

    fun onMuteChanged(view: MultiCameraView, mute: Int) {
        if (view !== mFocusView) return
        mTabAssist?.muteView(mute)
        mFullToolBarAssist?.muteView(mute)
    }

    /**
     * This is not limited to the focused cell. While any cell records, the record button, grid
     * taps and layout switching are disabled.
     */
    fun onRecordChanged(view: MultiCameraView, recording: Boolean) {
        mTabAssist?.setRecord(recording)
        mTabAssist?.setRecordEnabled(!recording)
        mFullToolBarAssist?.recordState(recording)
        mPageAssist?.setClickable(!recording)
        mRoutesAssist?.setEnable(!recording)
    }

    fun onSnapshot(view: MultiCameraView, path: String?) {
        // A null path means no picture was saved, and nothing is shown.
        if (path != null) mToolsAssist?.showSnapShotView(path, path)
    }

    fun onTalkChanged(view: MultiCameraView, talking: Boolean) {
        mTabAssist?.setSpeakEnabled(!talking)
        mFullToolBarAssist?.speakEnable(talking)
        // While talking, grid taps and layout switching are disabled, as they are while recording.
        mPageAssist?.setClickable(!talking)
        mRoutesAssist?.setEnable(!talking)
    }

    override fun onClick(action: Int) {
        // Every action is ignored until the tools assist exists.
        val tools = mToolsAssist ?: return
        when (action) {
            // Codes: 1 portrait, 2 record, 3 snapshot, 4 talk, 5 mute, 6 landscape (only once
            // checkRecordingAction calls back), 7 settings page, 9 room list. Any other code, 8
            // included, does nothing.
            1 -> switchToPortrait()
            2 -> tools.recordMp4Click(this)
            3 -> tools.snapshotClick(this)
            // If starting the talk returns false, the talk is stopped instead.
            4 -> if (!tools.startSingeSpeaking(this)) tools.stopSingleSpeaking()
            5 -> tools.setMuteClick()
            6 -> tools.checkRecordingAction { switchToLandscape() }
            7 -> startActivity(Intent(this, CameraMultiSetActivity::class.java))
            9 -> mRoomsAssist?.showRoomPopupWindow()
        }
    }

    override fun onTouch(action: Int, event: Int) {
        // Only the talk action (4) reacts to touches. Event 1 prepares talking, and any other
        // event stops it.
        if (action != 4) return
        if (event == 1) mToolsAssist?.prepareTalking() else mToolsAssist?.stopSingleSpeaking()
    }

    /**
     * Before the routes assist exists, the 4-camera grid is used.
     */
    fun getChannel(): Int = mRoutesAssist?.channel ?: MultiTabSelectLayout.ChannelMode.CHANNEL_4.number

    /**
     * Pad fill-grid subclasses decide from isPadLandscape. Otherwise any orientation but
     * landscape, undefined included, counts as portrait.
     */
    open fun isPortrait(): Boolean = if (isPadFillGrid()) !isPadLandscape
    else resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    open fun isPadFillGrid() = false

    open val isPadLandscape: Boolean
        get() = false

    fun resetPTZView() {
        // Pan-tilt shows only in landscape, and only when one camera is shown alone. `!= false`
        // also treats a missing page assist as single, so landscape alone is then enough.
        mPTZAssist?.checkShowPTS(!isPortrait() && mPageAssist?.isSingleScreenShow != false)
    }

    open fun getScreenWidth(): Int = resources.displayMetrics.widthPixels

    open fun getScreenHeight(): Int = resources.displayMetrics.heightPixels

    open fun getSafeAreaSize(context: Context): IntArray = intArrayOf(getScreenWidth(), getScreenHeight())

    open fun getCustomPadStyleAdapter(): PadStyleAdapter? = null

    open fun operateWindowFullScreenFlag() = true

    open fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams =
        RelativeLayout.LayoutParams(getScreenWidth(), if (portrait) getScreenWidth() * 9 / 16 else getScreenHeight())

    open fun switchToLandscape() {
        // Sensor landscape lets either sideways hold work, while portrait is fixed upright.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    open fun switchToPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun fakeConfigurationChanged(landscape: Boolean) {
        // A pad's simulated change takes the same path as a real configuration change.
        updateConfiguration()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateConfiguration()
    }

    private fun updateConfiguration() {
        // Widget visibility is settled before the grid is laid out again for the new orientation;
        // the route bar, room list and pan-tilt follow.
        mVisibleAssist?.updateWidgetVisible()
        mPageAssist?.requestNVRLayout(isPortrait())
        mRoutesAssist?.updateConfiguration()
        mRoomsAssist?.updateConfiguration()
        resetPTZView()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the page.
        if (!isPortrait()) {
            switchToPortrait()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        mPageAssist?.resumeActivity()
        mMultiSensorAssist?.onResume()
    }

    override fun onPause() {
        // Mute choices are saved, and recording and talking stop, before the cells pause, so
        // neither carries on while the page is hidden.
        CameraCacheManager.getInstance().saveMultiMute()
        mToolsAssist?.stopRecordLocalMp4()
        mToolsAssist?.stopSingleSpeaking()
        mMultiSensorAssist?.onPause()
        mPageAssist?.pauseActivity()
        super.onPause()
    }

    override fun onDestroy() {
        mRoutesAssist?.destroy()
        mRoomsAssist?.destroy()
        // The assists are released before the cache manager drops every camera it holds.
        CameraCacheManager.getInstance().destroyAll()
        super.onDestroy()
    }
}
