/*
 * The state of the timer setting screen: initData takes the timer to add (mode 0) or edit, and
 * publishes its time, repeat days, note, notice switch and data points; savaTimer reads the
 * pickers into the timer (a 12-hour reading with its AM/PM) with the chosen data point values and
 * adds or updates it through the setting use case, whose answers close the screen or show the
 * error. The device (unless the timer is a group's) is looked up to know whether it is gone, its
 * time zone, and whether it may notify.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerSettingUseCase
import com.calverex.smart.timing.api.enums.BleAlarmAction
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The view model is its own use case's callback: initUseCase passes this, so each add, update and
 * device answer comes back to the overrides below and reaches the screen through the LiveData
 * fields, which are declared read-only and written through toMutable.
 */
open class TimerSettingViewModel : ViewModel(), ITimerSettingUseCase.ICallback {

    /**
     * Stays null until initData succeeds, and every call through it is null-safe.
     */
    @JvmField
    protected var timerUS: ITimerSettingUseCase? = null

    @JvmField
    protected var mDevId: String = ""

    /**
     * Zero means the timer belongs to a device: isGroup is then false and initData runs the device
     * checks; any other value skips them.
     */
    private var mGroupId: Long = 0
    private var mTaskName: String? = null
    private var mRepository: ITimerSettingRepository? = null
    private var mTimer: AlarmTimerBean? = null

    /**
     * The mode from the wrapper picks the save path: 0 adds a new timer, and any other value or
     * null updates the existing one.
     */
    val timerMode: LiveData<Int> = MutableLiveData()
    val defaltPickerTimer: LiveData<String> = MutableLiveData()
    val nullDevice: LiveData<Boolean> = MutableLiveData()
    val deviceBean: LiveData<DeviceBean> = MutableLiveData()
    val gcmTip: LiveData<String> = MutableLiveData()
    val showLoding: LiveData<Boolean> = MutableLiveData()
    val showErrorTip: LiveData<Result<*>> = MutableLiveData()
    val isSupporPush: LiveData<Boolean> = MutableLiveData()
    val remark: LiveData<String?> = MutableLiveData()
    val loops: LiveData<String> = MutableLiveData()
    val alarmDpList: LiveData<List<AlarmDpBean>> = MutableLiveData()
    val isGroup: LiveData<Boolean> = MutableLiveData()
    val isAppPush: LiveData<Boolean> = MutableLiveData()
    val crashError: LiveData<String> = MutableLiveData()
    val finishActivity: LiveData<Boolean> = MutableLiveData()

    open fun initUseCase(repository: ITimerSettingRepository) {
        timerUS = TimerSettingUseCase(repository, this)
    }

    /**
     * Without a wrapper or a timer, only crashError is set and nothing else is stored, so a later
     * savaTimer returns without saving.
     */
    fun initData(alarmBean: AlarmTimerWrapperBean?, taskName: String?, repository: ITimerSettingRepository) {
        val timer = alarmBean?.alarmTimerBean
        if (alarmBean == null || timer == null) {
            crashError.toMutable().value = "TimerSettingViewModel: no timer to set"
            return
        }
        mTimer = timer
        mTaskName = taskName
        mRepository = repository
        mDevId = alarmBean.devId ?: ""
        mGroupId = alarmBean.groupId
        initUseCase(repository)
        timerMode.toMutable().value = alarmBean.mode
        // A timer without a time starts the picker on the phone's current time, for example
        // "07:05".
        defaltPickerTimer.toMutable().value = timer.time ?: SimpleDateFormat("HH:mm", Locale.US).format(Date())
        // Seven zeros, one per day: no repeat day is set.
        loops.toMutable().value = timer.loops ?: "0000000"
        remark.toMutable().value = timer.aliasName
        isAppPush.toMutable().value = timer.isIsAppPush
        isGroup.toMutable().value = mGroupId != 0L
        // The data points start on the values the timer sets.
        val values = timer.value?.let { JSON.parseObject(it) }
        val dps = alarmBean.alarmDpBeanList ?: emptyList()
        // Each data point whose id is in the timer's value gets the index in rangeKeys of that
        // value's JSON text with its quotes trimmed. A value of true matches "true", and "on"
        // matches "on". A value not in rangeKeys gives -1, and a data point with no value keeps
        // its selection.
        dps.forEach { dp ->
            values?.get(dp.dpId)?.let { dp.selected = dp.rangeKeys.indexOf(JSON.toJSONString(it).trim('"')) }
        }
        // The published list holds the same beans the wrapper gave, changed in place.
        alarmDpList.toMutable().value = dps
        // The answers come back later through deviceIsNull or deviceNotNull, and through
        // supportTimerNotice.
        if (mGroupId == 0L) {
            timerUS?.checkDeviceNull(mDevId)
            timerUS?.isSupportTimerNotice(mDevId)
        }
    }

    /**
     * In 12-hour mode a meridiem of 1 adds 12 to the hour taken mod 12: 12 with 0 gives 0, 12 with
     * 1 gives 12, and 7 with 1 gives 19. In 24-hour mode the hour is kept as given.
     */
    fun savaTimer(mode: TIME_MODE, hour: Int, minute: Int, meridiem: Int) {
        val timer = mTimer ?: return
        val hourOfDay = if (mode == TIME_MODE.MODE_12) hour % 12 + (if (meridiem == 1) 12 else 0) else hour
        timer.time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute)
        timer.loops = loops.value
        timer.aliasName = remark.value
        timer.setIsAppPush(isAppPush.value ?: false)
        // The ordered JSONObject keeps the data point ids in list order.
        val dps = JSONObject(true)
        // A key that parses as JSON is stored as that value, so "true" becomes a boolean and "5" a
        // number; otherwise the raw string is kept. A data point whose index is -1 or out of range
        // is left out.
        alarmDpList.value?.forEach { dp ->
            dp.rangeKeys.getOrNull(dp.selected)?.let { key -> dps[dp.dpId] = runCatching { JSON.parse(key) }.getOrDefault(key) }
        }
        // The value is replaced whole, so a data point missing from the list is dropped from the
        // timer.
        timer.value = dps.toJSONString()
        // Loading is cleared only by addNewTimerSuccess, updateSuccess, error, deviceError or
        // deviceOffline.
        showLoding.toMutable().value = true
        if (timerMode.value == 0) {
            timerUS?.addNewTimer(mTaskName, mDevId, mGroupId, timer)
        } else {
            timerUS?.updateTimer(mDevId, mGroupId, timer)
        }
    }

    fun savaLoop(loop: String) {
        loops.toMutable().value = loop
    }

    fun setSwitchStatus(isChecked: Boolean) {
        // It writes only on a change, so observers are not told again of the same value.
        if (isAppPush.value != isChecked) isAppPush.toMutable().value = isChecked
    }

    fun updateDevTimeZone(devId: String) {
        // Before initData there is no repository, and the call does nothing.
        mRepository?.updateDevTimeZone(devId)
    }

    /**
     * The dialog's text becomes the remark, and the listener always answers true.
     */
    fun getSaveListener(): FamilyDialogUtils.SaveListener = FamilyDialogUtils.SaveListener { text ->
        remark.toMutable().value = text
        true
    }

    override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) {
        showLoding.toMutable().value = false
        finishActivity.toMutable().value = true
    }

    override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D) {
    }

    override fun <D : AlarmTimerBean> updateSuccess(data: D) {
        showLoding.toMutable().value = false
        finishActivity.toMutable().value = true
    }

    override fun <D : AlarmTimerBean> bleUpdateSuccess(data: D) {
    }

    override fun <D : AlarmTimerBean> newTimerInfo(data: D) {
    }

    override fun error(code: String?, detail: String?) {
        showLoding.toMutable().value = false
        showErrorTip.toMutable().value = Result<Any>(code, detail)
    }

    override fun deviceError(code: Int, msg: String?, action: BleAlarmAction?, devId: String?, timerBean: AlarmTimerBean?) {
        // The numeric code is passed on as a string; the action, device id and timer are not used.
        error(code.toString(), msg)
    }

    /**
     * An offline device only hides the loading, with no error tip.
     */
    override fun deviceOffline() {
        showLoding.toMutable().value = false
    }

    override fun supportTimerNotice(bn: Boolean) {
        isSupporPush.toMutable().value = bn
    }

    override fun deviceIsNull() {
        nullDevice.toMutable().value = true
    }

    /** A device in another time zone than the phone's runs its timers in its own: the tip says so. */
    override fun deviceNotNull(device: DeviceBean) {
        deviceBean.toMutable().value = device
        val timezoneId = device.timezoneId
        // The tip carries the device's time zone id, and only when it is set and differs from the
        // phone's default; in the same zone gcmTip is left unset.
        if (!timezoneId.isNullOrEmpty() && timezoneId != TimeZone.getDefault().id) gcmTip.toMutable().value = timezoneId
    }
}
