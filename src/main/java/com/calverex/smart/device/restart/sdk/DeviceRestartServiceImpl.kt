/*
 * Keeps one DeviceRestartTask per device id and forwards each restart request to it, except
 * support checks, which go straight to DeviceRestartManager. A task is created on the first
 * request for its device and then reused, so its stored callbacks and its result listener last as
 * long as this object. Every task-backed method calls initDeviceRestartTask first, so the map
 * lookup that follows always finds an entry.
 */
package com.calverex.smart.device.restart.sdk

import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.sdk.task.DeviceRestartTask
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceRestartServiceImpl : AbsDeviceRestartService() {

    /**
     * Keyed by device id; entries are never removed.
     */
    private var taskMap: MutableMap<String, DeviceRestartTask> = mutableMapOf()

    /**
     * Creates a task only if the id has none, so repeated calls keep the first task and its
     * listener registration.
     */
    private fun initDeviceRestartTask(deviceId: String) {
        if (taskMap[deviceId] == null) {
            taskMap.put(deviceId, DeviceRestartTask(deviceId))
        }
    }

    override fun addDeviceRebootTimer(
        deviceId: String,
        timer: DeviceTimerWrapperBean,
        callback: IThingResultCallback<String>
    ) {
        initDeviceRestartTask(deviceId)
        taskMap[deviceId]?.addDeviceRebootTimer(deviceId, timer, callback)
    }

    override fun getDeviceRebootTimer(
        deviceId: String,
        callback: IThingResultCallback<DeviceTimerWrapperBean?>
    ) {
        initDeviceRestartTask(deviceId)
        taskMap[deviceId]?.getDeviceRebootTimer(deviceId, callback)
    }

    override fun isSupportDeviceRestart(deviceId: String, callback: IThingResultCallback<Boolean>) {
        // The result reaches the callback from a coroutine on the main dispatcher, so this method
        // returns before the callback runs.
        CoroutineScope(Dispatchers.Main).launch {
            val isSupportRestart =
                DeviceRestartManager.getInstance().deviceIsSupportRestart(deviceId)
            callback.onSuccess(isSupportRestart)
        }
    }

    override fun rebootImmediately(deviceId: String, callback: IResultCallback) {
        initDeviceRestartTask(deviceId)
        taskMap[deviceId]?.rebootImmediately(deviceId, callback)
    }

    override fun updateDeviceRebootTimer(
        deviceId: String,
        timer: DeviceTimerWrapperBean,
        callback: IResultCallback
    ) {
        initDeviceRestartTask(deviceId)
        taskMap[deviceId]?.updateDeviceRebootTimer(deviceId, timer, callback)
    }
}
