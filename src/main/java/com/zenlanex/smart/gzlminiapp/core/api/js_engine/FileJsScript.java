package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/**
 * A script read as text, with the engine's code cache of it as bytes (null when there is none).
 */
public interface FileJsScript extends JsScript {
    byte[] getCachedCode();

    String getScriptContent();
}
