package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import androidx.annotation.Keep

/**
 * Fields bound from the client-invoke request params.
 */
@Keep
data class ClientInvokeData(
    val webviewId: String?,
    val data:String?,
)
