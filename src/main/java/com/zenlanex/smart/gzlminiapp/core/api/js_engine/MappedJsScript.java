package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

import java.nio.ByteBuffer;

/**
 * A script mapped from its file, with the engine's code cache of it mapped too (null when there is
 * none or a mapping failed).
 */
public interface MappedJsScript extends JsScript {
    ByteBuffer getCachedCode();

    ByteBuffer getScriptContentBuffer();
}
