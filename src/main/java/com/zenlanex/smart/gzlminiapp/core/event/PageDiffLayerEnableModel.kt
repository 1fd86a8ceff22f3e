/*
 * Event payload switching the diff layer for one page; diffEnable may be null.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

@Keep
class PageDiffLayerEnableModel(
    val pageId: String?,
    val diffEnable: Boolean?
)
