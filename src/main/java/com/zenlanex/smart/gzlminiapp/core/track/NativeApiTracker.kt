/*
 * Logs native API calls and their results for one mini app and sends them as batched events. Each
 * call and each result adds a record to `apiRecords`. A result that brings the buffer to 100 sends
 * it, and destroy sends whatever remains. For two request methods, a public `api` field is read
 * from the resolved params by reflection, with one lookup cached per method name. When an
 * attribute change arrives for the FMP-time key, the number of calls so far is sent.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.tangram.TTTRule
import java.lang.reflect.Field

class NativeApiTracker(parent: Tracker?) : Tracker(parent) {

    /**
     * Computed once on first read and kept for the tracker's life. Callers read it through
     * `isEnabled`; the record methods here do not check it.
     */
    private val enabled by lazy { TTTRule.calculateApiTrack() }

    class ApiRecord(
        val module: String,
        val method: String,
        val type: String,
        val time: Long? = null,
        val api: String? = null
    )

    private val apiRecords = mutableListOf<ApiRecord>()
    /**
     * Failed lookups are stored as null, so `containsKey` tells a cached miss apart from a name
     * not yet looked up.
     */
    private val cachedField = mutableMapOf<String, Field?>()

    /**
     * Counts calls only, not results, and `flush` does not reset it.
     */
    private var apiCount = 0

    val isEnabled
        get() = enabled

    private fun resolveApiProperty(apiParams: ApiParamSpec, method: String) : String? {
        // Returns before the cache is touched when the params cannot be resolved.
        val params = apiParams.resolveOrNull() ?: return null
        val field = if (cachedField.containsKey(method)) {
            cachedField[method]
        } else {
            val tmp = try {
                // `getField` finds public fields only. The result for the first class seen is
                // reused for later calls of the same method.
                params.javaClass.getField("api")
            } catch (e: Exception) {
                null
            }
            cachedField[method] = tmp
            tmp
        }
        return try {
            field?.get(params)?.toString()
        } catch (e: Exception) {
            null
        }
    }

    private fun getRequestApi(method: String, params: ApiParamSpec?) : String? {
        return if ((method == "apiRequestByAtop" || method == "apiRequestByHighway") && params != null) {
            resolveApiProperty(params, method)
        } else {
            null
        }
    }

    fun onApiCall(module: String, method: String, params: ApiParamSpec?) {
        ++apiCount
        // A call record has no duration; only result records carry one.
        apiRecords.add(ApiRecord(module, method, "call", api = getRequestApi(method, params)))
    }

    fun onApiResult(module: String, method: String, params: ApiParamSpec?, result: ApiResultSpec) {
        apiRecords.add(
            ApiRecord(
                module,
                method,
                if (result.success) "success" else "fail",
                result.duration(),
                getRequestApi(method, params)
            )
        )

        // Only results trigger the size check. Calls add records but never flush on their own.
        if (apiRecords.size >= 100) {
            flush()
        }
    }

    fun flush() {
        // The records are copied before clearing, so the event keeps its own list. An empty buffer
        // still sends an event with an empty `callTrack`.
        val records = ArrayList(apiRecords)
        apiRecords.clear()
        TrackEventBuilder("eb6a011348430f47b56f042d00610f8c")
            .commonParamsProvider(this)
            .params("callTrack" to records)
            .send()
    }

    override fun onAttributeChanged(
        key: AttributeKey<*>,
        oldValue: Any?,
        newValue: Any?
    ) {
        // Compares the key by identity, not by equality.
        if (key === ATTRIBUTE_FMP_TIME) {
            TrackEventBuilder("a10728ac6e9818e26356148f9268d799")
                .commonParamsProvider(this)
                .params("count" to apiCount)
                .send()
        }
    }

    override fun onDestroy() {
        flush()
    }
}
