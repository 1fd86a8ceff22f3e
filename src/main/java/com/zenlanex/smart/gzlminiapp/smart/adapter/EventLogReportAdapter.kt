/*
 * Forwards mini-app analytics events to StatService and JavaScript errors to ThingCrashService.
 * Both services are found lazily, and calls are skipped silently when a service is absent. Page
 * timing uses beginEvent on entry and endEvent with the same obj on exit, while event and
 * traceEvent record one-shot events. reportJSError builds a map of ids and versions and tries to
 * use the first entry of the JSON stack array as the stack detail. If that fails, it falls back to
 * a message-and-stack object before sending.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.statapi.StatService

class EventLogReportAdapter : IEventLogReportAdapter {

    /**
     * The lookup runs once, and every call below uses ?. on the result, so a missing stat service
     * turns those calls into no-ops.
     */
    private val statService: StatService? by lazy {
        MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
    }

    private val crashService: ThingCrashService? by lazy {
        MicroContext.findServiceByInterface<ThingCrashService>(ThingCrashService::class.java.name)
    }

    /**
     * 事件开始
     * 请在页面进入时进行调用。
     *
     * @param eventId    eventId 事件id
     * @param obj        可以是Activity，也可以是自定义页面名称
     * @param publicMap  动态参数
     * @param privateMap 动态参数
     */
    override fun beginEvent(
        eventId: String,
        obj: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        statService?.beginEvent(eventId, obj, publicMap, privateMap)
    }

    /**
     * 事件结束。
     * 请在页面结束，对应在beginEvent后调用。
     *
     * @param obj        一定要是beginEvent中的obj
     * @param publicMap  动态参数
     * @param privateMap 动态参数
     */
    override fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        statService?.endEvent(obj, publicMap, privateMap)
    }

    override fun event(eventId: String, params: Map<String, Any?>) {
        statService?.eventObjectMap(eventId, params)
    }

    /**
     * 统计事件
     *
     * @param obj 可以是Activity，也可以是自定义页面名称
     * @param publicMap  动态参数
     * @param privateMap 动态参数
     */
    override fun traceEvent(
        obj: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        statService?.trackEvent(obj, publicMap, privateMap)
    }

    override fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTrack: String?
    ) {
        val extraInfo = HashMap<String, Any>()
        // Only non-null identifiers are added, so absent values are left out of the map instead of
        // being stored as null.
        miniAppId?.let {
            extraInfo["miniAppId"] = it
        }
        miniAppVersion?.let {
            extraInfo["miniAppVersion"] = it
        }
        frameworkVersion?.let {
            extraInfo["frameworkVersion"] = it
        }
        val platformCrashInfo = HashMap<String, Any?>()
        // A null error type is reported as "business".
        platformCrashInfo["errorType"] = errorType ?: "business"
        //{"error":"console is not defined","lineno":135,"colno":17,"filename":"__${res}:/app.js","stack":"at __${res}:/app.js:135:17\nat __${res}:/app.js:166:17","type":"exception"}

        try {
            // 明细
            val data = JSON.parseArray(stackTrack)
            // stackTrack should be a JSON array whose first element is the error detail. A null,
            // malformed, non-array or empty value throws here, and the catch block takes over.
            extraInfo.put("miniAppStack", data[0])
        } catch (e: Exception) {
            // The fallback keeps the raw message and stack text, so the report still carries the
            // error when parsing fails.
            extraInfo.put("miniAppStack", JSONObject().apply {
                this["message"] = message
                this["stack"] = stackTrack;
            })
        }
        // The platform info is sent as a JSON string, the extra info as the map itself, and the
        // list argument is always empty.
        crashService?.reportMiniappCrash(
            GZLWrapper.getApplication(),
            JSON.toJSONString(platformCrashInfo),
            emptyList(),
            extraInfo
        )
    }
}
