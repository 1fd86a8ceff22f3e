/*
 * The IDE open check's last step (in no file; written from IdeaOpenMiniAppCheck): once the IDE's
 * logic layer holds the mini app's info, the mini app runs (its pages open) and the entrance
 * chain's callback hears the outcome; a refused info fails the launch.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

class UpdateIJSEnvironmentCallback(
    private val miniApp: MiniApp,
    private val callback: IGZLResultCallback<GZLCheckResult<*>>?
) : IGZLResultCallback2<Any> {
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        GZLMiniAppPackage().runMiniApp(miniApp, callback as IGZLResultCallback<GZLCheckResult<Any>>?)
    }

    override fun onFail(result: Any?) {
        callback?.callback(GZLCheckResult<Any>(false, "10001", "the IDE did not take the mini app: " + JSON.toJSONString(result)))
    }
}
