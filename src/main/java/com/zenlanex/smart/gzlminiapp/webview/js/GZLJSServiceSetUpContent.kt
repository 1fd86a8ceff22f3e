/*
 * Names the bundled service setup script under assets as the content to inject; no inline text is
 * given and nothing is replaced per mini app.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSServiceSetUpContent : IGZLJSInjectContent {
    /**
     * 获取js内容
     */
    override fun jsContent(): String? {
        return null
    }

    /**
     * 获取js文件名称
     */
    override fun jsAssetsName(): String? {
        return "mini_app_js/gzlServiceSetUp.js"
    }

    override fun contentReplace(miniApp: MiniApp): Array<Pair<String, String>> {
        return emptyArray()
    }

}
