/*
 * Drives the cloud-recording list panel: it finds the list, loading overlay, empty-state views and
 * time bar inside the given container, then switches their visibility as the host reports loading,
 * data, empty states and orientation changes. init must run before the list can show anything,
 * because it creates the adapter; the methods that forward to the adapter have no effect until
 * then. A row click first goes through the listener's recording check, and only when that
 * callback's onStop runs is playback started through the presenter and the row marked selected.
 * The last empty state is kept so that resume and rotation can restore the matching view.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.TimeRangeListAdapter
import com.calverex.smart.ipc.camera.panel.ui.utils.PlaybackEventTrackHelper
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean

/**
 * Owns no data of its own: list content comes from the presenter and the adapter, and this class
 * only chooses which views are visible and what the empty state shows.
 */
class CloudRecyclerViewAssist(
    private val activity: Activity,
    private val mContainerView: View,
    private val presenter: ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean>,
    private val listener: CloudRecyclerViewAssistListener
) {

    /**
     * Host callbacks. onCheckRecordingAction receives a RecordCallback whose onStop starts
     * playback of the clicked row, and onGuideUserClick is told whether the device is an AI
     * device.
     */
    interface CloudRecyclerViewAssistListener {
        fun onCheckRecordingAction(callback: RecordCallback?)
        fun onGuideUserClick(isAiDevice: Boolean)
    }

    private var mTimeRangeEmptyLL: LinearLayout? = null
    private var mTimeRangeEmptyIV: ImageView? = null
    private var mTimeRangeEmptyTV: TextView? = null
    private var mTimeRangeEmptyTVGuideUser: TextView? = null
    private var mTimeRangeListView: RecyclerView? = null
    private var mFlLoading: FrameLayout? = null

    private var mTimerBarView: CloudTimebarView? = null
    private var mTimeBarViewFl: FrameLayout? = null

    /**
     * findView must run first because the tint below needs the empty-state image view. The tint
     * colour depends on whether the current theme is oldCameraTheme.
     */
    init {
        findView()
        mTimeRangeEmptyIV?.setColorFilter(
            Color.parseColor(
                if (CameraUIThemeUtils.getCurrentThemeResId()
                    == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme
                ) "#262626" else "#D9D9D9"
            )
        )
    }

    private fun findView() {
        mFlLoading = mContainerView.findViewById(R.id.fl_record_list_loading)
        mTimeRangeEmptyLL = mContainerView.findViewById(R.id.ll_cloud_record_empty)
        mTimeRangeEmptyIV = mContainerView.findViewById(R.id.iv_cloud_record_empty)
        mTimeRangeEmptyTV = mContainerView.findViewById(R.id.tv_cloud_record_empty)
        mTimeRangeEmptyTVGuideUser = mContainerView.findViewById(R.id.tv_cloud_record_empty_guide_user)
        // The AI flag is read when the click happens, not when the listener is set, so it follows
        // the presenter's current config. A null config counts as false.
        mTimeRangeEmptyTVGuideUser?.setOnClickListener {
            listener.onGuideUserClick(presenter.getAIDetectConfigBean()?.isAiDevice == true)
        }
        mTimeRangeListView = mContainerView.findViewById(R.id.rv_cloud_record_list)
        mTimeBarViewFl = mContainerView.findViewById(R.id.fl_time_bar_container)
        mTimerBarView = mContainerView.findViewById(R.id.camera_time_bar)
    }

    private fun hideRangeListView(hide: Boolean) {
        if (hide) {
            mTimeRangeListView?.visibility = View.GONE
        } else {
            mTimeRangeListView?.visibility = View.VISIBLE
        }
    }

    private fun showLoading(visible: Boolean) {
        if (visible) {
            mFlLoading?.visibility = View.VISIBLE
        } else {
            mFlLoading?.visibility = View.GONE
        }
    }

    private var mTimeRangeAdapter: TimeRangeListAdapter? = null
    /**
     * Holds the last state passed to listDataEmpty. NONE means the list itself should be shown.
     * onResume and screenChange read this value to restore the right view.
     */
    private var mEmptyType: ListDataEmptyType = ListDataEmptyType.NONE
    private var trackDevId: String? = null
    /**
     * Set through setRemovedDevice. When true, the NO_DATA branch uses the non-AI empty layout
     * even for an AI device.
     */
    private var isRemovedDevice: Boolean = false

    /**
     * Must be called once before any list update, because it creates the adapter that the later
     * methods forward to. The rotation argument defaults to 0.
     */
    fun init(mDevId: String?, screenWidth: Int, rotation: Int = 0) {
        trackDevId = mDevId
        val layoutManager = CenterLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        layoutManager.orientation = RecyclerView.VERTICAL
        mTimeRangeListView?.layoutManager = layoutManager
        mTimeRangeAdapter = TimeRangeListAdapter(
            activity,
            mTimeRangeListView,
            mDevId,
            mOnTimeRangeClickListener,
            presenter
        )
        // The device's own flip setting wins, and rotation is used only when that setting is
        // CLOSE. For example, rotation 270 gives ROTATE270, while a value outside 90, 180 and 270
        // (such as 45) leaves CLOSE.
        var flipType = FlipUtils.getDeviceFlipType(mDevId)
        if (flipType == CameraFlipMode.CLOSE) {
            flipType = when (rotation) {
                90 -> CameraFlipMode.ROTATE90
                180 -> CameraFlipMode.ROTATE180
                270 -> CameraFlipMode.ROTATE270
                else -> CameraFlipMode.CLOSE
            }
        }
        mTimeRangeAdapter?.setFlipType(flipType)
        // The adapter is attached only after its flip type is set, so the first rows it binds
        // already use that flip type.
        mTimeRangeListView?.adapter = mTimeRangeAdapter
    }

    /**
     * Created during construction, so it already exists when init hands it to the adapter.
     */
    private val mOnTimeRangeClickListener: TimeRangeListAdapter.OnItemClickListener =
        object : TimeRangeListAdapter.OnItemClickListener {
            override fun onClick(timeRangeBean: TimeRangeBean, position: Int) {
                // Ignore clicks while the time bar is missing or selecting a time area
                if (mTimerBarView?.isSelectTimeArea() != false) {
                    return
                }
                // Playback is deferred to the host's recording check. If that callback's onStop is
                // never called, the click has no effect.
                listener.onCheckRecordingAction(object :
                    RecordCallback() {
                    override fun onStop() {
                        // Playback starts first, then the row is highlighted, then a
                        // manual-selection event tagged "cloud" is reported for trackDevId.
                        presenter.playByTimeRangeData(timeRangeBean)
                        mTimeRangeAdapter?.setSelectedPosition(position)
                        PlaybackEventTrackHelper.reportEventSelectedManually(
                            trackDevId,
                            "cloud"
                        )
                    }
                })

            }
        }

    /**
     * The type is stored before the views change, so later calls to onResume and screenChange act
     * on it.
     */
    fun listDataEmpty(emptyType: ListDataEmptyType) {
        mEmptyType = emptyType
        L.i(TAG, "listDataEmpty, emptyType=$emptyType")
        when (emptyType) {
            ListDataEmptyType.NETWORK_ERROR -> {
                //网络错误
                mTimeRangeEmptyLL?.setVisibility(View.VISIBLE)
                mTimeRangeEmptyTVGuideUser?.setVisibility(View.GONE)
                // With a null config the non-AI image is used.
                if (presenter.getAIDetectConfigBean()?.isAiDevice == true) {
                    mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_aicloud_no_data)
                } else {
                    mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_data)
                }
                mTimeRangeEmptyTV?.setText(R.string.network_error)
                hideRangeListView(true)
                showLoading(false)
            }
            ListDataEmptyType.NO_DATA -> {
                mTimeRangeEmptyLL?.setVisibility(View.VISIBLE)
                // A removed device always takes the non-AI path. Note that updateTimeRangeEmpty
                // changes nothing when the config is null, so the image and text keep whatever
                // they showed before.
                if (presenter.getAIDetectConfigBean()?.isAiDevice == true && !isRemovedDevice) {
                    updateAITimeRangeEmpty()
                } else {
                    updateTimeRangeEmpty()
                }
                hideRangeListView(true)
                showLoading(false)
            }

            // The guide link is hidden here because this state gives no way to fix it from the
            // panel.
            ListDataEmptyType.NO_PERMISSION -> {
                mTimeRangeEmptyLL?.setVisibility(View.VISIBLE)
                mTimeRangeEmptyTVGuideUser?.setVisibility(View.GONE)
                mTimeRangeEmptyTV?.setText(R.string.ipc_playbacks_list_no_permission)
                mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_permission)
                hideRangeListView(true)
                showLoading(false)
            }

            else -> {
                // NONE only hides the empty layout. The list is shown again by updateTimeRangeList
                // or screenChange, not here.
                mTimeRangeEmptyLL?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Only the NO_DATA state is rebuilt here, so that the guide link reflects the current motion
     * switch or AI switch state. The other empty states keep their text as it was.
     */
    fun onResume() {
        if (mEmptyType == ListDataEmptyType.NO_DATA) {
            if (presenter.getAIDetectConfigBean()?.isAiDevice == true && !isRemovedDevice) {
                updateAITimeRangeEmpty()
            } else {
                updateTimeRangeEmpty()
            }
        }
    }

    /**
     * Acts only when the config says non-AI explicitly, or when the device is removed. If the
     * config is null, the comparison with false fails and nothing changes.
     */
    private fun updateTimeRangeEmpty() {
        if (presenter.getAIDetectConfigBean()?.isAiDevice == false || isRemovedDevice) {
            mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_data)
            mTimeRangeEmptyTV?.setText(R.string.ipc_cloud_empty_no_record)
            // The motion guide is shown only when all three hold: the device is not a door-lock
            // type, it supports the motion_switch data point, and that switch is currently off.
            if (!presenter.isDoorLockBizType()
                && presenter.isDPSupportByCode("motion_switch")
                && !presenter.getMotionSwitch()
            ) {
                mTimeRangeEmptyTVGuideUser?.setVisibility(View.VISIBLE)
                val spannableString = SpannableString(
                    activity.getString(R.string.ipc_cloud_empty_guide_user)
                )
                // The underline spans the whole string, from 0 to its length, so the entire guide
                // text looks like a link.
                spannableString.setSpan(
                    UnderlineSpan(), 0, spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mTimeRangeEmptyTVGuideUser?.setText(spannableString)
            } else {
                mTimeRangeEmptyTVGuideUser?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Has no effect unless the config reports an AI device. A switchState of 1 hides the guide,
     * and any other value shows the underlined AI guide.
     */
    fun updateAITimeRangeEmpty() {
        if (presenter.getAIDetectConfigBean()?.isAiDevice == true) {
            mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_aicloud_no_data)
            mTimeRangeEmptyTV?.setText(R.string.ipc_ai_cloud_empty_no_ai_record)
            if (presenter.getAIDetectConfigBean()?.switchState == 1) {
                mTimeRangeEmptyTVGuideUser?.setVisibility(View.GONE)
            } else {
                mTimeRangeEmptyTVGuideUser?.setVisibility(View.VISIBLE)
                val spannableString = SpannableString(
                    activity.getString(R.string.ipc_ai_cloud_empty_guide_user)
                )
                spannableString.setSpan(
                    UnderlineSpan(), 0, spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mTimeRangeEmptyTVGuideUser?.setText(spannableString)
            }
        }
    }

    /**
     * Hides the list and shows the loading overlay. The empty layout and mEmptyType are left as
     * they are.
     */
    fun readToLoadingEventData() {
        hideRangeListView(true)
        showLoading(true)
    }

    /**
     * Expects currentTimeStamp in the unit the adapter scrolls by. It is passed on unchanged here,
     * whereas scrollSelectedPotion below divides its argument by 1000 first.
     */
    fun updateTimeRangeList(
        timeRangeBeans: List<TimeRangeBean?>?,
        timeRangeGroupBeans: List<CloudTimeRangeGroupBean>?,
        currentTimeStamp: Long,
        mEncryptKey: String?
    ) {
        // This does not reset mEmptyType or hide the empty layout, so the caller reports NONE
        // through listDataEmpty when the list has data.
        showLoading(false)
        hideRangeListView(false)
        // The AI codes are set before updateData so that the rebuilt rows use the current filter.
        mTimeRangeAdapter?.setSelectedAICodes(presenter.getSelectedAiCodes())
        mTimeRangeAdapter?.updateData(timeRangeBeans, mEncryptKey)
        L.i(TAG, "updateTimeRangeList, scrollSelectedPotion=$currentTimeStamp")
        mTimeRangeAdapter?.scrollSelectedPotion(currentTimeStamp)
    }

    fun scrollSelectedPotion(timeStamp: Long) {
        // The timestamp is taken in milliseconds and converted with integer division, so 5_500
        // becomes 5 before the adapter scrolls.
        mTimeRangeAdapter?.scrollSelectedPotion(timeStamp / 1000)
    }

    /**
     * In portrait the saved mEmptyType decides between the empty layout and the list. In landscape
     * the empty layout, the list and the loading overlay are all hidden. Loading is always turned
     * off, even if a load was in progress.
     */
    fun screenChange(isPortrait: Boolean) {
        if (isPortrait) {
            if (mEmptyType != ListDataEmptyType.NONE) {
                mTimeRangeEmptyLL?.setVisibility(View.VISIBLE)
                hideRangeListView(true)
                showLoading(false)
            } else {
                mTimeRangeEmptyLL?.setVisibility(View.GONE)
                hideRangeListView(false)
                showLoading(false)
            }
        } else {
            mTimeRangeEmptyLL?.setVisibility(View.GONE)
            hideRangeListView(true)
            showLoading(false)
        }
    }

    /**
     * NONE means the list has data. The other values pick the image, text and guide link set in
     * listDataEmpty.
     */
    enum class ListDataEmptyType {
        NONE,
        NO_DATA,
        NO_PERMISSION,
        NETWORK_ERROR,
    }

    fun setRemovedDevice(isRemovedDevice: Boolean) {
        this.isRemovedDevice = isRemovedDevice
    }

    /**
     * Forwards to the adapter, so calls made before init are lost.
     */
    fun setPageVisibleChecker(checker: PlaybackEventTrackHelper.PageVisibleChecker) {
        mTimeRangeAdapter?.setPageVisibleChecker(checker)
    }

    /**
     * Forwards to the adapter, so calls made before init are lost.
     */
    fun setVideoType(videoType: Int) {
        mTimeRangeAdapter?.setVideoType(videoType)
    }

    companion object {
        /**
         * Log tag used by the L.i calls above.
         */
        private const val TAG: String = "[CLOUD]CloudRecyclerViewAssist"
    }

}
