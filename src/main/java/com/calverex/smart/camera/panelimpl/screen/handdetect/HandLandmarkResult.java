/*
 * Holds one detection answer in flat arrays, plus a gesture slot that is filled after
 * construction. Coordinates are addressed as hand*63 + landmark*3 + coord, per-landmark scores as
 * hand*21 + landmark, and labels and handedness scores by hand index. The indexed getters compute
 * these offsets and rely on the arrays' own bounds checks. The gesture helpers read the array set
 * through setGestures and pick either hand 0 or the first hand with a recognized gesture.
 */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

/**
 * Positional-based storage for hand landmark results.
 * Landmarks are kept in flat float[] arrays,
 * no per-landmark object allocation.
 * <p>
 * Each landmark is stored as 3 contiguous floats (x, y, z).
 * Each hand has room for {@value #LANDMARKS_PER_HAND} landmarks.
 * Per-hand segments in the output array have a stride of {@value #STRIDE_PER_HAND} floats.
 * <p>
 * All fields except the classified gestures are final.
 */
public final class HandLandmarkResult {

    /**
     * Coordinate components per landmark (x, y, z).
     */
    public static final int COORDS_PER_LANDMARK = 3;

    /**
     * Landmarks per hand.
     */
    public static final int LANDMARKS_PER_HAND = 21;

    /**
     * Float stride per hand in the flat landmarks array.
     */
    public static final int STRIDE_PER_HAND = LANDMARKS_PER_HAND * COORDS_PER_LANDMARK;

    /**
     * Identifies which pipeline (local or remote) produced this result.
     */
    public enum Source {
        LOCAL,
        REMOTE,
        /**
         * HandLandmarkDetector gives UNKNOWN to results whose frame couldn't be matched and
         * rejects it as a frame source.
         */
        UNKNOWN
    }

    private final Source source;
    private final int handCount;
    /**
     * HandLandmarkDetector passes the detection start uptime for real results and wall-clock
     * millis for empty ones, so values from the two paths aren't on one time base.
     */
    private final long timestampMs;
    private final long inferenceTimeMs;
    private final int imageWidth;
    private final int imageHeight;

    /**
     * 2D normalized landmarks — flat array.
     * Hand idx, landmark idx, coord (x/y/z):
     *   landmarks[handIdx * STRIDE_PER_HAND + landmarkIdx * COORDS_PER_LANDMARK + coordIdx]
     */
    private final float[] landmarks;

    /**
     * World-space landmarks — same flat layout.
     */
    private final float[] worldLandmarks;

    /**
     * Handedness category names per hand.
     */
    private final String[] handedness;

    /**
     * Confidence scores of handedness classification.
     */
    private final float[] handednessScores;

    /**
     * Per-landmark visibility. Flat: handIdx*21 + idx.
     */
    private final float[] landmarkVisibilities;

    /**
     * Per-landmark presence. Flat: handIdx*21 + idx.
     */
    private final float[] landmarkPresences;

    // ---- Gesture classification ----

    /** Classified gestures for each hand; null until classified. */
    private GestureResult[] gestures;

    /**
     * Constructs a HandLandmarkResult with the given data.
     * Visibility/presence arrays may contain NaN
     * when the model doesn't provide those values.
     *
     * @param source            which pipeline produced this result
     * @param handCount         number of detected hands
     * @param timestampMs       frame timestamp in milliseconds
     * @param inferenceTimeMs   model inference time in milliseconds
     * @param imageWidth        source image width in pixels
     * @param imageHeight       source image height in pixels
     * @param landmarks         2D normalized landmarks, flat array
     * @param worldLandmarks    world-space landmarks, flat array
     * @param handedness        handedness labels per hand
     * @param handednessScores  confidence scores of handedness per hand
     * @param landmarkVisibilities per-landmark visibility scores, flat
     * @param landmarkPresences    per-landmark presence scores, flat
     */
    public HandLandmarkResult(Source source,
                              int handCount, long timestampMs, long inferenceTimeMs,
                              int imageWidth, int imageHeight,
                              float[] landmarks,
                              float[] worldLandmarks,
                              String[] handedness,
                              float[] handednessScores,
                              float[] landmarkVisibilities,
                              float[] landmarkPresences) {
        // Arrays are stored by reference, so the raw getters hand out the same arrays the caller
        // passed in, and writes through either side are visible to both.
        this.source = source;
        this.handCount = handCount;
        this.timestampMs = timestampMs;
        this.inferenceTimeMs = inferenceTimeMs;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.landmarks = landmarks;
        this.worldLandmarks = worldLandmarks;
        this.handedness = handedness;
        this.handednessScores = handednessScores;
        this.landmarkVisibilities = landmarkVisibilities;
        this.landmarkPresences = landmarkPresences;
    }

    /**
     * Null until setGestures runs; HandLandmarkDetector leaves it null for zero-hand results and
     * when classification is disabled.
     */
    public GestureResult[] getGestures() {
        return gestures;
    }

    public int getHandCount() {
        return handCount;
    }

    public String[] getHandedness() {
        return handedness;
    }

    public float[] getHandednessScores() {
        return handednessScores;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public long getInferenceTimeMs() {
        return inferenceTimeMs;
    }

    /**
     * Returns the given coordinate (x/y/z) of the given landmark.
     */
    public float getLandmark(int handIndex, int landmarkIndex, int coordIndex) {
        // Example: hand 1, landmark 8, y (coord 1) gives 63 + 24 + 1 = 88. Indexes are not
        // range-checked, so landmark 21 of hand 0 reads landmark 0 of hand 1, and anything past
        // the array end throws ArrayIndexOutOfBoundsException.
        int idx = (handIndex * STRIDE_PER_HAND)
                + (landmarkIndex * COORDS_PER_LANDMARK)
                + coordIndex;
        return landmarks[idx];
    }

    /** Returns the presence score of the given landmark. */
    public float getLandmarkPresence(int handIndex, int landmarkIndex) {
        // Example: hand 1, landmark 8 reads slot 29; the value may be NaN when the model gave no
        // presence.
        return landmarkPresences[handIndex * LANDMARKS_PER_HAND + landmarkIndex];
    }

    /** Returns the raw presence array. */
    public float[] getLandmarkPresences() {
        return landmarkPresences;
    }

    /** Returns the raw landmark visibility array. */
    public float[] getLandmarkVisibilities() {
        return landmarkVisibilities;
    }

    /** Returns the visibility score of the given landmark. */
    public float getLandmarkVisibility(int handIndex, int landmarkIndex) {
        return landmarkVisibilities[handIndex * LANDMARKS_PER_HAND + landmarkIndex];
    }

    /** Returns the raw 2D landmarks array. */
    public float[] getLandmarks() {
        return landmarks;
    }

    // ---- Gesture classification ----

    /**
     * Returns the first non-NONE gesture found for any hand, or NONE.
     * Unlike getPrimaryGesture(), this skips NONE results
     * and returns the first recognized gesture.
     */
    public GestureType getPreferredGesture() {
        // Skips null entries and NONE: if hand 0 is NONE and hand 1 is recognized, hand 1's
        // gesture is returned.
        if (gestures != null) {
            for (GestureResult g : gestures) {
                if (g != null && g.getGestureType() != GestureType.NONE) {
                    return g.getGestureType();
                }
            }
        }
        return GestureType.NONE;
    }

    /**
     * Returns the native gesture code of the preferred gesture.
     * Equivalent to getPreferredGesture().getCppCode().
     */
    public int getPreferredGestureCode() {
        // Falls back to NONE's code when no hand has a recognized gesture.
        return getPreferredGesture().getCppCode();
    }

    /**
     * Returns the native gesture code of the primary gesture.
     * Convenience: gestures[0].getGestureType().getCppCode().
     * Returns -1 when no gestures have been classified yet.
     */
    public int getPrimaryGestureCode() {
        // -1 separates "not classified" from NONE's own code; entry 0 is used without a null
        // check.
        if (gestures != null && gestures.length > 0) {
            return gestures[0].getGestureType().getCppCode();
        }
        return -1;
    }

    /**
     * Returns the primary recognized gesture (hand 0), or NONE.
     */
    public GestureType getPrimaryGesture() {
        // Always hand 0, even when that hand is NONE and a later hand has a gesture.
        if (gestures != null && gestures.length > 0) {
            return gestures[0].getGestureType();
        }
        return GestureType.NONE;
    }

    /** Returns where this result came from (LOCAL / REMOTE / UNKNOWN). */
    public Source getSource() {
        return source;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    /**
     * Returns the given world coordinate (x/y/z) of the given landmark.
     */
    public float getWorldLandmark(int handIndex, int landmarkIndex, int coordIndex) {
        // Same layout and arithmetic as getLandmark, applied to the world-space array.
        int idx = (handIndex * STRIDE_PER_HAND)
                + (landmarkIndex * COORDS_PER_LANDMARK)
                + coordIndex;
        return worldLandmarks[idx];
    }

    /** Returns the raw world landmarks array. */
    public float[] getWorldLandmarks() {
        return worldLandmarks;
    }

    /**
     * The only field that changes after construction, and it is not synchronized.
     * HandLandmarkDetector sets it on the callback thread before handing the result to listeners.
     */
    public void setGestures(GestureResult[] gestures) {
        this.gestures = gestures;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HandLandmarkResult{")
                .append("source=").append(source)
                .append(", handCount=").append(handCount)
                .append(", ts=").append(timestampMs)
                .append(", inference=").append(inferenceTimeMs).append("ms")
                .append(", image=").append(imageWidth).append("x").append(imageHeight);
        // Only gesture labels are printed; landmark arrays are left out of the string.
        if (gestures != null && gestures.length > 0) {
            sb.append(", gestures=[");
            for (int i = 0; i < gestures.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(gestures[i].getGestureType().getLabel());
            }
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }
}
