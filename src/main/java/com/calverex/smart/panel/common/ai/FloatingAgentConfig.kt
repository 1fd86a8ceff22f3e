/*
 * Whether the floating agent is shown, plus the agent info it uses.
 */
package com.calverex.smart.panel.common.ai

data class FloatingAgentConfig(
    val enabled: Boolean = false,
    val info: ProductAIAgentInfoBean? = null
)
