/*
 * Generic result callback: onSuccess carries a typed result, onFailure a string code and detail.
 */
package com.calverex.smart.timer.sdk.callback

import androidx.annotation.Keep

@Keep
interface IThingSmartResultCallback<in T> {

    /**
     * 成功
     *
     * @param result
     */
    fun onSuccess(result: T)

    /**
     * 失败
     *
     * @param code
     * @param detail
     */
    fun onFailure(code: String?, detail: String?)

}
