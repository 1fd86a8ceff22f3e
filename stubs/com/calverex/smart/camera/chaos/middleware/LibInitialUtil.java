/*
 * Stand-in for the camera SDK's native library set-up: it loads no native library here, and keeps
 * the AI models handed to it (buffer, size, index, agent key and version) by their index.
 */
package com.calverex.smart.camera.chaos.middleware;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LibInitialUtil {
    private static final Map<Integer, ByteBuffer> MODELS = new ConcurrentHashMap<>();

    private LibInitialUtil() {
    }

    public static void init() {
    }

    public static void setAIModelBuffer(ByteBuffer model, int size, int index, String agentKey, String version) {
        MODELS.put(index, model);
    }

    public static ByteBuffer getAIModelBuffer(int index) {
        return MODELS.get(index);
    }
}
