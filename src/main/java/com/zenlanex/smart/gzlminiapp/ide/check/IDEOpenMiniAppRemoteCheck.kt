/*
 * The remote debug chain's open step (in no file; written from IdeaRemoteEntranceCheck and
 * GZLIDERemoteJSBridgeJavaApiImpl): it opens the mini app as the IDE open check does, its logic
 * layer's bridge being the remote one, so that the IDE's hot relaunch restarts it under the
 * "ideRemote2" route.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDERemoteJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class IDEOpenMiniAppRemoteCheck : IdeaOpenMiniAppCheck() {
    override fun updateIJSEnvironment(
        miniApp: MiniApp?,
        builder: CheckBuilder,
        environment: GZLIDEV8Environment,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ) {
        super.updateIJSEnvironment(miniApp, builder, environment, callback)
        if (miniApp != null) {
            environment.jsBridge = GZLIDERemoteJSBridgeJavaApiImpl(miniApp, IDEJSHelper())
        }
    }
}
