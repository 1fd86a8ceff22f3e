/*
 * Routes the timer module's named targets to their activities and starts them. The router
 * annotation lists the same names that activityMap uses as keys, so a name added to one must also
 * be added to the other. An unknown target or a null context does nothing. "newAlarm" and
 * "groupAlarm" both open NewDpTimerActivity.
 */
package com.calverex.smart.timer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.smart.timer.ui.activity.BleAlarmActivity
import com.calverex.smart.timer.ui.activity.BleAlarmSettingActivity
import com.calverex.smart.timer.ui.activity.MeshAlarmActivity
import com.calverex.smart.timer.ui.activity.NewDpTimerActivity
import com.calverex.smart.timer.ui.activity.TimerActivity
import com.calverex.smart.timer.ui.activity.TimerOptionActivity
import com.calverex.smart.timer.ui.activity.TimerSettingActivity

@ThingRouter(
    "alarm",
    "addAlarm",
    "alarmOptionActivity",
    "newAlarm",
    "groupAlarm",
    "bleAlarm",
    "bleAlarmSetting",
    "meshAlarm"
)
class TimerModuleApp : ModuleApp() {

    private val activityMap = HashMap<String?, Class<out Activity>>().apply {
        put("alarm", TimerActivity::class.java)
        put("addAlarm", TimerSettingActivity::class.java)
        put("alarmOptionActivity", TimerOptionActivity::class.java)
        put("newAlarm", NewDpTimerActivity::class.java)
        put("groupAlarm", NewDpTimerActivity::class.java)
        put("bleAlarm", BleAlarmActivity::class.java)
        put("bleAlarmSetting", BleAlarmSettingActivity::class.java)
        put("meshAlarm", MeshAlarmActivity::class.java)
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        val cls = activityMap[target]
        if (cls != null && context != null) {
            val intent = Intent(context, cls)
            // Extras are added only when a bundle is given.
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            val isActivity = context is Activity
            // A context that is not an activity has no task to join, so startActivity needs the
            // new task flag.
            if (!isActivity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // A result is requested only from an activity and only with a positive request code.
            // With requestCode 0, for example, the activity is just started.
            if (isActivity && requestCode > 0) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
