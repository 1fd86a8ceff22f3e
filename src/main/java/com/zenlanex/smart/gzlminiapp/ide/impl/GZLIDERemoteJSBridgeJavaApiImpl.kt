/*
 * On an IDE hot relaunch, marks the mini app as restarting and restarts it under the ideRemote2
 * route, but only while its current activity exists and is not finishing.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

@Keep
class GZLIDERemoteJSBridgeJavaApiImpl(miniApp: MiniApp?, jsHelper: JSHelper<Any, Any>) :
    GZLIDEJSBridgeJavaApiImpl(miniApp, jsHelper) {
    override fun ideHotReLaunch() {
        miniApp?.run {
            if (currentActivity != null && !currentActivity.isFinishing) {
                setRestarting(true)
                extraBundle.putString("routeName", "ideRemote2")
                GZLMiniAppUtil.restartMiniApp(this)
            }
        }

    }
}
