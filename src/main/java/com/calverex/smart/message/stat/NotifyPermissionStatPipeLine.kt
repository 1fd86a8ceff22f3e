/*
 * Runs as a pipeline task on the IO scheduler to report, at most once every 24 hours, whether the
 * OS allows notifications for the app and whether the alarm-system push type is enabled. run reads
 * the OS permission at once, then asks the push SDK for the push status. Only the success callback
 * calls report, which checks the stored last-report time, looks up StatService and sends one
 * event. The time is saved only after the event is sent, so a push error or a missing service
 * leaves the next run free to report.
 */
package com.calverex.smart.message.stat

import androidx.core.app.NotificationManagerCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.asynclib.schedulers.Scheduler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.statapi.StatService

class NotifyPermissionStatPipeLine : AbsPipelineTask() {

    override fun run() {
        val application = MicroContext.getApplication() ?: return
        // Any exception from the permission query counts as notifications being off.
        val permissionOn = runCatching {
            NotificationManagerCompat.from(application).areNotificationsEnabled()
        }.getOrDefault(false)
        L.i(TAG, "run: pipeline triggered, permissionOn=$permissionOn")

        ThingHomeSdk.getPushInstance().getPushStatusByType(
            PushType.PUSH_ALARM_SYSTEM,
            object : IThingDataCallback<Boolean> {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    L.w(TAG, "getPushStatusByType onError: $errorCode, $errorMsg -> skip report")
                }

                override fun onSuccess(result: Boolean?) {
                    L.i(TAG, "getPushStatusByType onSuccess: notifyEnable=$result")
                    // A null result is reported as off.
                    this@NotifyPermissionStatPipeLine.report(permissionOn, result == true)
                }
            }
        )
    }

    override fun runOn(): Scheduler {
        return ThreadEnv.io()
    }

    private fun report(permissionOn: Boolean, notifyEnable: Boolean) {
        val now = System.currentTimeMillis()
        // A missing or non-numeric stored value reads as 0, so a first report passes the throttle.
        val lastTs = ThingSecurityPreferenceGlobalUtil.getString(KV_LAST_REPORT)?.toLongOrNull() ?: 0L
        if (now - lastTs < INTERVAL_24H_MS) {
            L.i(TAG, "report skipped by throttle: within 24h of last report")
            return
        }

        val statService = MicroContext.getServiceManager()
            .findServiceByInterface<MicroService>(StatService::class.java.name) as? StatService
        if (statService == null) {
            L.w(TAG, "report skipped: StatService not found")
            return
        }

        val notifyEnableStr = if (notifyEnable) "on" else "off"
        val setStateStr = if (permissionOn) "on" else "off"

        val propValues = hashMapOf<String, Any?>(
            "set_state" to setStateStr,
            "isNotifyEnable" to notifyEnableStr
        )

        statService.eventObjectMap(EVENT_ID, propValues)

        ThingSecurityPreferenceGlobalUtil.set(KV_LAST_REPORT, now.toString())
        L.i(TAG, "report done: set_state=$setStateStr, isNotifyEnable=$notifyEnableStr")
    }

    private companion object {
        const val TAG = "NotifyPermissionStat"
        const val EVENT_ID = "thing_vY4ixyuJM7zvcoIdC6imPnleSfEBYiGi"
        const val KV_LAST_REPORT = "kv_os_notify_permission_stat"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        const val INTERVAL_24H_MS = 24 * 60 * 60 * 1000L
    }
}
