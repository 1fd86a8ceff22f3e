/*
 * Abstract micro-service contract for a CLI debug session: an activity check, a start-up hook, and
 * callbacks for logic lifecycle timings and for a page becoming ready, closing or reaching
 * document end.
 */
package com.zenlanex.smart.gzlminiapp.core.api.debug

import com.calverex.smart.api.service.MicroService

abstract class AbsCLIDebugService : MicroService() {
    abstract fun isCliDebugActive(): Boolean
    abstract fun startUp()


    abstract fun onLogicLifeCycle(timing: String, jsEnv: Any, miniApp: Any)
    abstract fun onPageReady(appId: String, pageId: String, webView: Any)
    abstract fun onPageClose(appId: String,pageId: String)
    abstract fun onDocumentEnd(appId: String, pageId: String, webView: Any)
}
