/*
 * Handles the outcome of setting one push type's status within a chain of such calls. On success
 * it passes the shared counter, type list, result and enabled flag to setNextPushStatus, which
 * continues with the chain. A false result or an error ends the chain immediately with an error
 * reply.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

internal class PushStatusCallback(
    private val result: MethodChannel.Result,
    private val pushType: PushType,
    private val counter: Ref.IntRef,
    private val types: List<*>,
    private val enabled: Boolean
) : IThingDataCallback<Boolean> {
    override fun onSuccess(data: Boolean?) {
        // Only an explicit false counts as a failure
        val resultOk = data != false
        if (!resultOk) {
            result.error("SET_MESSAGE_PUSH_STATUS_FAILED", "setPushStatusByType returned false: $pushType", null)
            return
        }
        // No reply is sent here. Continuing the chain, and eventually answering result, is left to
        // setNextPushStatus.
        TuyaHomeSdkFlutterPlugin.setNextPushStatus(counter, types, result, enabled)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        result.error(
            errorCode ?: "SET_MESSAGE_PUSH_STATUS_FAILED",
            errorMessage ?: "setPushStatusByType failed: $pushType",
            null
        )
    }
}
