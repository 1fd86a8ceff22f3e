package com.calverex.smart.timer.manager.api

import androidx.annotation.Keep

import com.calverex.smart.timer.sdk.model.TimerManagerBuilder

/**
 * 设备定时用例接口
 *
 */
@Keep
interface IThingTimerUseCase {

    /**
     * 资源释放
     */
    fun onDestroy()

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
     * 删除定时
     *
     * @param builder
     */
    fun deleteTimer(builder: TimerManagerBuilder)

}
