/*
 * An optional label paired with a required, non-null list of agent details.
 */
package com.calverex.smart.ai.assistant.data

import java.io.Serializable

data class PullDownAgents(
    val text: String? = null,
    val agents: List<PanelAgentDetail>
) : Serializable
