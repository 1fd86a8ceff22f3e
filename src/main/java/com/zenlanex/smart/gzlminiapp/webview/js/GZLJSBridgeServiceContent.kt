/*
 * Names the bundled bridge service script under assets as the content to inject, with no inline
 * script and no placeholder replacements for any mini app.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSBridgeServiceContent : IGZLJSInjectContent {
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
        return "mini_app_js/gzlJsBridgeService.js"
    }

    override fun contentReplace(miniApp: MiniApp): Array<Pair<String, String>> {
        return emptyArray()
    }

}
