/*
 * Serializable rule summary with all-nullable fields; @Keep tells the shrinker to retain the
 * class.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelRuleInfo(
    val ruleId: String?,
    val ruleName: String?,
    val background: String?,
    val icon: String?,
    val hasTimer: Boolean?,
) : Serializable
