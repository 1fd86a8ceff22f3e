/*
 * Sends reboot requests for one device to DeviceRestartManager and routes the asynchronous results
 * back to the caller's callbacks. Each public method builds a parameter map whose rebootType
 * selects the operation, passes it to deviceRestart, and then stores its callback in a field of
 * its own. The listener is registered once, at construction. It answers a success only with the
 * callback for that operation and then clears that field, and answers any error with every
 * callback still stored, clearing them all.
 */
package com.calverex.smart.device.restart.sdk.task

import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback

class DeviceRestartTask constructor(deviceId: String) {

    private var wrapperBean: DeviceTimerWrapperBean? = null
    private var addRebootTimerCallback: IThingResultCallback<String>? = null
    private var updateRebootTimerCallback: IResultCallback? = null
    private var getRebootInfoCallback: IThingResultCallback<DeviceTimerWrapperBean?>? = null
    private var rebootCallback: IResultCallback? = null

    /**
     * Raised by query and immediate reboot requests, and set back to zero by errors and by those
     * two operations' successes.
     */
    private var queryCount: Int = 0

    private val listener = object : IDeviceRestartResultListener {
        override fun onError(errCode: String?, errMsg: String?) {

            if (queryCount > 0) {
                queryCount = 0
            }

            // Maps error codes: 1001 and 1002 keep their code with a fixed message, and any other
            // code, null included, becomes 1000.
            when (errCode) {
                "1001" -> {
                    callbackErr("1001", "device is offline")
                }

                "1002" -> {
                    callbackErr("1002", "query time out")
                }

                else -> {
                    callbackErr("1000", "error")
                }
            }
        }

        override fun onQueryTimersSuccess(bean: List<DeviceTimerWrapperBean>?) {
            if (queryCount > 0) {
                queryCount = 0
            }
            // An empty or null list sets wrapperBean to null, so the callback gets null; for a
            // non-empty list, the first bean is kept and set to mode 1.
            if (!bean.isNullOrEmpty()) {
                wrapperBean = bean[0]
                if (wrapperBean != null) {
                    wrapperBean?.setMode(1)
                }
            } else {
                wrapperBean = null
            }
            val callback = getRebootInfoCallback
            getRebootInfoCallback = null
            callback?.onSuccess(wrapperBean)
        }

        override fun onAddTimersSuccess(tid: List<String>?) {
            // Only the first timer id is forwarded; a null list or a null first id reaches no
            // callback.
            val id = tid?.get(0)
            val callback = addRebootTimerCallback
            addRebootTimerCallback = null
            if (id != null) {
                callback?.onSuccess(id)
            }
        }

        override fun onUpdateTimersSuccess() {
            val callback = updateRebootTimerCallback
            updateRebootTimerCallback = null
            callback?.onSuccess()
        }

        override fun onDeleteTimersSuccess() {
            // Deletion results are not forwarded to any callback.
        }

        override fun onImmediateRestartDeviceSuccess() {
            if (queryCount > 0) {
                queryCount = 0
            }
            val callback = rebootCallback
            rebootCallback = null
            callback?.onSuccess()
        }
    }

    init {
        DeviceRestartManager.getInstance().addDeviceRestartResultListener(deviceId, listener)
    }

    private fun callbackErr(code: String, errMsg: String) {
        val reboot = rebootCallback
        val add = addRebootTimerCallback
        val update = updateRebootTimerCallback
        val getInfo = getRebootInfoCallback
        rebootCallback = null
        addRebootTimerCallback = null
        updateRebootTimerCallback = null
        getRebootInfoCallback = null
        reboot?.onError(code, errMsg)
        add?.onError(code, errMsg)
        update?.onError(code, errMsg)
        getInfo?.onError(code, errMsg)
    }

    fun addDeviceRebootTimer(
        deviceId: String,
        timer: DeviceTimerWrapperBean,
        callback: IThingResultCallback<String>
    ) {
        // The single timer is wrapped in a list under the timers key.
        val param: MutableMap<String, Any?> = hashMapOf()

        param["rebootType"] = "add"
        val timers = mutableListOf<DeviceTimerWrapperBean>()
        timers.add(timer)
        param["timers"] = timers

        DeviceRestartManager.getInstance().deviceRestart(deviceId, param)
        addRebootTimerCallback = callback
    }

    fun getDeviceRebootTimer(
        deviceId: String,
        callback: IThingResultCallback<DeviceTimerWrapperBean?>
    ) {
        queryCount += 1

        val param: MutableMap<String, Any?> = hashMapOf()
        param["rebootType"] = "query"
        DeviceRestartManager.getInstance().deviceRestart(deviceId, param)

        getRebootInfoCallback = callback
    }

    fun rebootImmediately(deviceId: String, callback: IResultCallback) {
        queryCount += 1

        val param: MutableMap<String, Any?> = hashMapOf()
        param["rebootType"] = "immediate"
        DeviceRestartManager.getInstance().deviceRestart(deviceId, param)

        rebootCallback = callback
    }

    fun updateDeviceRebootTimer(
        deviceId: String,
        timer: DeviceTimerWrapperBean,
        callback: IResultCallback
    ) {
        // Unlike add, this sends the timer's fields one by one rather than the bean itself.
        val param: MutableMap<String, Any?> = hashMapOf()
        param["rebootType"] = "update"
        param["tid"] = timer.tid
        param["loops"] = timer.loops
        param["time"] = timer.time
        param["status"] = timer.isStatus

        DeviceRestartManager.getInstance().deviceRestart(deviceId, param)

        updateRebootTimerCallback = callback
    }
}
