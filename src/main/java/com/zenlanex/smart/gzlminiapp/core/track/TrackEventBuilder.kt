/*
 * Builds one analytics event and sends it. The caller gives an event id, optionally a tracker, and
 * parameter pairs. At `send`, those pairs are merged with the common fields of the nearest
 * `TrackParamsProvider` in the tracker's parent chain. The result is logged when verbose logging
 * is on and then passed to `GZLWrapper.event`.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 统一事件打点
 */
class TrackEventBuilder(private val eventId: String) {
    companion object {
        private val logger = Tag("TrackEventBuilder")

        private fun createEventParams(commonParamsProvider: Tracker?, vararg params: Pair<String, Any>): Map<String, Any> {
            // With duplicate keys among the pairs, the last one wins.
            val eventParams = params.toMap().toMutableMap()
            var provider: Tracker? = commonParamsProvider
            // Stops at the first ancestor that provides common params, or at null if none does.
            while (true) {
                if (provider == null || provider is TrackParamsProvider) break
                provider = provider.parent
            }
            (provider as? TrackParamsProvider)?.apply {
                // Common fields are written after the event's own, so a common key such as `appId`
                // overwrites an event parameter with the same name.
                populateTrackParams(eventParams)
            }
            return eventParams
        }
    }

    private var commonParamsProvider: Tracker? = null
    private var params: Array<out Pair<String, Any>>? = null

    fun commonParamsProvider(tracker: Tracker): TrackEventBuilder {
        this.commonParamsProvider = tracker
        return this
    }

    fun params(vararg pairs: Pair<String, Any>): TrackEventBuilder {
        // A later call adds its pairs to the earlier ones (the function app events give their
        // shared params first and then their own).
        this.params = arrayOf(*(this.params ?: emptyArray()), *pairs)
        return this
    }

    /**
     * 发送事件
     */
    fun send() {
        // Without `params`, the event carries only the common fields. Without a tracker, it
        // carries only the pairs.
        val eventParams = createEventParams(commonParamsProvider, *(params ?: emptyArray()))
        // Serializing to JSON happens only when verbose logging is enabled.
        if (logger.isEnabled(LogType.V)){
            logger.logV("Send event (${eventId})-> ${JSON.toJSONString(eventParams)}")
        }
        GZLWrapper.event(eventId, eventParams)
    }
}
