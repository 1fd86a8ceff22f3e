/*
 * Builds the argument Bundle for opening the AI pairing assistant: three fixed string fields, a
 * chat history integer, and, for search failures, a localized prompt with a send flag. buildFields
 * supplies the shared string entries, including two small JSON strings with localized text read
 * from the application context. build then layers the source-specific entries on top.
 */
package com.calverex.smart.activator.ui.kit.widgets.pairingassistant

import android.os.Bundle
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.android.base.ThingSmartSdk
import org.json.JSONObject

object PairingAssistantAgentBundle {

    const val AI_SOLUTION_CODE_VALUE = "aipt_fm4lhkeaxclc"

    const val KEY_AI_SOLUTION_CODE = "solution_code"
    const val KEY_AGENT_INPUT_BOX = "agent_input_box"
    const val KEY_UI_CONFIG = "ui_config"
    const val KEY_AI_CHAT_HISTORY = "chat_history"
    const val KEY_AI_CHAT_HISTORY_VALUE = 2
    const val KEY_CONTENT = "content"
    const val KEY_SEND = "send"
    private const val DEFAULT_SEND_VALUE = "1"

    fun build(source: PairingAssistantSource): Bundle {
        val args = Bundle()
        buildFields(source).forEach { (key, value) ->
            args.putString(key, value)
        }

        args.putInt(KEY_AI_CHAT_HISTORY, KEY_AI_CHAT_HISTORY_VALUE)

        when (source) {
            is PairingAssistantSource.SearchResultFailure -> {
                // Example: productName "Lamp" and pid "abc" give "Lamp(abc)"; with an empty
                // productName, the pid alone is passed into the prompt format string.
                val pid = if (source.productName.isNotEmpty()) {
                    "${source.productName}(${source.pid})"
                } else {
                    source.pid
                }
                val context = ThingSmartSdk.getApplication()
                val initialPrompt = context.getString(
                    R.string.thing_activator_agent_error_prompt,
                    pid
                )
                args.putString(KEY_CONTENT, initialPrompt)
                // The send flag is only set alongside a content prompt, so AutoScanFailure gets
                // neither key.
                args.putString(KEY_SEND, DEFAULT_SEND_VALUE)
            }
            PairingAssistantSource.AutoScanFailure -> {
                // Auto scan failure path: no default input prompt payload.
            }
        }
        return args
    }

    internal fun buildFields(source: PairingAssistantSource): Map<String, String> {
        return mapOf(
            KEY_AI_SOLUTION_CODE to AI_SOLUTION_CODE_VALUE,
            KEY_AGENT_INPUT_BOX to buildAgentInputBoxJson(),
            KEY_UI_CONFIG to buildUiConfigJson()
        )
    }

    /**
     * Serialized with JSONObject.toString, so the Bundle carries JSON text rather than a nested
     * Bundle; only the bubble name here is localized.
     */
    private fun buildAgentInputBoxJson(): String {
        val context = ThingSmartSdk.getApplication()
        return JSONObject().apply {
            put("agentKey", "config")
            put("applicationType", 0)
            put("bubbleAgentName", context.getString(R.string.thing_activator_agent_name))
            put("optional", 0)
            put("applicationKey", "config")
        }.toString()
    }

    /**
     * Wraps the localized default prompt under defaultInput as JSON text.
     */
    private fun buildUiConfigJson(): String {
        val context = ThingSmartSdk.getApplication()
        return JSONObject().apply {
            put(
                "defaultInput",
                context.getString(R.string.thing_activator_agent_default_prompt)
            )
        }.toString()
    }
}
