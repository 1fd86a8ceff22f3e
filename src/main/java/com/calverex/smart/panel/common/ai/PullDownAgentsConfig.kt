/*
 * Pull-down agents toggle, with an optional tip and the agent list.
 */
package com.calverex.smart.panel.common.ai

data class PullDownAgentsConfig(
    val enabled: Boolean = false,
    val tip: String? = null,
    val info: List<ProductAIAgentInfoBean>? = null
)
