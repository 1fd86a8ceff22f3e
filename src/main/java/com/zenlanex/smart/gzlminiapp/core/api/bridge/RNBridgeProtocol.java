package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;

/**
 * A mini app's bridge to React Native modules: calls a module's method with the JS arguments and
 * keeps the JS listeners of module events. Written from RNBridgeCore and the bridges that call it.
 */
public interface RNBridgeProtocol<V> {
    String addRNListener(String moduleName, String eventName, V jsCallback);

    String callRNApi(String moduleName, String methodName, String clazzName,
                     IGZLResultCallback2<String> rnApiResultCallback, V jsArray);

    void removeRNListener(String callbackId);
}
