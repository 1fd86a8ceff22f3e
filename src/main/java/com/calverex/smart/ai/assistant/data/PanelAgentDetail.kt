/*
 * Serializable record for one agent, where only miniProgramId is required and every other field
 * may be null.
 */
package com.calverex.smart.ai.assistant.data

import java.io.Serializable

data class PanelAgentDetail(
    val miniProgramId: String,
    val aiPtChannel: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val link: String? = null,
    val agentKey: String? = null
) : Serializable
