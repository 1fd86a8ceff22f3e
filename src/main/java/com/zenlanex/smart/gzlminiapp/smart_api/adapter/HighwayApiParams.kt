/*
 * Describes one API request: URL, version, HTTP method, and separate string-valued common
 * parameters and arbitrary business parameters.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import androidx.annotation.Keep

@Keep
class HighwayApiParams (
    var url: String?,
    // API 的版本
    var version: String?
) {

    var httpMethod: String? = null

    var commonParams: Map<String, String>? = null

    var businessParams: Map<String, Any>? = null
}
