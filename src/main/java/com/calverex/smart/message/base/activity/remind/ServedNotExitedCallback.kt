/*
 * The alarm list page's "service not opened" dialog: opening the service asks for its charge page,
 * leaving closes the dialog.
 */
package com.calverex.smart.message.base.activity.remind

import android.os.SystemClock
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class ServedNotExitedCallback(private val activity: AlarmListActivity) : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() {
        val duration = (SystemClock.uptimeMillis() - activity.statDuration) / 1000
        activity.alarmViewModel.getChargeURL(activity.serverType, duration)
    }

    override fun onCancelClick() {
    }
}
