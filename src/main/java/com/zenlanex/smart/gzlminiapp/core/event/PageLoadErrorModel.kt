/*
 * Event payload reporting a page load failure; extraId is required, while the other fields may be
 * null.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

@Keep
class PageLoadErrorModel(
    val miniAppId: String?,
    val extraId: String,
    val pageId: String?,
    val checkResult: GZLCheckResult<Any>?
)
