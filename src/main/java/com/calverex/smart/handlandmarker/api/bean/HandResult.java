/* One frame's hands as the landmarker found them, with the frame's size and the inference's start and length. */
package com.calverex.smart.handlandmarker.api.bean;

/**
 * Every field is final, set once by the constructor and returned unchanged by its getter.
 */
public class HandResult {
    private final ThingHandLandmarkerResult result;
    private final long detectStartUptimeMs;
    private final long inferenceTime;
    private final int inputImageWidth;
    private final int inputImageHeight;

    /**
     * No value is checked: a null result or a zero size is kept as given, and result is the same
     * object the caller passed.
     */
    public HandResult(ThingHandLandmarkerResult result, long detectStartUptimeMs, long inferenceTime, int inputImageWidth, int inputImageHeight) {
        this.result = result;
        this.detectStartUptimeMs = detectStartUptimeMs;
        this.inferenceTime = inferenceTime;
        this.inputImageWidth = inputImageWidth;
        this.inputImageHeight = inputImageHeight;
    }

    public ThingHandLandmarkerResult getResult() {
        return result;
    }

    public long getDetectStartUptimeMs() {
        return detectStartUptimeMs;
    }

    public long getInferenceTime() {
        return inferenceTime;
    }

    public int getInputImageWidth() {
        return inputImageWidth;
    }

    public int getInputImageHeight() {
        return inputImageHeight;
    }
}
