/*
 * Wires the cloud-playback screen's three lists to the activity and presenter: a horizontal day
 * strip, a vertical linear list of recorded time ranges, and a grouped grid of the same ranges.
 * The constructor looks up the views, and init(devId, screenWidth) must run next. It creates the
 * adapters, so before it the update calls reach only null adapters and do nothing. A toggle
 * switches between the grid and the linear list with the time bar. The choice is saved under
 * "cloud_panel_grid" so it is restored on the next init. All three click paths share one flow:
 * skip if the time bar is selecting an area, wait for checkRecordingAction to call onStop, then
 * play, mark the selection, hide the play button and report the pick.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter
import com.calverex.smart.camera.base.adapter.group.holder.BaseViewHolder
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudDayListAdapter
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.TimeRangeGroupLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.TimeRangeGroupListAdapter
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.TimeRangeListAdapter
import com.calverex.smart.ipc.camera.panel.ui.utils.PlaybackEventTrackHelper
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean

/**
 * Holds view references and adapters for one CameraCloudActivity and sends user selections to the
 * presenter for playback.
 */
class CloudRecyclerViewAssist(
    internal var activity: CameraCloudActivity,
    internal var presenter: ICameraCloudPresenter<ICameraCloudView?, ICameraCloudModel?, AIDetectEventBean?>
) {

    private var mTimerBarView: CloudTimebarView? = null
    private var mTimeBarViewFl: FrameLayout? = null
    /**
     * time list
     */
    private var mTimeRangeListView: RecyclerView? = null
    /**
     * Adapter for the linear time-range list. It stays null until init and is read from outside
     * this class.
     */
    internal var mTimeRangeAdapter: TimeRangeListAdapter? = null
    /**
     * Adapter for the grouped grid. Its isRecyclerHide flag is the one shared mode switch: false
     * means grid mode, where the time-bar frame is hidden in portrait.
     */
    internal var timeRangeGroupListAdapter:TimeRangeGroupListAdapter? = null
    private var cloudDayListAdapter: CloudDayListAdapter? = null

    /**
     * time range empty
     */
    private var mTimeRangeEmptyLL: LinearLayout? = null
    private var mTimeRangeEmptyIV: ImageView? = null
    private var mTimeRangeEmptyTV: TextView? = null

    /**
     * day list
     */
    private var mDayListView: RecyclerView? = null
    private var mTimeRangeGroupListView:RecyclerView?=null

    /**
     * Grid/linear toggle icon. findView makes it GONE, and nothing here makes it visible again.
     */
    private var recyclerState:ImageView? = null


    /**
     * Preferences file "cloud". It holds only the grid-mode boolean.
     */
    private var sharedPreferencesUtil:SharedPreferencesUtil? =null

    /**
     * Device id passed to event tracking. It is null until init runs, so any earlier report
     * carries null.
     */
    private var trackDevId: String? = null

    init {
        // Views are looked up on the activity, so its content view must already be set when this
        // object is built.
        sharedPreferencesUtil = SharedPreferencesUtil(activity, "cloud")
        findView()
    }

    /**
     * Generic lookup so that each field's type picks the view type. The result is not checked for
     * null.
     */
    private fun <T : View>findViewById(resId: Int) : T {
        return activity.findViewById(resId)
    }


    private fun findView(){
        mTimeRangeEmptyLL = findViewById(R.id.ll_cloud_record_empty)
        mTimeRangeEmptyIV = findViewById(R.id.iv_cloud_record_empty)
        mTimeRangeEmptyTV = findViewById(R.id.tv_cloud_record_empty)

        mTimeRangeListView = findViewById(R.id.rv_cloud_record_list)
        mTimeRangeGroupListView = findViewById(R.id.rv_cloud_record_group_list)
        mDayListView = findViewById(R.id.rv_day_list)
        recyclerState = findViewById<ImageView>(com.calverex.smart.ipc.camera.ui.R.id.recycler_state)
        mTimeBarViewFl = findViewById(R.id.camera_cloud_time_fl)
        mTimerBarView = findViewById(R.id.camera_cloud_time_bar)
        recyclerState?.visibility = View.GONE
        recyclerState?.let {
            // RXClickUtils wraps the click, so the toggle goes through its handler rather than a
            // plain listener.
            RXClickUtils.clickView(it){
                onRecyclerToggleClick(it)
            }
        }

    }

    /**
     * Flips between the two modes, saves the new mode and updates the icon and time-bar frame.
     * Example: in linear mode (hidden is true), a tap shows the grid, stores true and hides the
     * time bar.
     */
    private fun onRecyclerToggleClick(view: View){
        timeRangeGroupListAdapter?.let {
            if(it.isRecyclerHide()){
                recyclerState?.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_cloud_recycle_grid_icon)
                timeRangeGroupListAdapter?.setRecyclerHide(false)
                setRangListType(true)
                mTimeBarViewFl?.visibility =View.GONE
            }else{
                recyclerState?.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_cloud_recycle_linear_icon)
                timeRangeGroupListAdapter?.setRecyclerHide(true)
                setRangListType(false)
                mTimeBarViewFl?.visibility =View.VISIBLE
            }
        }
    }

    /**
     * Day tap: plays the chosen day and resets the grid selection to its first group and child.
     */
    private fun onCloudDayClick(bean: CloudDayBean) {
        // While the time bar is selecting an area, the tap is ignored. A null time bar is ignored
        // too.
        if (mTimerBarView != null && !mTimerBarView!!.isSelectTimeArea()) {
            activity.checkRecordingAction(object : RecordCallback() {
                override fun onStop() {
                    presenter.selectCloudDay(bean)
                    // Position (0,0) is selected because the new day's data starts over from its
                    // first entry.
                    timeRangeGroupListAdapter?.setSelectedPosition(0,0)
                    // time select btn is GONE
                    activity.showPlayBtn(false)
                    PlaybackEventTrackHelper.reportEventSelectedManually(trackDevId, "cloud")
                }
            })
                 }



    }

    /**
     * Reads the saved mode. The default is false, so a first launch with no saved value opens in
     * linear mode with the time bar.
     */
    private fun isGridCardType() : Boolean{
        sharedPreferencesUtil?.let {
            return it.getBooleanValue("cloud_panel_grid",false)
        }
        return false
    }

    /**
     * 时间列表点击监听
     */
    private val mOnTimeRangeClickListener = TimeRangeListAdapter.OnItemClickListener { bean, position -> onTimeRangeItemClick(bean, position) }

    /**
     * Linear-list tap. It follows the same guard and recording check as the day and grid clicks,
     * but marks the position in the linear adapter.
     */
    private fun onTimeRangeItemClick(bean: TimeRangeBean?, position: Int) {
        if (mTimerBarView != null && !mTimerBarView!!.isSelectTimeArea()) {
            activity.checkRecordingAction(object : RecordCallback() {
                override fun onStop() {
                    presenter.playByTimeRangeData(bean)
                    mTimeRangeAdapter?.setSelectedPosition(position)
                    // time select btn is GONE
                    activity.showPlayBtn(false)
                    PlaybackEventTrackHelper.reportEventSelectedManually(trackDevId, "cloud")
                }
            })
                 }
    }

    /**
     * Saves true for grid mode and false for linear mode. The value is read back only by
     * isGridCardType during init.
     */
    private fun setRangListType(groupShow :Boolean){
        sharedPreferencesUtil?.let {
            it.putBooleanValue("cloud_panel_grid",groupShow)
        }
    }

    /**
     * hide range list
     *
     * @param hide is hide range list, if you want show list view, set false
     */
    fun hideRangeListView(hide: Boolean) {
        if (hide) {
            mTimeRangeListView?.visibility = View.GONE
        } else {
            mTimeRangeListView?.visibility = View.VISIBLE
        }
    }

    /**
     * Must be called once after construction. It builds both range adapters and the day adapter,
     * then restores the saved display mode.
     */
    fun init(mDevId: String?, screenWidth: Int) {
        trackDevId = mDevId

        val timeRangeManager = CenterLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        timeRangeManager.setOrientation(RecyclerView.VERTICAL)
        mTimeRangeListView?.layoutManager = timeRangeManager

        mTimeRangeAdapter = TimeRangeListAdapter(activity,
                mTimeRangeListView,
                mDevId,
                mOnTimeRangeClickListener)

        // The device's flip type is handed to the linear adapter only, not to the grid adapter.
        val flipType = FlipUtils.getDeviceFlipType(mDevId)
        mTimeRangeAdapter?.setFlipType(flipType)

        mTimeRangeListView?.adapter = mTimeRangeAdapter

        timeRangeGroupListAdapter = TimeRangeGroupListAdapter(activity,mTimeRangeGroupListView,screenWidth ,mDevId)
        // Layout manager with 3 columns. It takes the adapter, so the adapter must exist first,
        // hence the non-null assertion.
        val groupLayoutManager = TimeRangeGroupLayoutManager(activity,3,timeRangeGroupListAdapter!!)
        mTimeRangeGroupListView?.setLayoutManager(groupLayoutManager)
        mTimeRangeGroupListView?.setAdapter(timeRangeGroupListAdapter)

        timeRangeGroupListAdapter?.setChildClickListener(object : TimeRangeGroupListAdapter.ChildClickListener<TimeRangeBean> {
            override fun onChildClick(
                adapter: GroupedRecyclerViewAdapter<*>?,
                holder: BaseViewHolder?,
                groupPosition: Int,
                childPosition: Int,
                childBean: TimeRangeBean?,
            ) {
                // Same area-selection guard as the other clicks, written here with an explicit
                // cast and property access.
                if (mTimerBarView != null && (mTimerBarView as CloudTimebarView).isSelectTimeArea) {
                    return
                }
                // Playback, selection and tracking run only in onStop, that is, after the activity
                // has dealt with any recording in progress.
                activity.checkRecordingAction(object : RecordCallback() {
                    override fun onStop() {
                        presenter.playByTimeRangeData(childBean)
                        timeRangeGroupListAdapter?.setSelectedPosition(groupPosition, childPosition)
                        // time select btn is GONE
                        activity.showPlayBtn(false)
                        PlaybackEventTrackHelper.reportEventSelectedManually(trackDevId, "cloud")
                    }
                })
            }

        })

        val dayLayoutManager = LinearLayoutManager(activity)
        dayLayoutManager.orientation = RecyclerView.HORIZONTAL
        mDayListView?.layoutManager = dayLayoutManager
        // Fixed accessibility description for the day strip.
        mDayListView?.setContentDescription("thing_ipc_cloud_date")
        cloudDayListAdapter = CloudDayListAdapter(activity) { bean -> onCloudDayClick(bean) }
        mDayListView?.adapter = cloudDayListAdapter
        // Applies the saved mode with the same icon, flag and time-bar pairing as
        // onRecyclerToggleClick, but without writing the preference.
        if(isGridCardType()){
            timeRangeGroupListAdapter?.setRecyclerHide(false)
            mTimeBarViewFl?.visibility =View.GONE
            recyclerState?.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_cloud_recycle_grid_icon)
        }else{
            timeRangeGroupListAdapter?.setRecyclerHide(true)
            mTimeBarViewFl?.visibility =View.VISIBLE
            recyclerState?.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_cloud_recycle_linear_icon)
        }
    }

    /**
     * list data empty
     *
     * @param isEmpty is empty
     */
    fun listDataEmpty(isEmpty: Boolean) {
        // Non-empty only hides the empty view. Showing the lists again is left to
        // updateTimeRangeList and hideRangeListView.
        if (!isEmpty) {
            mTimeRangeEmptyLL?.visibility = View.GONE
        } else {
            mTimeRangeEmptyLL?.visibility = View.VISIBLE
            // An AI device with a non-null config gets the AI cloud artwork and text. Every other
            // case, including a null config, gets the plain cloud version.
            val ai = presenter.getAIDetectConfigBean()
            if (ai != null && ai.isAiDevice) {//AI云存储empty view
                mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_aicloud_no_data)
                mTimeRangeEmptyTV?.setText(R.string.ipc_ai_cloud_empty_des)
            } else {
                mTimeRangeEmptyTV?.setText(R.string.ipc_cloud_empty_event_des)
                mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_cloud_no_data)
            }
            // When empty, both the linear list and the grid are hidden, so only the empty view
            // remains.
            hideRangeListView(true)
            timeRangeGroupListAdapter?.setRecyclerHide(true)
        }
    }

    /**
     * Portrait shows the day strip and linear list. Landscape hides them. The time-bar frame is
     * changed only in grid mode.
     */
    fun screenChange(isPortrait: Boolean) {
        if (isPortrait) {
            mDayListView?.visibility = View.VISIBLE
            hideRangeListView(false)
            // A null adapter counts as hidden through the elvis default true, so the frame is left
            // alone before init.
            if(!(timeRangeGroupListAdapter?.isRecyclerHide()?:true)){
                mTimeBarViewFl?.visibility =View.GONE
            }
        } else {
            mDayListView?.visibility = View.GONE
            // In landscape, grid mode brings the time-bar frame back, since the grid is not shown
            // beside it here.
            if(!(timeRangeGroupListAdapter?.isRecyclerHide()?:true)){
                mTimeBarViewFl!!.visibility =View.VISIBLE
            }
            hideRangeListView(true)
        }
    }

    /**
     * Divides by 1000 before passing to both adapters, converting milliseconds to seconds.
     * Example: 1,700,000,000,000 becomes 1,700,000,000.
     */
    fun scrollSelectedPotion(timestamp: Long) {
        mTimeRangeAdapter?.scrollSelectedPotion(timestamp / 1000)
        timeRangeGroupListAdapter?.scrollSelectedPotion(timestamp/1000)
    }

    fun setSelectDayView(position: Int) {
        mDayListView?.scrollToPosition(position)
    }

    /**
     * Applies the requested visibility only in grid mode. In linear mode the frame is left as it
     * is.
     */
    fun setTimeBarViewVisibility(visibility: Int){
        if(!(timeRangeGroupListAdapter?.isRecyclerHide()?:true)){
            mTimeBarViewFl?.visibility =visibility
        }
    }

    /**
     * Scrolls first, then replaces the data. A negative position skips the scroll.
     */
    fun updateDayListView(selectedPosition : Int , cloudDayBeans:List<CloudDayBean>){
        if (selectedPosition >= 0) {
            setSelectDayView(selectedPosition)
        }
        cloudDayListAdapter?.updateData(cloudDayBeans)
    }

    /**
     * Shows the linear list again before refilling both adapters with the same encryption key.
     */
    fun updateTimeRangeList(timeRangeBeans : List<TimeRangeBean> ,timeRangeGroupBeans:List<CloudTimeRangeGroupBean>, currentTimeStamp:Long, mEncryptKey:String?){
        hideRangeListView(false)

        // AI filter codes must be set before updateData so the new items are built with the
        // current selection.
        mTimeRangeAdapter?.setSelectedAICodes(presenter.selectedAiCodes)
        mTimeRangeAdapter?.updateData(timeRangeBeans,mEncryptKey)
        mTimeRangeAdapter?.scrollSelectedPotion(currentTimeStamp)
        // The grid gets its grouped beans and the same scroll timestamp that the linear list was
        // given.
        timeRangeGroupListAdapter?.update(timeRangeGroupBeans,mEncryptKey)
        timeRangeGroupListAdapter?.scrollSelectedPotion(currentTimeStamp)
    }

}
