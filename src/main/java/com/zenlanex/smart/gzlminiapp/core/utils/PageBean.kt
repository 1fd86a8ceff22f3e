/*
 * Groups a page id with its bundle, web view page and parent view; @Keep exempts the class from
 * code shrinking.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.view.View

import androidx.annotation.Keep

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage

@Keep
data class PageBean(
    val pageId: String?,
    val bundle: Bundle?,
    val webViewPage: IWebViewPage?,
    val webViewParent: View?
)
