/*
 * Holds the error code and named output packets that native code hands back from a run; close
 * releases every packet it holds, so one close cleans up the whole result.
 */
package com.calverex.smart.mediapipe.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named output packets delivered by the task runner.
 *
 * The outputs map is an unmodifiable copy in insertion order. Calling {@link #close()}
 * closes each distinct packet once.
 */
@Keep
public final class ThingTaskResult implements AutoCloseable {

    private final int errorCode;
    private final Map<String, ThingPacket> outputs;

    @Keep
    private ThingTaskResult(int errorCode, @NonNull Map<String, ThingPacket> outputs) {
        this.errorCode = errorCode;
        this.outputs = Collections.unmodifiableMap(new LinkedHashMap<>(outputs));
    }

    /** 0 means the task completed. */
    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @NonNull
    public Map<String, ThingPacket> getOutputs() {
        return outputs;
    }

    @Nullable
    public ThingPacket getOutput(@NonNull String name) {
        return outputs.get(name);
    }

    @Override
    public void close() {
        // The set compares by identity, so a packet stored under two names is closed only once;
        // null values are skipped.
        Set<ThingPacket> closed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ThingPacket packet : outputs.values()) {
            if (packet != null && closed.add(packet)) {
                packet.close();
            }
        }
    }
}
