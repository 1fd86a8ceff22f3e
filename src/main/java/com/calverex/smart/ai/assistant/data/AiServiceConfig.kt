/*
 * Holds a task's configuration: an optional agent code, an optional chat id and a TTS timeout
 * defaulting to 8000 ms.
 */
package com.calverex.smart.ai.assistant.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AiServiceConfig(
    val agentCode: String? = null,
    val chatId: Long? = null,
    val ttsTimeoutMs: Long = 8000
):Serializable
