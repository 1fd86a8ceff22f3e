/*
 * Stand-in for React Native's WebSocket module, which the mini apps' RN bridge registers for each
 * context (RNBridgeCore's common modules): a module of that name; no script of this tree opens a
 * socket through it.
 */
package com.facebook.react.modules.websocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class WebSocketModule extends ReactContextBaseJavaModule {
    public WebSocketModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "WebSocketModule";
    }
}
