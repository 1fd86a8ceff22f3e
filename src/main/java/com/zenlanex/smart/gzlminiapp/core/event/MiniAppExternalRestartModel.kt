/*
 * Event payload identifying the mini app and extraId for an external restart.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class MiniAppExternalRestartModel(
        val miniAppId: String?,
        val extraId: String?,
)
