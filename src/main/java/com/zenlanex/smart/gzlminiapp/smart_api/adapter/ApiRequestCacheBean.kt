/*
 * Carries a request id and timestamp for a cached request, with the policy defaulting to
 * CACHE_THEN_NETWORK.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import androidx.annotation.Keep

@Keep
class ApiRequestCacheBean {
    var requestId:String? = null

    var timestamp:Long? = null

    var policy:String = "CACHE_THEN_NETWORK"
}
