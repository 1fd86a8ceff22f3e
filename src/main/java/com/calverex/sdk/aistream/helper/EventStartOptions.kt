/*
 * Holds the options for starting an event, gathered by the nested Builder and copied into the
 * instance by build(). Only sessionId is public. The flags and the custom map are read only by
 * buildUserData, which merges them into one JSON string.
 */
package com.calverex.sdk.aistream.helper

import com.alibaba.fastjson.JSONObject

class EventStartOptions private constructor(builder: Builder) {
    val sessionId: String
    internal val eventId: String?
    internal val eventIdPrefix: String?
    private val enableVad: Boolean
    private val interrupt: Boolean
    private val customUserDataMap: Map<String, Any>

    init {
        sessionId = builder.sessionId
        eventId = builder.eventId
        eventIdPrefix = builder.eventIdPrefix
        enableVad = builder.enableVad
        interrupt = builder.interrupt
        customUserDataMap = builder.customUserDataMap
    }

    // Custom user data plus the chat attributes, as JSON; null when there is nothing to send.
    internal fun buildUserData(): String? = when {
            // Flags are nested under "chatAttributes" with the string value "true". For example,
            // an empty map with only enableVad set yields
            // {"chatAttributes":{"asr.enableVad":"true"}}. With no flags and no custom data the
            // result is null.
            customUserDataMap.isNotEmpty() || enableVad || interrupt -> {
                JSONObject().apply {
                    customUserDataMap.forEach { (k, v) -> put(k, v) }
                    if (enableVad || interrupt) {
                        JSONObject().apply {
                            if (enableVad) {
                                put("asr.enableVad", "true")
                            }
                            if (interrupt) {
                                put("processing.interrupt", "true")
                            }
                        }.takeIf { it.isNotEmpty() }?.let {
                            // This is put after the custom pairs, so a custom key named
                            // "chatAttributes" is replaced here whenever either flag is set.
                            put("chatAttributes", it)
                        }
                    }
                }.takeIf { it.isNotEmpty() }?.toJSONString()
            }
            else -> null
        }

    /**
     * The setters are private, so fields change only through the chained methods. Repeated calls
     * overwrite earlier values, and reusing a key in putCustomUserData keeps the last value.
     */
    class Builder(val sessionId: String) {
        var enableVad = false
            private set
        var eventId: String? = null
            private set
        var eventIdPrefix: String? = null
            private set
        var interrupt = false
            private set
        val customUserDataMap = mutableMapOf<String, Any>()

        fun enableInterrupt(enable: Boolean = true) = apply { interrupt = enable }

        fun enableVad(enable: Boolean = true) = apply { enableVad = enable }

        fun putCustomUserData(key: String, value: Any) = apply { customUserDataMap[key] = value }

        fun setEventId(eventId: String): Builder = apply { this.eventId = eventId }

        fun setEventIdPrefix(eventIdPrefix: String): Builder = apply { this.eventIdPrefix = eventIdPrefix }

        fun build() = EventStartOptions(this)
    }
}
