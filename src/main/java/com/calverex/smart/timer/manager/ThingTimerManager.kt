/*
 * Routes timer requests to two use cases, each created with the manager. Adding and editing go to
 * the setting use case. Deleting, listing and status updates go to the timer use case. Every call
 * passes its TimerManagerBuilder through unchanged.
 */
package com.calverex.smart.timer.manager

import androidx.annotation.Keep

import com.calverex.smart.timer.manager.api.IThingTimerManager
import com.calverex.smart.timer.manager.api.IThingTimerSettingUseCase
import com.calverex.smart.timer.manager.api.IThingTimerUseCase
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder

@Keep
class ThingTimerManager: IThingTimerManager {
    /**
     * Nullable and called with ?., so a null use case would turn a call into a silent no-op.
     * onDestroy does not clear these fields.
     */
    private var timerService: IThingTimerUseCase? = ThingTimerUseCase()
    private var timerSettingService: IThingTimerSettingUseCase? = ThingTimerSettingUseCase()
    override fun addTimer(builder: TimerManagerBuilder) {
        timerSettingService?.addTimer(builder = builder)
    }

    override fun deleteTimer(builder: TimerManagerBuilder) {
        timerService?.deleteTimer(builder = builder)
    }

    override fun editTimer(builder: TimerManagerBuilder) {
        // Editing maps to the setting use case's updateTimer.
        timerSettingService?.updateTimer(builder = builder)
    }

    override fun getTimerList(builder: TimerManagerBuilder) {
        timerService?.getTimerList(builder = builder)
    }

    override fun onDestroy() {
        timerService?.onDestroy()
        timerSettingService?.onDestroy()
    }

    override fun updateTimerStatus(builder: TimerManagerBuilder) {
        timerService?.updateTimerStatus(builder = builder)
    }
}
