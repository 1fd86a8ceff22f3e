package com.calverex.smart.timer.manager.api

import androidx.annotation.Keep

import com.calverex.smart.timer.sdk.model.TimerManagerBuilder

/**
 * 设备定时设置用例接口
 *
 */
@Keep
interface IThingTimerSettingUseCase {

    /**
     * 资源释放
     */
    fun onDestroy()

    /**
     * 新增定时
     *
     * @param builder
     */
    fun addTimer(builder: TimerManagerBuilder?)

    /**
     * 更新定时
     *
     * @param builder
     */
    fun updateTimer(builder: TimerManagerBuilder?)

}
