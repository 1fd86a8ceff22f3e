/*
 * Holds mutable state for one mini function appId: its info, config, language data, load flags and
 * version fields.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject

@Keep
class MiniFunctionApp(val appId:String) {
    var langData: String? = null
    var langDataObject : JSONObject? = null
    var miniFunctionInfo: MiniAppInfo? = null
    var functionConfig: GZLFunctionConfig? = null
    var isWebViewI18NLoaded = false
    var isServiceLoaded = false
    var strategy: String? = null
    var specialVersion: String? = null
    var versionType: String? = null
    /**
     * False when miniFunctionInfo is null; otherwise true unless that info is marked removed.
     */
    val existStatus: Boolean
        get() = miniFunctionInfo?.run {
            !isRemoved
        } ?: false
}
