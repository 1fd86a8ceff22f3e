package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.calverex.smart.api.service.MicroService;

/**
 * The service that gives a mini app's logic layer its React Native bridge. Written from its
 * implementation, RNBridgeProvider.
 */
public abstract class AbsRNBridgeService<T, V> extends MicroService {
    public abstract RNBridgeProtocol<V> getRNBridge(Object miniApp, JSHelper<T, V> jsHelper);
}
