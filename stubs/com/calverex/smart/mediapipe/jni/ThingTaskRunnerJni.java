/*
 * Stand-in for the MediaPipe task runner's native library (libthing_mediapipe), which this build
 * does not have: the SDK reports itself unavailable, a runner is handle 0, and every call on it
 * answers -1 (no runtime), or a result with that error.
 */
package com.calverex.smart.mediapipe.jni;

import com.calverex.smart.mediapipe.api.ThingPacket;
import com.calverex.smart.mediapipe.api.ThingTaskResult;
import com.calverex.smart.mediapipe.api.ThingTaskRunnerCallback;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;

public final class ThingTaskRunnerJni {
    private static final int NO_RUNTIME = -1;

    private ThingTaskRunnerJni() {
    }

    public static boolean nativeIsSdkAvailable() {
        return false;
    }

    public static long nativeCreate() {
        return 0L;
    }

    public static int nativeInitialize(long handle, String graphConfig, String[] outputStreams) {
        return NO_RUNTIME;
    }

    public static ThingTaskResult nativeProcess(long handle, Map<String, ThingPacket> inputs) {
        try {
            // as the native side does: the result's own constructor
            Constructor<ThingTaskResult> result = ThingTaskResult.class.getDeclaredConstructor(int.class, Map.class);
            result.setAccessible(true);
            return result.newInstance(NO_RUNTIME, Collections.emptyMap());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int nativeSend(long handle, Map<String, ThingPacket> inputs) {
        return NO_RUNTIME;
    }

    public static int nativeSendGpuUpload(long handle, String streamName, byte[] rgbaBytes, int width, int height,
            int frameDurationUs, long timestampUs) {
        return NO_RUNTIME;
    }

    public static int nativeSetOutputSurface(long handle, Object surface, int width, int height) {
        return NO_RUNTIME;
    }

    public static int nativeSetResultCallback(long handle, ThingTaskRunnerCallback callback) {
        return NO_RUNTIME;
    }

    public static int nativeSetSidePackets(long handle, Map<String, ThingPacket> inputs) {
        return NO_RUNTIME;
    }

    public static boolean nativeSupportsGpuUpload(long handle) {
        return false;
    }

    public static int nativeFinishInput(long handle) {
        return NO_RUNTIME;
    }

    public static int nativeClose(long handle) {
        return NO_RUNTIME;
    }

    public static void nativeDestroy(long handle) {
    }
}
