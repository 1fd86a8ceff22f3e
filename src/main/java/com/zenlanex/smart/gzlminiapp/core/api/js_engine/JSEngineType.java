package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/**
 * The engine a mini app's logic layer runs on: none yet, J2V8, the container's wrapped V8, or the
 * IDE's remote engine.
 */
public enum JSEngineType {
    NONE,
    J2V8,
    WrapperV8,
    IDE
}
