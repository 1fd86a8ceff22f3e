/*
 * Wraps one agent detail with an Int type meant to hold an AgentType constant.
 */
package com.calverex.smart.ai.assistant.data

import java.io.Serializable

data class StandaloneAgent(
    @AgentType val type: Int,
    val agent: PanelAgentDetail
) : Serializable {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AgentType {
        companion object {
            const val LEGACY_FLOATING = 0x01
            const val FLOATING = 0x02
            const val APPENDING = 0x03
        }
    }
}
