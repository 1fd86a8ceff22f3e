package com.zenlanex.smart.gzlminiapp.webview.js_engine.api;

/** A logic-layer bridge that hands the mini app's debug events on to the IDE. */
public interface IGZLJSBridgeIDEApi {
    void postEventToIde(String event);
}
