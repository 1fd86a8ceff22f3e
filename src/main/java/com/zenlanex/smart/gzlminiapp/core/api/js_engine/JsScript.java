package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/**
 * A script for the logic layer's engine: its path (the name the engine reports it under) and the
 * engine's compiled code cache of it.
 */
public interface JsScript {
    String getScriptPath();

    void clearCachedCode();

    void updateCachedCode(byte[] cachedCode);
}
