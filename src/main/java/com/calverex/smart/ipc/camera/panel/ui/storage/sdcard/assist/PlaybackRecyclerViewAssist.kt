/*
 * Drives the recording-event list on an SD-card playback screen. It finds the list, the loading
 * overlay, the empty-state views and the time bar inside containerView. It then shows or hides
 * them according to the state stored in mEmptyType. After construction, init(devId) must be called
 * to install the layout manager and adapter; until then, calls that reach mTimeRangeAdapter do
 * nothing. updateTimeRangeList either fills the adapter or falls back to NO_DATA, and screenChange
 * and onResume rebuild the views from the stored state. An item tap passes through the listener's
 * recording check before the presenter seeks.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.adapter.PlaybackEventListAdapter
import com.calverex.smart.ipc.camera.panel.ui.utils.PlaybackEventTrackHelper
import com.calverex.smart.ipc.camera.ui.R as CameraUiR
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter

class PlaybackRecyclerViewAssist(
    private val activity: Activity,
    private val containerView: View,
    internal val presenter: IPlayBackPresenter,
    private val listener: PlaybackRecyclerViewAssistListener,
) {
    /**
     * NONE means no empty state is shown; screenChange treats every other value as a reason to
     * show the empty panel instead of the list.
     */
    enum class ListDataEmptyType { NONE, NO_DATA, NO_PERMISSION, NETWORK_ERROR, DEVICE_OFFLINE }

    /**
     * Every view field is nullable because the lookup may find no view with that id; each use goes
     * through ?., so a missing view is skipped.
     */
    private var mTimeRangeListView: RecyclerView? = null
    private var mTimeRangeEmptyLL: LinearLayout? = null
    internal var mTimeRangeAdapter: PlaybackEventListAdapter? = null
    private var mTimeRangeEmptyIV: ImageView? = null
    private var mTimeRangeEmptyTV: TextView? = null
    private var mTimeRangeEmptyTVGuideUser: TextView? = null
    private var mTimerBarView: PlayBackTimebarView? = null
    private var mFlLoading: FrameLayout? = null

    /**
     * Only listDataEmpty writes this value; screenChange and updateTimeRangeEmpty read it to
     * rebuild the empty panel later.
     */
    var mEmptyType = ListDataEmptyType.NONE
    /**
     * Device id reported when the user picks an event by hand in onTimeRangeClick.
     */
    internal var trackDevId: String? = null

    /**
     * Lets the host run its recording check first; onTimeRangeClick only seeks once the supplied
     * callback's onStop is called.
     */
    interface PlaybackRecyclerViewAssistListener {
        fun onCheckRecordingAction(callback: RecordCallback)
    }

    init {
        findView()
        // The icon tint depends on the active theme: darker gray under oldCameraTheme, lighter
        // gray for any other theme.
        val emptyTipIconColor =
            if (CameraUIThemeUtils.getCurrentThemeResId() == CameraUiR.style.oldCameraTheme) {
                "#696969"
            } else {
                "#D9D9D9"
            }
        mTimeRangeEmptyIV?.setColorFilter(Color.parseColor(emptyTipIconColor))
    }

    /**
     * Lookups run once, during construction, so views added to containerView afterwards are never
     * picked up.
     */
    private fun findView() {
        mFlLoading = findViewById(R.id.fl_record_list_loading)
        mTimeRangeEmptyLL = findViewById(R.id.ll_cloud_record_empty)
        mTimeRangeEmptyIV = findViewById(R.id.iv_cloud_record_empty)
        mTimeRangeEmptyTV = findViewById(R.id.tv_cloud_record_empty)
        mTimeRangeEmptyTVGuideUser = findViewById(R.id.tv_cloud_record_empty_guide_user)
        mTimeRangeListView = findViewById(R.id.rv_cloud_record_list)
        mTimerBarView = findViewById(R.id.camera_time_bar)
    }

    private fun hideRangeListView(hide: Boolean) {
        mTimeRangeListView?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    private fun showLoading(show: Boolean) {
        mFlLoading?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing unless mEmptyType is NO_DATA. With playback V2, it shows the icon and the
     * no-record text. It also shows the underlined guide hint, but only when the device supports
     * the record_switch DP and that switch is off. Without V2, it hides the text, the icon and the
     * hint.
     */
    private fun updateTimeRangeEmpty() {
        if (ListDataEmptyType.NO_DATA == mEmptyType) {
            mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_data)
            if (presenter.isSupportPlayBackV2()) {
                mTimeRangeEmptyTV?.visibility = View.VISIBLE
                mTimeRangeEmptyIV?.visibility = View.VISIBLE
                mTimeRangeEmptyTV?.setText(R.string.ipc_sdcard_empty_no_record)
                if (presenter.isDPSupportByCode("record_switch")
                    && !presenter.getRecordSwitch()) {
                    mTimeRangeEmptyTVGuideUser?.visibility = View.VISIBLE
                    val text = activity.getString(R.string.ipc_sdcard_empty_guide_user)
                    val content = SpannableString(text)
                    // The underline spans the whole string, from index 0 to text.length.
                    content.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    mTimeRangeEmptyTVGuideUser?.text = content
                } else {
                    mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                }
            } else {
                mTimeRangeEmptyTV?.setText(R.string.ipc_sdcard_empty_not_support_record)
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                mTimeRangeEmptyTV?.visibility = View.GONE
                mTimeRangeEmptyIV?.visibility = View.GONE
            }
        }
    }

    /**
     * Must run before the list methods below, which all reach the adapter through ?. and are
     * no-ops while it is null.
     */
    fun init(mDevId: String?) {
        trackDevId = mDevId
        val centerLayoutManager = CenterLayoutManager(activity, RecyclerView.VERTICAL, false)
        centerLayoutManager.orientation = RecyclerView.VERTICAL
        mTimeRangeListView?.layoutManager = centerLayoutManager
        mTimeRangeAdapter = PlaybackEventListAdapter(activity, mTimeRangeListView, mDevId, mOnTimeRangeClickListener, presenter)
        // The adapter receives the device's flip type before it is attached, so the first bind
        // already uses it.
        val flipType = FlipUtils.getDeviceFlipType(mDevId)
        mTimeRangeAdapter?.setFlipType(flipType)
        mTimeRangeListView?.adapter = mTimeRangeAdapter
    }

    /**
     * Stores the state first so later screenChange or onResume calls can restore it. Each non-NONE
     * branch hides the list and the loading overlay. NONE only hides the empty panel and leaves
     * the list as it was.
     */
    fun listDataEmpty(emptyType: ListDataEmptyType) {
        mEmptyType = emptyType
        when (emptyType) {
            ListDataEmptyType.NO_DATA -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                updateTimeRangeEmpty()
                hideRangeListView(true)
                showLoading(false)
            }
            // The text and icon are swapped for the permission variants here, but their own
            // visibility is not set.
            ListDataEmptyType.NO_PERMISSION -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                mTimeRangeEmptyTV?.setText(R.string.ipc_playbacks_list_no_permission)
                mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_permission)
                hideRangeListView(true)
                showLoading(false)
            }
            // An offline device gets no empty panel at all: the container, text, icon, hint and
            // list are all hidden.
            ListDataEmptyType.DEVICE_OFFLINE -> {
                mTimeRangeEmptyLL?.visibility = View.GONE
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                mTimeRangeEmptyTV?.visibility = View.GONE
                mTimeRangeEmptyIV?.visibility = View.GONE
                hideRangeListView(true)
                showLoading(false)
            }
            ListDataEmptyType.NETWORK_ERROR -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_data)
                mTimeRangeEmptyTV?.setText(R.string.network_error)
                hideRangeListView(true)
                showLoading(false)
            }
            else -> mTimeRangeEmptyLL?.visibility = View.GONE
        }
    }

    fun onRecvFirstFrame() {
        mTimeRangeAdapter?.onRecvFirstFrame()
    }

    /**
     * Rebuilds the NO_DATA content so the guide hint follows the current getRecordSwitch value.
     */
    fun onResume() {
        updateTimeRangeEmpty()
    }

    /**
     * Shows the loading overlay with the list hidden; updateTimeRangeList or listDataEmpty later
     * clears the overlay.
     */
    fun readToLoadingEventData() {
        hideRangeListView(true)
        showLoading(true)
    }

    /**
     * Landscape hides the list, the overlay and the empty panel. Portrait shows the empty panel
     * when mEmptyType is not NONE, and the list otherwise.
     */
    fun screenChange(isPortrait: Boolean) {
        if (isPortrait) {
            if (mEmptyType != ListDataEmptyType.NONE) {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                hideRangeListView(true)
                showLoading(false)
            } else {
                mTimeRangeEmptyLL?.visibility = View.GONE
                hideRangeListView(false)
                showLoading(false)
            }
        } else {
            mTimeRangeEmptyLL?.visibility = View.GONE
            hideRangeListView(true)
            showLoading(false)
        }
    }

    fun scrollSelectedPotion(timestamp: Long) {
        mTimeRangeAdapter?.scrollSelectedPotionByPlayTimestamp(timestamp)
    }

    fun setPageVisibleChecker(checker: PlaybackEventTrackHelper.PageVisibleChecker) {
        mTimeRangeAdapter?.setPageVisibleChecker(checker)
    }

    /**
     * A null or empty list leads to NO_DATA. Otherwise the list is shown, the adapter gets the
     * pieces along with the key, and then scrolls to the piece matching currentTimeStamp. The
     * empty panel and mEmptyType are not touched on this path.
     */
    fun updateTimeRangeList(timeRangeBeans: List<TimePieceBean>?, currentTimeStamp: TimePieceBean?, mEncryptKey: String?) {
        showLoading(false)
        if (timeRangeBeans == null || timeRangeBeans.isEmpty()) {
            listDataEmpty(ListDataEmptyType.NO_DATA)
        } else {
            hideRangeListView(false)
            mTimeRangeAdapter?.updateData(timeRangeBeans, mEncryptKey)
            mTimeRangeAdapter?.scrollSelectedPotion(currentTimeStamp)
        }
    }

    /**
     * The generic return type lets each field assignment infer its own view type.
     */
    private fun <T : View> findViewById(resId: Int): T? = containerView.findViewById(resId)

    companion object {
        // Takes the assist explicitly because it sits in the companion. It does nothing when
        // mTimerBarView is null or the time bar is selecting an area. Otherwise, seeking,
        // selecting position i and reporting all happen only inside onStop.
        private fun onTimeRangeClick(assist: PlaybackRecyclerViewAssist, bean: TimePieceBean, i: Int) {
            assist.mTimerBarView?.let {
                if (it.isSelectTimeArea) return
                assist.listener.onCheckRecordingAction(object : RecordCallback() {
                    override fun onStop() {
                        assist.presenter.seekPlayVideo(bean)
                        assist.mTimeRangeAdapter?.setSelectedPosition(i)
                        PlaybackEventTrackHelper.reportEventSelectedManually(assist.trackDevId, "sdcard")
                    }
                })
            }
        }
    }

    /**
     * Initialized after the init block in declaration order. Only init(devId), which runs after
     * construction, reads it, so the adapter is never built with null.
     */
    private val mOnTimeRangeClickListener = PlaybackEventListAdapter.OnItemClickListener { bean, position -> onTimeRangeClick(this@PlaybackRecyclerViewAssist, bean, position) }
}
