/*
 * Keeps pending publish requests in a list that callers fill directly; fail() settles one with an
 * error and logs it.
 */
package com.calverex.smart.camera.middleware

import com.calverex.smart.sdk.api.IResultCallback

class DpPublishCallManager {

    @JvmField
    val requests = ArrayList<DpPublishRequest>()

    fun fail(
        nodeId: String?,
        errorCode: String?,
        errorMessage: String?
    ) {
        if (nodeId.isNullOrEmpty()) return
        // Only the first request with a matching nodeId is removed; a null, empty or unknown id
        // returns without calling any callback.
        val systemRequest = requests.firstOrNull { it.nodeId == nodeId } ?: return
        requests.remove(systemRequest)
        val callback: IResultCallback? = systemRequest.callback
        callback?.onError(errorCode, errorMessage)

        PublishLogger.log(
            StringBuilder(),
            systemRequest.nodeId,
            " onPublishDpsFail",
            "DPPublishCallManager"
        )
    }
}
