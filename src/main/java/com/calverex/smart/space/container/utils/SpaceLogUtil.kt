/*
 * Sends every log call to LogUtil under the fixed tag "Thing-Space", passing the message and
 * throwable unchanged.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.api.logger.LogUtil

object SpaceLogUtil {
    private const val TAG = "Thing-Space"

    fun d(message: String?) {
        LogUtil.d(TAG, message)
    }

    fun e(message: String?) {
        LogUtil.e(TAG, message)
    }

    fun e(message: String?, throwable: Throwable?) {
        LogUtil.e(TAG, message, throwable)
    }

    fun i(message: String?) {
        LogUtil.i(TAG, message)
    }

    fun v(message: String?) {
        LogUtil.v(TAG, message)
    }

    fun w(message: String?) {
        LogUtil.w(TAG, message)
    }

    fun w(message: String?, throwable: Throwable?) {
        LogUtil.w(TAG, message, throwable)
    }
}
