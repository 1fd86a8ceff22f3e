/*
 * Activity screen for adding or editing a device timer. It reads intent extras into an
 * AlarmTimerWrapperBean and hands that bean, with a repository, to TimerSettingViewModel. It then
 * draws whatever the view model publishes through LiveData: title, picker time, repeat code,
 * remark, datapoint list, push switch, loading, errors and finish. User edits go back to the view
 * model: the save menu sends the raw picker values, the switch sends push status, and the
 * repeat-page result and the remark dialog update loops and remark. onCreate must create the view
 * model before initExtraData, or the null-safe initData call is silently skipped.
 */
package com.calverex.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerDpListAdapter
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.TimeZoneUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.InternalActivity
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.SwitchButton
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * <pre>
 *     desc   : Timer setting page
 * </pre>
 */
open class TimerSettingActivity : BaseActivity(), View.OnClickListener {
    private var mTaskName: String? = null
    /**
     * Any value other than 0 hides the repeat row in initView.
     */
    private var mRepeatMode: Int = 0
    /**
     * 0 means no extra colour was passed, so the toolbar keeps its themed background.
     */
    private var mTitleColor: Int = 0
    @JvmField
    protected var alarmBean: AlarmTimerWrapperBean? = null
    private var mLoadingDialog: IThingLoadingToastController? = null
    /**
     * Default hour shown before the view model posts a time; 8 is valid in both the 1..12 and
     * 0..23 ranges.
     */
    private val NORMAL_HOUR = 8
    private val MIN_HOUR_12 = 1
    private val MAX_HOUR_12 = 12
    private var MIN_HOUR_24 = 0
    private val MAX_HOUR_24 = 23
    private var NORMAL_MINUTE = 0
    private var MIN_MINUTE = 0
    private val MAX_MINUTE = 59
    private var mTimeMode: TIME_MODE = TIME_MODE.MODE_24
    open var mViewModel: TimerSettingViewModel? = null
    @JvmField
    protected var mTimerDpListAdapter: TimerDpListAdapter? = null
    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView; requireViewById throws if the id is missing from the layout.
     */
    private val tv_gcm_tip by lazy { requireViewById<TextView>(R.id.tv_gcm_tip) }
    private val np_hour by lazy { requireViewById<NumberPicker>(R.id.np_hour) }
    private val np_minute by lazy { requireViewById<NumberPicker>(R.id.np_minute) }
    private val np_meridiem by lazy { requireViewById<NumberPicker>(R.id.np_meridiem) }
    private val rl_remark by lazy { requireViewById<RelativeLayout>(R.id.rl_remark) }
    private val rl_add_alarm_repeat_layout by lazy { requireViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout) }
    private val timer_switch by lazy { requireViewById<SwitchButton>(R.id.timer_switch) }
    private val rl_timer_switch by lazy { requireViewById<RelativeLayout>(R.id.rl_timer_switch) }
    private val tv_remark by lazy { requireViewById<AdaptiveItemView>(R.id.tv_remark) }
    private val tv_add_alarm_repeat_setting by lazy { requireViewById<TextView>(R.id.tv_add_alarm_repeat_setting) }
    private val rv_add_alarm_list by lazy { requireViewById<RecyclerView>(R.id.rv_add_alarm_list) }

    /**
     * Observers are registered here but LiveData only delivers once the activity reaches STARTED.
     * So the picker defaults set in initView run first, and a posted time replaces them
     * afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_setting_alarm)
        initToolbar()
        hideTitleBarLine()
        initListener()
        initViewModel()
        initViewModelListener()
        initExtraData()
        initData()
    }

    /**
     * Shows the tip and fills the resource's format placeholder with the value TimeZoneUtils
     * returns for the device's timezone id.
     */
    private fun initGCMTip(timezoneId: String) {
        InternalActivity.setViewVisible(tv_gcm_tip)
        tv_gcm_tip.text = String.format(
            getString(com.calverex.smart.base.R.string.thing_tp_timer_zone_remian),
            TimeZoneUtils.getTimezoneGCMById(timezoneId)
        )
    }

    private fun initTitle() {
        // Save passes raw picker values; in 12-hour mode that is an hour of 1..12 plus meridiem
        // 0/1, and the view model does the conversion. Returning false leaves the menu event
        // unconsumed.
        setMenu(R.menu.panel_toolbar_top_add_alarm) { item ->
            if (item.itemId == R.id.action_menu_save) {
                mViewModel?.savaTimer(mTimeMode, np_hour.value, np_minute.value, np_meridiem.value)
            }
            false
        }
        val menuItem = mToolBar.menu.findItem(R.id.action_menu_save)
        // Recolours the whole save label (span from 0 to its length) with the primary button
        // colour.
        val spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(com.calverex.smart.theme.R.color.primary_button_bg_color)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString
        setDisplayHomeAsUpEnabled()
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    private fun initListener() {
        rl_remark.setOnClickListener(this)
        rl_add_alarm_repeat_layout.setOnClickListener(this)
    }

    /**
     * Meridiem index 0 shows AM and 1 shows PM, matching the values setNumberPicker writes. The
     * hour range follows the system 12/24-hour setting, and mTimeMode records the choice for
     * saving and parsing.
     */
    private fun initTimeMode() {
        np_meridiem.maxValue = 1
        np_meridiem.minValue = 0
        np_meridiem.value = 0
        np_meridiem.disableInput()
        np_meridiem.displayedValues = arrayOf(
            getString(com.calverex.smart.base.R.string.timer_am),
            getString(com.calverex.smart.base.R.string.timer_pm)
        )
        if (ThingTimeUtils.isTimeMode12Hour()) {
            mTimeMode = TIME_MODE.MODE_12
            np_hour.maxValue = MAX_HOUR_12
            np_hour.minValue = MIN_HOUR_12
        } else {
            mTimeMode = TIME_MODE.MODE_24
            np_hour.maxValue = MAX_HOUR_24
            np_hour.minValue = MIN_HOUR_24
        }
        np_hour.value = NORMAL_HOUR
        // Pads to two digits, e.g. 5 is shown as "05".
        np_hour.setFormatter(object : NumberPicker.Formatter {
            override fun format(value: Int): String {
                return formatHour(value)
            }
        })
        np_minute.minValue = MIN_MINUTE
        np_minute.maxValue = MAX_MINUTE
        np_minute.value = NORMAL_MINUTE
        np_minute.setFormatter(object : NumberPicker.Formatter {
            override fun format(value: Int): String {
                return formatMinute(value)
            }
        })
    }

    private fun initView() {
        // Every user toggle goes straight to the view model; nothing is saved until the menu
        // action.
        timer_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchCheckedChanged(
                buttonView,
                isChecked
            )
        }
        // Repeat options only apply to the default repeat mode
        if (mRepeatMode != 0) {
            rl_add_alarm_repeat_layout.visibility = View.GONE
        }
        initTimeMode()
    }

    private fun onSwitchCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        mViewModel?.setSwitchStatus(isChecked)
    }

    /**
     * Only an owned device with no timezone id asks the view model to fill one in; shared devices
     * are left unchanged.
     */
    private fun onDeviceBeanChanged(deviceBean: DeviceBean) {
        if (deviceBean.timezoneId.isEmpty() && !deviceBean.isShare) {
            mViewModel?.updateDevTimeZone(deviceBean.devId)
        }
        // Switch visibility is also set by the push-support and group observers, so whichever
        // update arrives last decides what is shown.
        if (deviceBean.isVirtual) {
            rl_timer_switch.visibility = View.GONE
            L.i("Timer_debug", "isVirtual:${deviceBean.isVirtual},gone")
        }
    }

    private fun onTimezoneChanged(timezone: String) {
        initGCMTip(timezone)
    }

    /**
     * Each true builds a new controller and overwrites the reference, so false dismisses only the
     * most recent one.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            mLoadingDialog = ThingLoadingToastController.newBuilder()
            mLoadingDialog?.show(this)
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    private fun onSupportPushChanged(isSupport: Boolean) {
        if (isSupport) {
            rl_timer_switch.visibility = View.VISIBLE
            L.i("Timer_debug", "isSupporPush:${mViewModel?.isSupporPush},visible")
        } else {
            rl_timer_switch.visibility = View.GONE
            L.i("Timer_debug", "isSupporPush:${mViewModel?.isSupporPush},gone")
        }
    }

    private fun setRemarkSubtitle(alias: String?) {
        tv_remark.setSubtitle(alias)
    }

    private fun onLoopsChanged(result: String) {
        setRepeatShowTime(result)
    }

    /**
     * Runs on every emission of the list, each time creating a new adapter with a one-pixel
     * divider between rows.
     */
    private fun initDpListAdapter(list: List<*>) {
        rv_add_alarm_list.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .color(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n7))
                .sizeResId(com.calverex.smart.base.R.dimen.single_pix)
                .build()
        )
        // The adapter is kept so onActivityResult can update a row after a selection page returns.
        mTimerDpListAdapter = TimerDpListAdapter(
            this,
            com.calverex.smart.timer.ui.R.layout.panel_list_item_setting,
            list
        )
        rv_add_alarm_list.adapter = mTimerDpListAdapter
    }

    private fun onGroupChanged(isGroup: Boolean) {
        if (isGroup) {
            rl_timer_switch.visibility = View.GONE
            L.i("Timer_debug", "isGroup:${mViewModel?.isGroup},gone")
        }
    }

    private fun setSwitchChecked(isChecked: Boolean) {
        timer_switch.isChecked = isChecked
    }


    /**
     * Finds the crash service by its interface name and casts the result. The error text is sent
     * under the key "crash" with the application context.
     */
    private fun reportCrash(error: String) {
        val carshService: ThingCrashService =
            MicroContext.getServiceManager().findServiceByInterface(
                ThingCrashService::class.java.name
            ) as ThingCrashService
        val params = HashMap<String, Any>()
        params["crash"] = error
        carshService.reportJavaCrash(ThingSdk.getApplication().applicationContext, params)
    }

    /**
     * The emitted value is ignored. Any emission sets RESULT_OK, so the caller sees success, and
     * then leaves the page.
     */
    private fun onFinishRequested(isFinish: Boolean?) {
        setResult(RESULT_OK)
        onBackPressed()
    }

    /**
     * Mode 0 is the add case; any other value, null included, shows the edit title.
     */
    private fun onTitleModeChanged(mode: Int?) {
        when (mode) {
            0 -> {
                title = getString(com.calverex.smart.base.R.string.add_alarm_timer)
            }

            else -> {
                title = getString(com.calverex.smart.base.R.string.edit_timer)
            }
        }
    }

    private fun onNumberPickerChanged(time: String) {
        setNumberPicker(time)
    }

    /**
     * A false value does nothing. On true, the user is told the device is gone and unbindDevice
     * runs in the view model's coroutine scope.
     */
    private fun onDeviceUnbound(isUnbind: Boolean) {
        if (isUnbind) {
            ToastUtil.shortToast(this, com.calverex.smart.base.R.string.device_has_unbinded)
            mViewModel?.viewModelScope?.launch {
                unbindDevice(this@TimerSettingActivity)
            }
        }

    }

    /**
     * Expects a 24-hour "HH:mm" string. In 12-hour mode: "00:30" gives 12 AM, "09:40" gives 9 AM,
     * "12:15" gives 12 PM and "18:05" gives 6 PM. A string without a colon throws
     * IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    private fun setNumberPicker(time: String) {
        var hour: Int
        val splitTime = time.split(":").toTypedArray()
        np_minute.value = splitTime[1].toInt()
        hour = splitTime[0].toInt()
        if (mTimeMode == TIME_MODE.MODE_12) {
            np_meridiem.visibility = View.VISIBLE
            if (hour >= 12) {
                if (hour != 12) {
                    hour -= 12
                }
                np_meridiem.value = 1 // PM
            } else {
                if (hour == 0) {
                    hour = 12
                }
                np_meridiem.value = 0 // AM
            }
        } else {
            // In 24-hour mode the meridiem picker is hidden, so its value is not part of the
            // displayed time.
            np_meridiem.visibility = View.GONE
        }
        np_hour.value = hour
    }

    /**
     * The code is a seven-character string of 0/1 flags. Four exact patterns get fixed labels; any
     * other pattern is turned into text by CommonUtil.
     */
    private fun setRepeatShowTime(loopCode: String) {
        if ("0111110" == loopCode) {
            tv_add_alarm_repeat_setting.setText(com.calverex.smart.base.R.string.weekday)
        } else if ("1000001" == loopCode) {
            tv_add_alarm_repeat_setting.setText(com.calverex.smart.base.R.string.weekend)
        } else if ("1111111" == loopCode) {
            tv_add_alarm_repeat_setting.setText(com.calverex.smart.base.R.string.everyday)
        } else if ("0000000" == loopCode) {
            tv_add_alarm_repeat_setting.setText(com.calverex.smart.base.R.string.clock_timer_once)
        } else {
            tv_add_alarm_repeat_setting.text = CommonUtil.getRepeatString(this, loopCode)
        }
    }

    override fun getPageName(): String {
        return "TimerSettingActivity"
    }

    /**
     * Subclasses can override this to supply a different repository to the view model.
     */
    open fun getRepository(): ITimerSettingRepository {
        return TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService())
    }

    open fun initExtraData() {
        mTaskName = intent.getStringExtra("extra_task_name") ?: ""
        // The extra is read as any Number, so Int or Long both work; a missing or non-numeric
        // extra gives 0.
        mRepeatMode = (intent.extras?.get("extra_repeat_mode") as? Number)?.toInt() ?: 0
        mTitleColor = intent.getIntExtra("extra_title_background_color", 0)
        // With no bean in the intent, the page works in add mode on an empty AlarmTimerBean.
        alarmBean = intent.getParcelableExtra(GWTIMER)
        if (alarmBean == null) {
            alarmBean = AlarmTimerWrapperBean()
            alarmBean?.mode = 0
            alarmBean?.alarmTimerBean = AlarmTimerBean()
        }
        // initData must come before initView; initView then sets the picker defaults and the
        // repeat-row visibility.
        mViewModel?.initData(alarmBean, mTaskName, getRepository())
        initTitle()
        initView()
    }

    open fun initViewModel() {
        // The provider is scoped to this activity, so the same view model instance survives a
        // configuration change.
        mViewModel = ViewModelProvider(this).get(TimerSettingViewModel::class.java)
    }

    /**
     * All observers are tied to this activity's lifecycle and stop when it is destroyed.
     */
    open fun initViewModelListener() {
        mViewModel?.timerMode?.observe(this) { mode ->
            onTitleModeChanged(mode)

        }

        mViewModel?.defaltPickerTimer?.observe(this) { time ->
            onNumberPickerChanged(time)

        }

        mViewModel?.nullDevice?.observe(this) { isUnbind ->
            onDeviceUnbound(isUnbind)

        }

        mViewModel?.deviceBean?.observe(this) { deviceBean ->
            onDeviceBeanChanged(deviceBean)
        }
        mViewModel?.gcmTip?.observe(
            this
        ) { timezone -> onTimezoneChanged(timezone) }

        mViewModel?.showLoding?.observe(this) { isLoading ->
            onLoadingChanged(isLoading)
        }

        // Error results are shown with the shared network error handler, using the result's error
        // code and message.
        mViewModel?.showErrorTip?.observe(this) { result ->
            onShowErrorTip(result)
        }
        mViewModel?.isSupporPush?.observe(this) { isSupport ->
            onSupportPushChanged(isSupport)

        }
        mViewModel?.remark?.observe(
            this
        ) { alias -> setRemarkSubtitle(alias) }

        mViewModel?.loops?.observe(
            this
        ) { result ->
            onLoopsChanged(result)
        }


        mViewModel?.alarmDpList?.observe(
            this
        ) { list ->
            initDpListAdapter(list)

        }

        mViewModel?.isGroup?.observe(
            this
        ) { isGroup ->
            onGroupChanged(isGroup)

        }

        mViewModel?.isAppPush?.observe(
            this
        ) { isChecked ->
            setSwitchChecked(isChecked)

        }

        mViewModel?.crashError?.observe(this) { error ->
            reportCrash(error)
        }

        mViewModel?.finishActivity?.observe(this) {
            onFinishRequested(it)
        }
    }

    private fun onShowErrorTip(result: Result<*>) {
        NetworkErrorHandler.showErrorTip(this, result.errorCode, result.error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // Request code 3 matches the repeat page launched in onClick; a result without the
            // day-mode extra changes nothing.
            if (requestCode == 3) {
                data?.let {
                    val loop: String? = it.getStringExtra("extra_choose_day_mode")
                    if (loop != null) {
                        mViewModel?.savaLoop(loop)
                    }
                }
            } else if (requestCode == 4) {
                // getIntExtra never returns null, so these are null only when data is null. A
                // missing key yields position 0.
                val currentPosition = data?.getIntExtra("currentPosition", 0)
                val selectedPosition = data?.getIntExtra("selectedPosition", 0)
                if (currentPosition != null && selectedPosition != null) {
                    val selectedView =
                        rv_add_alarm_list.findViewHolderForLayoutPosition(currentPosition)?.itemView
                    if (selectedView != null) {
                        mTimerDpListAdapter?.UpdateSelect(
                            currentPosition,
                            selectedPosition,
                            selectedView
                        )
                    }
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Empty hook for subclasses; it runs last in onCreate, after the view model and extras are set
     * up.
     */
    open fun initData() {}
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_remark -> {
                // The dialog is prefilled with the current remark, and the view model's save
                // listener receives the edited text.
                FamilyDialogUtils.showInputDialog(
                    this,
                    resources.getString(com.calverex.smart.base.R.string.thing_share_edit_alias), "",
                    "",
                    mViewModel?.remark?.value,
                    mViewModel?.getSaveListener()
                )
            }

            R.id.rl_add_alarm_repeat_layout -> {
                // Sends the current repeat code and toolbar colour. Request code 3 routes the
                // result back to the branch in onActivityResult.
                var bundle = Bundle()
                bundle.putString("extra_choose_day_mode", mViewModel?.loops?.value)
                bundle.putInt("extra_title_background_color", mTitleColor)
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        this,
                        "alarmOptionActivity",
                        bundle,
                        3
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Intent key under which callers pass the AlarmTimerWrapperBean to edit.
         */
        const val GWTIMER = "GWTIMER"
        private fun formatHour(value: Int): String {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%02d", value)
        }

        private fun formatMinute(value: Int): String {
            return String.format(Locale.US, "%02d", value)
        }
    }
}
