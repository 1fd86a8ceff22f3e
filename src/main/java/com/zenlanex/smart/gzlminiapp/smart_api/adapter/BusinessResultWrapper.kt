/*
 * Pairs an API's raw response wrapper with its typed result and the API name, and the result may
 * be null only when T is nullable.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import androidx.annotation.Keep

@Keep
class BusinessResultWrapper<T>(
    var bizResponse: BusinessResponseWrapper?,
    var bizResult: T,
    var apiName: String?) {
}
