/*
 * Stand-in for the AI model bridge (a native library that hands models to MediaPipe graphs). No
 * graph runs in this build, so no request comes; what the host delivers is kept by request id.
 */
package com.calverex.model.bridge;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingModelBridge {
    private static final ThingModelBridge INSTANCE = new ThingModelBridge();
    private final Map<String, String> results = new ConcurrentHashMap<>();
    private ThingModelBridgeListener listener;

    public static ThingModelBridge getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "0";
    }

    public void initModelBridge(ThingModelBridgeListener listener) {
        this.listener = listener;
    }

    public void deinitModelBridge() {
        listener = null;
    }

    public ThingModelBridgeListener getListener() {
        return listener;
    }

    public void deliverProgress(String requestId, int progress) {
    }

    public void deliverFile(String requestId, String name, ByteBuffer data, int size, boolean primary) {
    }

    public void deliverResult(String requestId, boolean success, String agentKey, String version, int encrypt,
            int errorType, String errorCode, String message) {
        results.put(requestId, success ? "ok " + agentKey : errorCode + " " + message);
    }

    public String getResult(String requestId) {
        return results.get(requestId);
    }
}
