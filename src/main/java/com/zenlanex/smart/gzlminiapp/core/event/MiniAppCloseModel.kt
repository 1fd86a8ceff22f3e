/*
 * Event payload identifying a closing mini app by its id and extraId.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class MiniAppCloseModel(
    val miniAppId: String?,
    val extraId: String?,
)
