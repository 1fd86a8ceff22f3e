/*
 * Event payload asking a tab mini app to redirect a page to a path.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class TabMiniAppRedirectToModel(
    val miniAppId: String?,
    val extraId: String?,
    val pageId: String?,
    val pagePath: String?,
)
