/*
 * Registers a bridge service implementation under the AbsRNBridgeService name through the
 * ThingService annotation; getRNBridge makes a mini app's RN bridge on its script's JS helper.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService(value = "com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService")
class RNBridgeProvider<T, V> : AbsRNBridgeService<T, V>() {

    override fun getRNBridge(miniApp: Any?, jsHelper: JSHelper<T, V>?): RNBridgeProtocol<V>? {
        @Suppress("UNCHECKED_CAST")
        return RNBridgeCore(miniApp as? MiniApp ?: return null, jsHelper as? JSHelper<T, V?> ?: return null)
    }

}
