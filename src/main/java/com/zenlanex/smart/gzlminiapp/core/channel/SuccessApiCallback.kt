/*
 * Adapts a success callback from the API manager to the interceptor chain, wrapping the plugin
 * result in a DefaultPayload and passing it on as an InvokeResult marked successful, whatever its
 * errorCode.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.base.ThingPluginResult

internal class SuccessApiCallback(
    private val callback: Deferred.ValueCallback<InvokeResult<Any>>
) : ApiCallback<ThingPluginResult<Any>> {
    override fun invoke(data: ThingPluginResult<Any>) {
        callback.onValueEvaluated(
            InvokeResult(DefaultPayload(data), true)
        )
    }
}
