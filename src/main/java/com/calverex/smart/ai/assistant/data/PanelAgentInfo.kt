/*
 * Pairs an optional standalone agent with an optional pull-down agent group.
 */
package com.calverex.smart.ai.assistant.data

import java.io.Serializable

data class PanelAgentInfo(
    val standalone: StandaloneAgent? = null,
    val pullDown: PullDownAgents? = null
) : Serializable
