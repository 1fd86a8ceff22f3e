/*
 * Receives the result of the connection-info request made through Business and either continues
 * the connect or ends it with an error. On success, the returned ThingStreamConnectInfo goes to
 * ThingAiStream.handleConnectionWithInfo, together with the client type, local key and callback
 * captured at construction. On failure, the attempt ends through ConnectCallback.onError.
 */
package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

internal class ConnectionInfoListener(
    private val callback: ConnectCallback?,
    private val stream: ThingAiStream,
    private val clientType: Int,
    private val localKey: String
) : Business.ResultListener<ThingStreamConnectInfo> {
    override fun onFailure(bizResponse: BusinessResponse, bizResult: ThingStreamConnectInfo?, apiName: String?) {
        L.w(
            "ai_stream_ThingAiStreamManager",
            "Connection info request failed: ${bizResponse.errorCode ?: ""} ${bizResponse.errorMsg ?: ""}"
        )
        // Called directly, not posted to mainHandler, so it runs on whatever thread delivers
        // onFailure; a null errorMsg becomes an empty string.
        callback?.onError(39003, bizResponse.errorMsg ?: "")
    }

    override fun onSuccess(bizResponse: BusinessResponse, bizResult: ThingStreamConnectInfo, apiName: String?) {
        stream.handleConnectionWithInfo(bizResult, clientType, localKey, callback)
    }
}
