/*
 * A timer list screen that loads timers through the new-dp repository and opens the add/edit
 * screen with group details filled in.
 */
package com.calverex.smart.timer.ui.activity

import android.os.Bundle

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

open class NewDpTimerActivity : TimerActivity() {

    /**
     * srp 接口，数据来源
     */
    override fun getRepository(): ITimerRepository<AlarmTimerBean> {
        return TimerRepositoryManager.getNewDpTimerRepository(
            ThingTimerService(),
            mTaskName,
            mDevId, mGroupId
        )
    }

    /**
     * Sends the timer wrapped by the view model under "GWTIMER", together with the launching
     * extras, to "addAlarm". It uses request code 2 for a new timer (null) and 1 for an edit.
     */
    override fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        val viewModel = mViewModel ?: return
        val bundle = Bundle().apply {
            putParcelable("GWTIMER", viewModel.getAlarmTimerWrapperBean(timerInfo).apply {
                groupId = mGroupId
                // For a group, the group id stands in as the device id. For example, mGroupId 42
                // sets devId to "42".
                if (mGroupId != 0L) {
                    devId = mGroupId.toString()
                }
            })
            putAll(intent.extras)
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                this, "addAlarm",
                bundle, if (timerInfo == null) 2 else 1
            )
        )
    }
}
