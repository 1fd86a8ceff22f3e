/*
 * Registers a bridge service implementation under the AbsRNBridgeService name through the
 * ThingService annotation; getRNBridge ignores the mini app and JS helper and always returns null.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService(value = "com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService")
class RNBridgeProvider<T, V> : AbsRNBridgeService<T, V>() {

    override fun getRNBridge(miniApp: Any?, jsHelper: JSHelper<T, V>?): RNBridgeProtocol<V>? {
        return null
    }

}
