/*
 * Matches only a non-null model with an equal id; a null or empty target extraId accepts any
 * extraId.
 */
package com.zenlanex.smart.gzlminiapp.core.event

fun MiniAppCloseModel?.matchesMiniApp(targetMiniAppId: String?, targetExtraId: String?): Boolean = this != null && this.miniAppId == targetMiniAppId && (targetExtraId.isNullOrEmpty() || this.extraId == targetExtraId)
