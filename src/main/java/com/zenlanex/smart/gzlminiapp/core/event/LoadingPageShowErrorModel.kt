/*
 * Event payload with the mini app id, a mutable extraId and the nullable check result.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

@Keep
class LoadingPageShowErrorModel(
    val miniAppId: String?,
    var extraId: String?,
    val checkResult: GZLCheckResult<Any>?
)
