/*
 * Generic callback: onSuccess delivers typed data, and onError delivers a code and a message.
 */
package com.calverex.smart.home.adv.api.interf

/**
 * @param T Type of data to be returned
 */
interface PanelDeviceCallback<T> {
    fun onSuccess(data: T)

    fun onError(code: String, msg: String)
}
