package com.calverex.smart.timer.manager.api

import androidx.annotation.Keep

import com.calverex.smart.timer.sdk.model.TimerManagerBuilder

/**
 * 定时业务管理器
 *
 */
@Keep
interface IThingTimerManager {

    /**
     * 注销资源
     */
    fun onDestroy()

    /**
     * 新增定时
     *
     * @param builder
     */
    fun addTimer(builder: TimerManagerBuilder)

    /**
     * 定时列表
     *
     * @param builder
     */
    fun getTimerList(builder: TimerManagerBuilder)

    /**
     * 更新定时状态
     *
     * @param builder
     */
    fun updateTimerStatus(builder: TimerManagerBuilder)

    /**
     * 更新定时
     *
     * @param builder
     */
    fun editTimer(builder: TimerManagerBuilder)

    /**
     * 删除定时
     *
     * @param builder
     */
    fun deleteTimer(builder: TimerManagerBuilder)
}
