/*
 * Reports timer operations back to callers, either as a list of alarm timers on success or as an
 * integer error code with a message on failure.
 */
package com.calverex.smart.timer.sdk.callback

import androidx.annotation.Keep

import com.calverex.smart.android.device.bean.AlarmTimerBean

/**
 * 定时业务回调接口
 *
 */
@Keep
interface IThingTimerCallBack {

    /**
     * 成功
     *
     * @param list
     */
    fun successful(list: List<AlarmTimerBean>?)

    /**
     * 失败
     *
     * @param errorCode
     * @param errorMsg 错误信息
     */
    fun fail(errorCode: Int, errorMsg: String?)

    /**
     * The Int constants match the type of fail's errorCode; DEVICE_ERROR alone is a String.
     */
    @Keep
    companion object {
        const val DEVICE_ERROR = "0"

        // 设备无法连接
        const val ERROR_UN_CONNECT = 1

        // 云端接口异常
        const val ERROR_CLOUD = 2

        // 设备异常
        const val ERROR_DEVICE = 3

        // 指令发送超时
        const val ERROR_TIME_OUT = 4

        // 确认协议异常
        const val ERROR_AGR = 5
    }

}
