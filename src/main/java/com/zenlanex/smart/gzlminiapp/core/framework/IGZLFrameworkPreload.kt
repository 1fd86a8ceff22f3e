/*
 * The framework's preloaded logic-layer environments: the framework scripts a mini app of its kind
 * need not load again, making the environments, injecting a page's id into them, and dropping them.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

interface IGZLFrameworkPreload {
    fun excludeScripts(miniApp: MiniApp): List<String>

    fun preCreate()

    fun preInjectWebViewId(webViewId: String)

    fun clear()
}
