/*
 * Drives a device's timer list screen. initData stores the device, gateway, repeat mode, task name
 * and DP list, along with the use case that does the actual work. Each request sets showLoading to
 * true, and the use case answers through the ICallback methods, which clear loading and publish a
 * new list, an error Result or the changed timer ids. The adapter's switch callback goes to
 * updateTimerStatus, and getAlarmTimerWrapperBean packs the stored settings into the bean used for
 * adding or editing. The BLE callbacks are empty here so subclasses can override them.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class TimerViewModel : ViewModel(), ITimerUseCase.ICallback, TimerListAdapter.OnModifyTimerListener {

    companion object {
        const val TAG: String = "TimerViewModel"
    }

    /**
     * Null until initData runs, so every call routed through it does nothing before then.
     */
    @JvmField
    protected var timerUS: ITimerUseCase? = null

    /**
     * 设备id
     */
    @JvmField
    protected var mDevId: String = ""

    /**
     * 网关id
     */
    @JvmField
    protected var mGwid: String = ""

    /**
     * 重复类型
     */
    @JvmField
    protected var mRepeatMode: Int = 0

    /**
     * 任务名称
     */
    @JvmField
    protected var mTaskName: String = ""

    /**
     * Shared by reference with every wrapper bean that getAlarmTimerWrapperBean builds.
     */
    @JvmField
    protected var mAlarmDpBeanList: List<AlarmDpBean>? = null

    @JvmField
    val listData: LiveData<List<AlarmTimerBean>> = MutableLiveData()

    @JvmField
    val showLoading: LiveData<Boolean> = MutableLiveData()

    @JvmField
    val showErrorTip: LiveData<Result<*>> = MutableLiveData()

    /**
     * ble ctrl switch
     */
    @JvmField
    var updateListSwitch: LiveData<String?> = MutableLiveData()

    /**
     * ble delete timer
     */
    @JvmField
    var deleteTimer: LiveData<String?> = MutableLiveData()


    /**
     * Delegates to the use case and returns null before initData.
     */
    override fun getGroupBean(id: Long): GroupBean? {
        return timerUS?.getGropBean(id)
    }

    override fun <D : AlarmTimerBean> newList(list: List<D>) {
        showLoading.toMutable().value = false
        listData.toMutable().value = list
    }

    override fun error(code: String?, detail: String) {
        showLoading.toMutable().value = false
        showErrorTip.toMutable().value = Result<Any>(code, detail)
    }

    override fun deviceError(code: Int, msg: String?) {

    }

    override fun deviceOffline() {

    }

    override fun syncBleDataComplete() {

    }

    override fun bleUpdateStatusSuccess(groupId: List<String>) {

    }

    override fun bleDeleteSuccess(groupId: List<String>) {

    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return timerUS?.getSchema(id)
    }

    /**
     * Nothing is sent, and loading is not shown, when the bean or its groupId is null.
     */
    override fun modifyTimer(alarmTimerBean: AlarmTimerBean?, status: Int) {
        alarmTimerBean?.groupId?.also {
            updateTimerStatus(it, status)
        }
    }

    /**
     * Formats the current local time in 24-hour form, for example 14:05, which becomes the start
     * time of a new timer.
     */
    private fun getNowTime(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.US)
        return sdf.format(Date())
    }

    /**
     * get Data
     */
    open fun getInfo() {
        // Loading is cleared by newList or error when the use case answers.
        showLoading.toMutable().value = true
        timerUS?.refreshList(mGwid)
    }


    open fun initData(
        id: String,
        gwid: String,
        repeatMode: Int,
        taskName: String?,
        alarmDpBeanList: List<AlarmDpBean>?,
        usecase: ITimerUseCase
    ) {
        this.mDevId = id
        this.mGwid = gwid
        this.timerUS = usecase
        this.mRepeatMode = repeatMode
        this.mTaskName = taskName ?: ""
        this.mAlarmDpBeanList = alarmDpBeanList
        // The list must be non-null here. Each entry's realSelected starts out equal to its
        // selected flag.
        alarmDpBeanList!!.forEach {
            it.realSelected = it.selected
        }
    }

    /**
     * 获取定时数据
     * @param alarmTimerBean 定时数据 null 增加定时任务 ，不为null 编辑定时任务
     * @return 定时数据封装
     */
    open fun getAlarmTimerWrapperBean(alarmTimerBean: AlarmTimerBean?): AlarmTimerWrapperBean {
        val data = AlarmTimerWrapperBean()
        // A null bean means add (mode 0) with a new bean set to the current time in the default
        // time zone. Otherwise it is an edit (mode 1) that uses the caller's own bean object, so
        // the loops change below alters that bean in place.
        if (alarmTimerBean == null) {
            // mode 0: add
            data.mode = 0
            data.alarmTimerBean = AlarmTimerBean().also {
                it.time = getNowTime()
                it.timezoneId = TimeZone.getDefault().id
            }
        } else {
            // mode 1: edit
            data.mode = 1
            data.alarmTimerBean = alarmTimerBean
        }
        // repeat mode 1: once, 2: every day
        when (mRepeatMode) {
            1 -> data.alarmTimerBean.loops = "0000000"
            2 -> data.alarmTimerBean.loops = "1111111"
            else -> {}
        }
        data.gwId = mGwid
        data.devId = mDevId
        data.alarmDpBeanList = mAlarmDpBeanList
        return data
    }


    /**
     * 修改定时任务状态
     * @param id id alarm timer
     * @param status 0 close, otherwise open
     */
    open fun updateTimerStatus(id: String, status: Int) {
        showLoading.toMutable().value = true
        // Only 0 closes the timer; any other status, such as 1 or 2, opens it.
        val tue = when (status) {
            0 -> TimerUpdateEnum.CLOSE
            else -> TimerUpdateEnum.OPEN

        }
        timerUS?.apply {
            updateSingleTimerStatus(mDevId, id, tue)
        }
    }

    /**
     * 修改定时任务状态后更新UI逻辑
     * @param groupId 定时id
     */
    override fun updateStatusSuccess(groupId: List<String>) {
        showLoading.toMutable().value = false
        // Each id is set in turn. Active observers receive every id because setValue dispatches
        // immediately, while an inactive observer sees only the last one.
        groupId.forEach {
            updateListSwitch.toMutable().value = it
        }
    }

    /**
     * 删除定时任务
     * @param bean 删除的定时任务
     */
    open fun deleteTimer(bean: AlarmTimerBean) {
        showLoading.toMutable().value = true
        timerUS?.also {
            it.deleteSingleTimer(mDevId, bean.groupId)
        }
    }

    /**
     * 删除定时任务删除成功后UI逻辑
     * @param groupId 定时任务id
     */
    override fun deleteSuccess(groupId: List<String>) {
        showLoading.toMutable().value = false
        // Publishes each deleted id in turn, with the same delivery rule as updateStatusSuccess.
        groupId.forEach {
            deleteTimer.toMutable().value = it
        }
    }

}
