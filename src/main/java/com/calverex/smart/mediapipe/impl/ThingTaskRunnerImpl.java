/*
 * Wraps a native task runner handle and forwards every call to the JNI bridge along with that
 * handle. The constructor creates the runner and initialize loads a graph config. Input then goes
 * either synchronously through process or asynchronously through send, and send needs a result
 * callback that native code has accepted first. release frees the handle once and zeroes it, and
 * finalize calls release as a fallback.
 */
package com.calverex.smart.mediapipe.impl;

import android.util.Log;

import androidx.annotation.Keep;

import com.calverex.smart.mediapipe.api.ThingGraphConfigParser;
import com.calverex.smart.mediapipe.api.ThingPacket;
import com.calverex.smart.mediapipe.api.ThingTaskResult;
import com.calverex.smart.mediapipe.api.ThingTaskRunner;
import com.calverex.smart.mediapipe.api.ThingTaskRunnerCallback;
import com.calverex.smart.mediapipe.jni.ThingTaskRunnerJni;

import java.util.List;
import java.util.Map;

/**
 * MediaPipeTaskRunner
 */
@Keep
public class ThingTaskRunnerImpl implements ThingTaskRunner {

    /**
     * Zero means released; nonzero values come from nativeCreate and only the native side
     * interprets them.
     */
    private long nativeHandle;

    /**
     * Only setResultCallback sets this; it gates send and sendGpuUpload.
     */
    private boolean nativeAsyncReady = false;

    public ThingTaskRunnerImpl() {
        nativeHandle = ThingTaskRunnerJni.nativeCreate();
    }

    @Override
    public int close() {
        return ThingTaskRunnerJni.nativeClose(nativeHandle);
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    @Override
    public int finishInput() {
        return ThingTaskRunnerJni.nativeFinishInput(nativeHandle);
    }

    @Override
    public int initialize(String graphConfig) {
        // The native runner is told which output streams the graph declares.
        List<String> streams = ThingGraphConfigParser.getOutputStreams(graphConfig);
        // The stream names are passed as a String array; an empty list becomes an empty array.
        return ThingTaskRunnerJni.nativeInitialize(nativeHandle, graphConfig,
                streams.toArray(new String[0]));
    }

    @Override
    public ThingTaskResult process(Map<String, ThingPacket> inputs) {
        return ThingTaskRunnerJni.nativeProcess(nativeHandle, inputs);
    }

    @Override
    public void release() {
        // The zero check lets release run more than once, so an explicit release followed by
        // finalize destroys the native runner only once.
        if (nativeHandle != 0L) {
            ThingTaskRunnerJni.nativeDestroy(nativeHandle);
            nativeHandle = 0L;
        }
    }

    @Override
    public int send(Map<String, ThingPacket> inputs) {
        // The async path is only used once a result callback was accepted natively.
        if (!nativeAsyncReady) return -4;
        // Returns -4 without calling native code when no callback has been accepted, such as when
        // setResultCallback was never called or returned a nonzero code.
        return ThingTaskRunnerJni.nativeSend(nativeHandle, inputs);
    }

    @Override
    public int sendGpuUpload(String streamName, byte[] rgbaBytes,
                             int width, int height,
                             int frame_duration_us, long timestamp_us) {
        // Uses the same -4 gate as send; the RGBA bytes, size, frame duration and microsecond
        // timestamp go to native code unchanged.
        if (!nativeAsyncReady) return -4;
        return ThingTaskRunnerJni.nativeSendGpuUpload(nativeHandle, streamName, rgbaBytes,
                                                      width, height,
                                                      frame_duration_us, timestamp_us);
    }

    @Override
    public int setOutputSurface(java.lang.Object surface, int outputWidth, int outputHeight) {
        // Checks only for a released handle, not the async flag, so a surface can be set before
        // any callback.
        if (nativeHandle == 0L) return -4;
        return ThingTaskRunnerJni.nativeSetOutputSurface(nativeHandle, surface,
                                                         outputWidth, outputHeight);
    }

    @Override
    public int setResultCallback(ThingTaskRunnerCallback callback) {
        int rc = ThingTaskRunnerJni.nativeSetResultCallback(nativeHandle, callback);
        // Recomputed on every call, so a later failing call turns off an async path that was
        // working.
        nativeAsyncReady = (rc == 0);
        if (!nativeAsyncReady) {
            // No exception: async sending stays disabled and the native code is returned.
            Log.w("ThingTaskRunner",
                    "native async unavailable; send() is disabled, rc=" + rc);
        }
        return rc;
    }

    @Override
    public int setSidePackets(Map<String, ThingPacket> inputs) {
        return ThingTaskRunnerJni.nativeSetSidePackets(nativeHandle, inputs);
    }

    @Override
    public boolean supportsGpuUpload() {
        // Short-circuits on a released handle and returns false instead of calling native code
        // with zero.
        return nativeHandle != 0L
                && ThingTaskRunnerJni.nativeSupportsGpuUpload(nativeHandle);
    }
}
