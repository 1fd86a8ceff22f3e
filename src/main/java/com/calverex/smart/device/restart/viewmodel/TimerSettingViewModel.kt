/*
 * Holds the state of the restart timer editor. initData stores the timer bean and immediately
 * publishes picker time, repeat loops and on/off status to LiveData the screen observes.
 * updateDeviceTimer turns a bean into an add or update request for DeviceRestartManager.
 */
package com.calverex.smart.device.restart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.utils.toMutable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @Description 定时器
 */
internal class TimerSettingViewModel: ViewModel() {

    /**
     * These are declared read-only but built as MutableLiveData, which is what lets initView write
     * them through toMutable.
     */
    val defaultPickerTimer: LiveData<String> = MutableLiveData()
    val loops: LiveData<String> = MutableLiveData()
    val status: LiveData<Boolean> = MutableLiveData()

    private var deviceTimerData: DeviceTimerWrapperBean ?= null

    private fun initView() {
        deviceTimerData?.let {
            if (it.mode == 2) {  // 2 for new one
                val dateFormat = SimpleDateFormat("HH:mm")
                // A new timer defaults to the current local time, e.g. 14:05 at five past two in
                // the afternoon, and starts enabled.
                defaultPickerTimer.toMutable().value = dateFormat.format(Date())
                status.toMutable().value = true
            } else {
                defaultPickerTimer.toMutable().value = it.time
                status.toMutable().value = it.isStatus
            }
            loops.toMutable().value = it.loops
        } ?: let {
            defaultPickerTimer.toMutable().value = null
            status.toMutable().value = null
            loops.toMutable().value = null
        }
    }

    /**
     * Init Data
     */
    fun initData(deviceTimById: DeviceTimerWrapperBean ?) {
        deviceTimerData = deviceTimById
        initView()
    }

    /**
     * Update Device Timer
     */
    fun updateDeviceTimer(deviceID: String, data: DeviceTimerWrapperBean ?) =
        HashMap<String, Any?>().let {
            // A null data also takes the else branch, sending an update whose tid, loops, time and
            // status are all null.
            if (data?.mode == 2) {
                it["rebootType"] = "add"
                // An add sends the whole bean in a one-item list, while an update sends just four
                // fields keyed by tid.
                it["timers"] = ArrayList<DeviceTimerWrapperBean>().apply {
                    add(data)
                }
            } else {
                it["rebootType"] = "update"
                it["tid"] = data?.tid
                it["loops"] = data?.loops
                it["time"] = data?.time
                it["status"] = data?.isStatus
            }
            DeviceRestartManager.getInstance().deviceRestart(deviceID, it)
        }
}
