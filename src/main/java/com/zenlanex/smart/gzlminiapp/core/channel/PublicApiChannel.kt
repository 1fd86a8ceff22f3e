/*
 * The API channel a mini app's TUNI context opens to outside code (the headless scripts, other
 * hosts): its TUNI APIs called by module and method with JSON parameters, synchronously or with
 * success and failure callbacks, the APIs it allows, and the channel's events to listeners.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIEvent

interface PublicApiChannel {

    fun interface EventListener {
        fun onChannelEvent(event: TUNIEvent<*>)
    }

    fun addEventListener(listener: EventListener)

    fun removeEventListener(listener: EventListener)

    /** The allowed API names, each with its allowed methods. */
    fun queryAllowedApiList(): Map<String, Set<String>>

    fun callAsync(
        module: String,
        method: String,
        params: String?,
        success: ITUNIChannelCallback<String>?,
        fail: ITUNIChannelCallback<String>?
    )

    fun callSync(module: String, method: String, params: String?): String
}
