/*
 * Adapts a failure callback from the API manager to the interceptor chain: the plugin result is
 * wrapped in a DefaultPayload and passed on as an InvokeResult marked unsuccessful, whatever its
 * errorCode.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.base.ThingPluginResult

internal class FailureApiCallback(
    private val callback: Deferred.ValueCallback<InvokeResult<Any>>
): ApiCallback<ThingPluginResult<Any>> {
    override fun invoke(data: ThingPluginResult<Any>) {
        callback.onValueEvaluated(
            InvokeResult(DefaultPayload(data), false)
        )
    }
}
