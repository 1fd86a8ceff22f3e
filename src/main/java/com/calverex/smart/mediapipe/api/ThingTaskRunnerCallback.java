/*
 * Single-method listener through which a ThingTaskRunner hands each ThingTaskResult back to the
 * caller.
 */
package com.calverex.smart.mediapipe.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Receives task results from a {@link ThingTaskRunner}.
 */
@Keep
public interface ThingTaskRunnerCallback {
    void onResult(@NonNull ThingTaskResult result);
}
