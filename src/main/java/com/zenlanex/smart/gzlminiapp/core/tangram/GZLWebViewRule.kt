/*
 * Supplies the kit names allowed for the special WebView from the "miniApp:WebViewTTT" section,
 * re-reading the config on each access.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

/**
 * 特殊WebView规则
 */
object GZLWebViewRule : GZLBaseRule("miniApp:WebViewTTT"), Loggable by Tag("GZLWebViewRule") {
    private const val KEY_SUPPORT_KITS = "supportKit"
    private const val KEY_SUPPORT_APIS = "supportAPI"

    val supportAPIs: List<String>
        get() = emptyList()

    /**
     * Missing or unparsable config yields an empty list, never null.
     */
    val supportKits: List<String>
        get() = getConfigStringArrayValue(KEY_SUPPORT_KITS) ?: emptyList()
}
