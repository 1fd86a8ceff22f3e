/*
 * Restarts a device and keeps its restart timers. A restart timer is a timer of the device that
 * the cloud keeps under the task name "device_restart" (the timer service's thing.m.timer.* APIs:
 * its id, time, repeat days and on/off). deviceRestart takes a request by its "rebootType" (add:
 * "timers"; update: "tid", "loops", "time", "status"; query; immediate: the cloud restarts the
 * device, API_RESTART) and tells the answer to
 * the listeners of that device, on the main thread. A device that is online neither through the
 * cloud nor nearby cannot be restarted or take a timer: its listeners hear "1001".
 */
package com.calverex.smart.device.restart.business

import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.ThingTimerService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DeviceRestartManager private constructor() {

    companion object {
        const val CATEGORY = "device_restart"
        const val API_RESTART = "thing.m.device.restart"
        private val manager by lazy { DeviceRestartManager() }

        @JvmStatic
        fun getInstance(): DeviceRestartManager = manager
    }

    private val service = ThingTimerService()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<IDeviceRestartResultListener>>()
    private val main = Handler(Looper.getMainLooper())

    fun addDeviceRestartResultListener(deviceId: String, listener: IDeviceRestartResultListener) {
        val forDevice = listeners.getOrPut(deviceId) { CopyOnWriteArrayList() }
        if (!forDevice.contains(listener)) forDevice.add(listener)
    }

    fun removeDeviceRestartResultListener(deviceId: String, listener: IDeviceRestartResultListener) {
        listeners[deviceId]?.remove(listener)
    }

    /** A device the app knows (the device SDK's cache) can be restarted. */
    fun deviceIsSupportRestart(deviceId: String): Boolean = service.getDeviceBean(deviceId) != null

    fun deviceRestart(deviceId: String, params: Map<String, Any?>) {
        val device = service.getDeviceBean(deviceId)
        if (device == null || !(device.isCloudOnline || device.isLocalOnline == true)) {
            tell(deviceId) { it.onError("1001", "device is offline") }
            return
        }
        when (params["rebootType"]) {
            "add" -> addTimers(deviceId, (params["timers"] as? List<*>)?.filterIsInstance<DeviceTimerWrapperBean>().orEmpty(), ArrayList())
            "update" -> {
                val builder = timerBuilder(deviceId, params["time"] as String?, params["loops"] as String?, params["status"] == true)
                    .timerId((params["tid"] as String?)?.toLongOrNull() ?: 0L).build()
                service.updateTimer(builder, answer(deviceId) { tell(deviceId) { it.onUpdateTimersSuccess() } })
            }
            "query" -> service.getTimerList(CATEGORY, deviceId, TimerDeviceTypeEnum.DEVICE, answer(deviceId) { timers ->
                val beans = timers.orEmpty().map { timer -> wrapperOf(timer) }
                tell(deviceId) { it.onQueryTimersSuccess(beans) }
            })
            "immediate" -> Business().asyncRequestBoolean(ApiParams(API_RESTART, "1.0", "devId", deviceId), object : Business.ResultListener<Boolean> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) =
                    tell(deviceId) { it.onImmediateRestartDeviceSuccess() }

                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) =
                    tell(deviceId) { it.onError(bizResponse?.errorCode, bizResponse?.errorMsg) }
            })
            else -> tell(deviceId) { it.onError("1000", "unknown rebootType ${params["rebootType"]}") }
        }
    }

    /** Adds the timers one after the other; the ids the cloud gives them are told once all are added. */
    private fun addTimers(deviceId: String, timers: List<DeviceTimerWrapperBean>, ids: MutableList<String>) {
        if (ids.size == timers.size) {
            tell(deviceId) { it.onAddTimersSuccess(ids) }
            return
        }
        val timer = timers[ids.size]
        val builder = timerBuilder(deviceId, timer.time, timer.loops, timer.isStatus).taskName(CATEGORY).build()
        service.addTimer(builder, answer(deviceId) { id ->
            ids.add(id)
            addTimers(deviceId, timers, ids)
        })
    }

    private fun timerBuilder(deviceId: String, time: String?, loops: String?, on: Boolean) =
        ThingTimerBuilder.Builder().devId(deviceId).deviceType(TimerDeviceTypeEnum.DEVICE)
            .status(if (on) 1 else 0).loops(loops).actions("""{"time": "$time","dps":{}}""")

    private fun wrapperOf(timer: AlarmTimerBean) = DeviceTimerWrapperBean().apply {
        tid = timer.groupId
        time = timer.time
        loops = timer.loops
        setStatus(timer.status == 1)
    }

    private fun <T> answer(deviceId: String, success: (T) -> Unit) = object : IThingSmartResultCallback<T> {
        override fun onSuccess(result: T) = success(result)

        override fun onFailure(code: String?, detail: String?) = tell(deviceId) { it.onError(code, detail) }
    }

    private fun tell(deviceId: String, event: (IDeviceRestartResultListener) -> Unit) {
        main.post { listeners[deviceId]?.forEach(event) }
    }
}
