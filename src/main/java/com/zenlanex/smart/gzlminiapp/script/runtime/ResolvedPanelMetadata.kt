/*
 * Immutable record of resolved panel fields, flags for which beans were found, and fallback use.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime

internal data class ResolvedPanelMetadata(
    val resolvedGroupId: String?,
    val hasDeviceBean: Boolean,
    val hasPanelBean: Boolean,
    val productId: String?,
    val panelUiString: String?,
    val usedCurrentHomeFallback: Boolean,
)
