/*
 * Reports tracking events for the JS SDK download and setup through
 * GZLBasicTrackUtils.eventInternal. start rebuilds a shared basicParams map with a fresh container
 * key and returns its start timestamp. The other methods copy that map and add their own fields,
 * except gainInfoByAtopFail, which uses fresh basic parameters.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import java.util.HashMap

object GZLJSSDKTrackUtils {
    /**
     * Event keys passed to eventInternal, one for each kind of event.
     */
    private const val GZL_JS_SDK_TRACK_START = "12f5b213f896292b188e6f90278cb288"
    private const val GZL_JS_SDK_TRACK_END = "cfdf7fdb48526750b72dda3c40f96db6"
    private const val GZL_JS_SDK_TRACK_DOWNLOAD_FAIL = "c563ce9fda5df1608647e5d9ead86c91"
    private const val GZL_JS_SDK_TRACK_UNZIP_FAIL = "f39abe7001384067b64bb30db4ba1451"
    private const val GZL_JS_SDK_TRACK_SIGN_FAIL = "9032c2e4c39a13738682b7b0a7b0148d"
    private const val GZL_JS_SDK_TRACK_ATOP_FAIL = "ab18cac639f073ea8c18b27c40b16ce0"

    /**
     * Shared by all methods. It stays empty until start first runs, so events sent before start
     * carry only their own fields.
     */
    private var basicParams: MutableMap<String, Any?> = HashMap()

    @JvmStatic
    fun start(version: String?): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // Replaces the whole map, so each start begins a new container key that later events
        // inherit.
        basicParams = GZLBasicTrackUtils.getBasicParams()
        basicParams["_CONTAINER_UNI_KEY_"] = GZLBasicTrackUtils.generate16DigitRandomNumber()
        val allParams = HashMap<String, Any?>()
        allParams.putAll(basicParams)
        allParams["jssdkVersion"] = version
        GZLBasicTrackUtils.eventInternal(GZL_JS_SDK_TRACK_START, allParams)
        // The timestamp is returned rather than stored, so the caller works out downloadTime and
        // totalTime for end itself.
        return currentTimeMillis
    }

    @JvmStatic
    fun downloadTarFail(url: String?, errorMsg: String?, version: String?, progress: Int?) {
        val allParams = HashMap<String, Any?>()
        // Copying keeps the per-event fields out of the shared basicParams.
        allParams.putAll(basicParams)
        allParams["url"] = url
        allParams["errorMsg"] = errorMsg
        allParams["jssdkVersion"] = version
        allParams["progress"] = progress
        GZLBasicTrackUtils.eventInternal(GZL_JS_SDK_TRACK_DOWNLOAD_FAIL, allParams)
    }

    @JvmStatic
    fun tarSignFail(version: String?) {
        val allParams = HashMap<String, Any?>()
        allParams.putAll(basicParams)
        allParams["jssdkVersion"] = version
        GZLBasicTrackUtils.eventInternal(GZL_JS_SDK_TRACK_SIGN_FAIL, allParams)
    }

    @JvmStatic
    fun unzipFail(version: String?, errorMsg: String?) {
        val allParams = HashMap<String, Any?>()
        allParams.putAll(basicParams)
        allParams["jssdkVersion"] = version
        allParams["errorMsg"] = errorMsg
        GZLBasicTrackUtils.eventInternal(GZL_JS_SDK_TRACK_UNZIP_FAIL, allParams)
    }

    @JvmStatic
    fun executeJSFail(errorMsg: String?) {
        val allParams = HashMap<String, Any?>()
        allParams.putAll(basicParams)
        allParams["errorMsg"] = errorMsg
        // Marks this failure as coming from the JS SDK, since the event key is given as a literal
        // here.
        allParams["errorType"] = "JSSDK"
        GZLBasicTrackUtils.eventInternal("be418c1774e5924c41c86b017a40259d", allParams)
    }

    /**
     * Computes no timing itself; all durations and the size come from the caller.
     */
    @JvmStatic
    fun end(jsSDKSize: Double?, downloadTime: Long?, totalTime: Long?, version: String?) {
        val allParams = HashMap<String, Any?>()
        allParams.putAll(basicParams)
        allParams["jssdkSize"] = jsSDKSize
        allParams["jssdkVersion"] = version
        allParams["down_time"] = downloadTime
        allParams["time"] = totalTime
        GZLBasicTrackUtils.eventInternal(GZL_JS_SDK_TRACK_END, allParams)
    }

    @JvmStatic
    fun gainInfoByAtopFail(errorMsg: String?) {
        val allParams = HashMap<String, Any?>()
        // Fresh basic parameters, not the shared map, so this event carries no container key and
        // does not depend on start.
        allParams.putAll(GZLBasicTrackUtils.getBasicParams())
        allParams["errorMsg"] = errorMsg
        GZLBasicTrackUtils.eventInternal(GZL_JS_SDK_TRACK_ATOP_FAIL, allParams)
    }
}
