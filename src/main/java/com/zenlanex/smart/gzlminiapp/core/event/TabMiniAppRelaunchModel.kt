/*
 * Event payload asking a tab mini app to relaunch at a page id and path.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class TabMiniAppRelaunchModel(
    val miniAppId: String?,
    val extraId: String?,
    val pageId: String?,
    val pagePath: String?,
)
