/*
 * Lets the user set a device's scheduled restart timer with an on/off switch, repeat days and an
 * hour and minute, shown in 12-hour or 24-hour style. The bean passed in the intent goes to
 * TimerSettingViewModel. Its status, loops and default time LiveData then fill the switch, the
 * repeat row and the pickers, and user edits write back into both the bean and the view model.
 * Saving writes the picked time into the bean and asks the view model to update the timer. A
 * listener registered with DeviceRestartManager for the device ID receives the outcome, and on
 * success the edited bean goes back to the caller as the result.
 */
package com.calverex.smart.device.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device.restart.utils.DeviceRestartUtils
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.device.restart.utils.toMutable
import com.calverex.smart.device.restart.viewmodel.TimerSettingViewModel
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.util.Locale

class DeviceRestartTimerSettingActivity : BaseActivity() {

    /**
     * Timer being edited. The switch, the repeat picker result, the save action and the add
     * callback all change this same object, which is then returned to the caller.
     */
    private var deviceTimerData: DeviceTimerWrapperBean? = null
    private var deviceID: String? = null
    private val mViewModel: TimerSettingViewModel by viewModels()

    /**
     * Set only by the add or update success callbacks. onBackPressed returns the bean as a result
     * only when this is true, so leaving without a successful save gives the caller no data.
     */
    private var isAddOrEditSuccess = false


    /**
     * Hour picker ranges are 0 to 23 in 24-hour style and 1 to 12 in 12-hour style, where 12 means
     * noon or midnight depending on the AM/PM picker. The pickers start at 8:00 until the view
     * model supplies a time.
     */
    private val MAX_HOUR_24 = 23
    private val MAX_HOUR_12 = 12
    private val MIN_HOUR_24 = 0
    private val MIN_HOUR_12 = 1
    private val NORMAL_HOUR = 8
    private val MAX_MINUTE = 59
    private val NORMAL_MINUTE = 0
    private val MIN_MINUTE = 0

    /**
     * Replaced in initTimeMode from the system 12/24-hour setting. getHour and setNumberPicker
     * both convert hours based on this value.
     */
    private var mTimeMode = TIME_MODE.MODE_24
    private var loadingToast: IThingLoadingToastController? = null

    override fun getPageName(): String = "DeviceTimerRestartActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_timer_restart)
        // initView runs before initData, so the view model observers are attached before the view
        // model receives the bean.
        initToolbar()
        initView()
        initData()
    }

    private fun initData() {

        deviceTimerData =
            intent.getSerializableExtra("device_timer_data") as DeviceTimerWrapperBean?
        deviceID = intent.getStringExtra("device_restart_devId")

        mViewModel.initData(deviceTimerData)

        // The listener is keyed by the device ID and is removed with the same key in onDestroy.
        DeviceRestartManager.getInstance()
            .addDeviceRestartResultListener(deviceID!!, listener)
    }

    private fun initView() {

        // Writes the new state into both the bean and the view model. The status observer then
        // shows or hides the repeat row, the title and the pickers.
        findViewById<SwitchButton>(R.id.timer_switch).setOnCheckedChangeListener { we, isChecked ->
            deviceTimerData?.setStatus(isChecked)
            mViewModel.status.toMutable().value = isChecked
        }
        findViewById<AdaptiveItemView>(R.id.tvRemark).setOnClickListener {
            val intent = Intent()
            intent.putExtra(
                "device_timer_loop",
                deviceTimerData?.loops
            )
            intent.setClass(this, TimerOptionActivity::class.java)
            // Request code 3 matches the check in onActivityResult, which reads the chosen repeat
            // string back.
            ActivityUtils.startActivityForResult(
                this@DeviceRestartTimerSettingActivity,
                intent,
                3,
                0,
                false
            )
        }

        if (loadingToast == null) {
            loadingToast = ThingLoadingToastController.newBuilder();
        }

        initTitle()
        initTimeMode()
        initViewModelListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {//选择重复时间
            if (data != null) {
                // A missing extra leaves the current loops untouched. Otherwise both the bean and
                // the view model take the new string, and the loops observer refreshes the row's
                // subtitle.
                val loop = data.getStringExtra("device_timer_loop")
                if (loop != null) {
                    deviceTimerData?.setLoops(loop)
                    mViewModel.loops.toMutable().value = loop
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initTitle() {
        setTitle(getString(R.string.remote_reboot_timer))
        setMenu(R.menu.panel_toolbar_top_add_alarm, DeviceRestartMenuClickListener(this, 0))


        // Recolors the save item's whole title with the theme color by spanning it from the first
        // to the last character.
        val saveItem = mToolBar.menu.findItem(R.id.action_menu_save)
        val spannableString = SpannableString(saveItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(ThemeR.color.thing_theme_color_m1)),
            0,
            spannableString.length,
            0
        )
        saveItem.title = spannableString
        setDisplayHomeAsUpEnabled {
            onBackPressed()
        }
    }

    /**
     * Must run before any picker value comes from the view model, because it fixes mTimeMode and
     * the hour range that setNumberPicker relies on.
     */
    private fun initTimeMode() {
        val meridiemPickerView = findViewById<NumberPicker>(R.id.np_meridiem)
        val hourPickerView = findViewById<NumberPicker>(R.id.np_hour)
        // The meridiem picker holds 0 for AM and 1 for PM, matching the meridiemType read by
        // getHour.
        meridiemPickerView.maxValue = 1
        meridiemPickerView.minValue = 0
        meridiemPickerView.value = 0
        meridiemPickerView.disableInput()
        meridiemPickerView.displayedValues = arrayOf(
            getString(BaseR.string.timer_am),
            getString(BaseR.string.timer_pm)
        )
        if (CommonUtil.isTimeMode12Hour(this)) {
            mTimeMode = TIME_MODE.MODE_12
            hourPickerView.maxValue = MAX_HOUR_12
            hourPickerView.minValue = MIN_HOUR_12
        } else {
            mTimeMode = TIME_MODE.MODE_24
            hourPickerView.maxValue = MAX_HOUR_24
            hourPickerView.minValue = MIN_HOUR_24

        }
        hourPickerView.value = NORMAL_HOUR
        // Hours and minutes render with two digits, so 5 shows as 05.
        hourPickerView.setFormatter(NumberPicker.Formatter { value ->
            String.format(Locale.US, "%02d", value)
        })


        val minutePickerView = findViewById<NumberPicker>(R.id.np_minute)
        minutePickerView.minValue = MIN_MINUTE
        minutePickerView.maxValue = MAX_MINUTE
        minutePickerView.value = NORMAL_MINUTE
        minutePickerView.setFormatter(NumberPicker.Formatter { value ->
            String.format(Locale.US, "%02d", value)
        })
    }

    override fun onBackPressed() {
        // Before the bean is returned, its mode is set to 1.
        if (isAddOrEditSuccess) {
            deviceTimerData?.setMode(1)
            val data = Intent()
            data.putExtra("device_timer_data", deviceTimerData)
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    /**
     * Receives timer results from DeviceRestartManager. Add and update successes dismiss the
     * loading toast, show the success message, mark success and leave through onBackPressed so the
     * bean is returned.
     */
    private val listener = object : IDeviceRestartResultListener {
        override fun onUpdateTimersSuccess() {
            loadingToast?.dismiss()
            ThingToast.show(
                this@DeviceRestartTimerSettingActivity,
                getString(R.string.remote_reboot_timer_success)
            )
            isAddOrEditSuccess = true
            onBackPressed()
        }

        override fun onAddTimersSuccess(tids: List<String>?) {
            loadingToast?.dismiss()
            ThingToast.show(
                this@DeviceRestartTimerSettingActivity,
                getString(R.string.remote_reboot_timer_success)
            )
            isAddOrEditSuccess = true
            // The new timer keeps the first ID in the returned list, and a null list stores null.
            deviceTimerData?.setTid(tids?.get(0))
            onBackPressed()
        }

        // Errors keep the page open. Code 1001 shows the offline message, while 1002 and any other
        // code show the same failure message.
        override fun onError(code: String?, error: String?) {
            loadingToast?.dismiss()
            ThingToast.show(
                this@DeviceRestartTimerSettingActivity, when (code) {
                    "1002" -> {
                        getString(R.string.remote_reboot_immediately_failure)
                    }
                    "1001" -> {
                        getString(R.string.remote_reboot_device_offline)
                    }
                    else -> {
                        getString(R.string.remote_reboot_immediately_failure)
                    }
                }
            )
        }

        // Query, delete and immediate restart results are ignored on this page.
        override fun onQueryTimersSuccess(timers: List<DeviceTimerWrapperBean>?) {
        }

        override fun onDeleteTimersSuccess() {
        }

        override fun onImmediateRestartDeviceSuccess() {
        }
    }

    /**
     * Converts the picker hour to 24-hour form. In 12-hour mode, PM with hour 7 gives 19, PM 12
     * stays 12, AM 12 gives 0, and AM 9 stays 9. In 24-hour mode the meridiem value is ignored.
     */
    private fun getHour(mode: TIME_MODE, hourNum: Int, meridiemType: Int): Int {
        if (mode == TIME_MODE.MODE_12) {// 12小时制
            if (meridiemType == 1) {//下午 PM  12-23
                return if (hourNum == 12) 12 else hourNum + 12
            } else {//上午 AM   0-11
                return if (hourNum == 12) 0 else hourNum
            }
        }
        return hourNum
    }

    private fun initViewModelListener() {
        // When the status is on, the repeat row, the picker title and the picker group are shown.
        // When it is off, they are removed from the layout. A null value changes nothing.
        mViewModel.status.observe(this, DeviceRestartLiveDataObserver(2) {
            (it as Boolean?)?.let { status ->
                findViewById<SwitchButton>(R.id.timer_switch).isChecked = status
                if (status) {
                    findViewById<AdaptiveItemView>(R.id.tvRemark).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTimerSelectTitle).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlNp).visibility = View.VISIBLE
                } else {
                    findViewById<AdaptiveItemView>(R.id.tvRemark).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTimerSelectTitle).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlNp).visibility = View.GONE
                }
            }
        })

        mViewModel.loops.observe(this, DeviceRestartLiveDataObserver(1) {
            (it as String?)?.let {
                // The subtitle text comes from DeviceRestartUtils.setRepeatShowTime for the loop
                // string.
                findViewById<AdaptiveItemView>(R.id.tvRemark).subtitle =
                    DeviceRestartUtils.setRepeatShowTime(this, it)
            }
        })
        mViewModel.defaultPickerTimer.observe(this, DeviceRestartLiveDataObserver(0) {
            (it as String?)?.let {
                setNumberPicker(it)
            }
        })
    }

    /**
     * Splits the string on the colon and reads the first part as a 24-hour hour and the second as
     * the minute. In 12-hour mode, "13:05" sets hour 1, PM, minute 5; "00:30" sets hour 12, AM,
     * minute 30; and "12:00" keeps 12 with PM.
     */
    private fun setNumberPicker(timerTime: String) {
        val array = timerTime.split(":")
        val minute = array[1]
        val tmp_h = array[0]
        findViewById<NumberPicker>(R.id.np_minute).value = minute.toInt()

        var hour = tmp_h.toInt()
        if (mTimeMode == TIME_MODE.MODE_12) {
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.VISIBLE
            if (hour >= 12) {
                if (hour != 12) {
                    hour -= 12;
                }
                findViewById<NumberPicker>(R.id.np_meridiem).value = 1
            } else {
                if (hour == 0) {
                    hour = 12;
                }
                findViewById<NumberPicker>(R.id.np_meridiem).value = 0
            }
        } else {
            // In 24-hour mode the meridiem picker is hidden and the hour is used as it is.
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.GONE
        }

        findViewById<NumberPicker>(R.id.np_hour).value = hour

    }

    /**
     * Unregisters with the same device ID used in initData, so the manager stops calling back into
     * this finished page.
     */
    override fun onDestroy() {
        super.onDestroy()
        DeviceRestartManager.getInstance()
            .removeDeviceRestartResultListener(deviceID!!, listener)
    }

    companion object {
        /** The toolbar's save: the picked time is stored and the timer saved; the event stays unconsumed. */
        @JvmStatic
        fun onMenuSaveSelected(activity: DeviceRestartTimerSettingActivity, item: MenuItem): Boolean = with(activity) {
            // The stored time is the hour converted to 24-hour form by getHour and the minute,
            // each passed through CommonUtil.formatTimer and joined by a colon. The loading toast
            // shown here is dismissed by the listener's success or error callbacks.
            if (item.itemId == R.id.action_menu_save) {
                deviceTimerData?.setTime(
                    CommonUtil.formatTimer(
                        getHour(
                            mTimeMode,
                            findViewById<NumberPicker>(R.id.np_hour).value,
                            findViewById<NumberPicker>(R.id.np_meridiem).value
                        )
                    ) + ":" + CommonUtil.formatTimer(findViewById<NumberPicker>(R.id.np_minute).value)
                )
                loadingToast?.show(this)
                mViewModel.updateDeviceTimer(deviceID!!, deviceTimerData)
            }
            false
        }

        // The live data's values reach their page callbacks (DeviceRestartLiveDataObserver's kinds).
        @JvmStatic
        fun invokeObserverCallback(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /**
         * Forwards the picker value to invokeObserverCallback unchanged.
         */
        @JvmStatic
        fun invokePickerObserver(value: Any?, callback: (Any?) -> Unit) = invokeObserverCallback(value, callback)

        /**
         * Forwards the loops value to invokeObserverCallback unchanged.
         */
        @JvmStatic
        fun invokeLoopsObserver(value: Any?, callback: (Any?) -> Unit) = invokeObserverCallback(value, callback)
    }
}
