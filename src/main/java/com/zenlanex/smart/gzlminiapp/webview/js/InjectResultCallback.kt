/*
 * Resumes an injection chain after one content's script has run. Success logs and asks the manager
 * for the next index, while failure logs and forwards the message to the caller, so the chain
 * stops there.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

internal class InjectResultCallback(
    private val chain:IGZLJSInjectContent,
    private val manager:GZLServiceInjectManager,
    private val injectChain:List<IGZLJSInjectContent>,
    private val index:Int,
    private val miniApp:MiniApp?,
    private val jsEnv:IServiceJSEnvironment<*, *>,
    private val callback:IGZLResultCallback2<String>?
):IGZLResultCallback2<String> {
    override fun onFail(result: String?) {
        GZLLog.w("GZLServiceInjectManager", result)
        callback?.onFail(result)
    }

    override fun onSuccess(result: String?) {
        GZLLog.i("GZLServiceInjectManager", "inject jsContent ${chain::class.java.name} success")
        manager.injectJS(injectChain, index + 1, miniApp, jsEnv, callback)
        // On the last index the call above returns at once, and only then is the caller told of
        // success, with an empty result.
        if (index == injectChain.size - 1) {
            callback?.onSuccess("")
        }
    }

}
