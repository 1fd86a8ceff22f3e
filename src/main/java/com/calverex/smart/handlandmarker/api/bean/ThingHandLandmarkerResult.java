/* The hands of one frame: per hand its landmarks, world landmarks and handedness categories. */
package com.calverex.smart.handlandmarker.api.bean;

import java.util.List;

/**
 * Holds three lists indexed by hand, so entry i of each list belongs to the same hand; the
 * constructor doesn't check that their lengths match.
 */
public final class ThingHandLandmarkerResult {
    private final long timestampMs;
    private final List<List<ThingHandNormalizedLandmark>> handLandmarks;
    private final List<List<ThingHandNormalizedLandmark>> handWorldLandmarks;
    private final List<List<ThingHandCategory>> handedness;

    /**
     * The lists are stored as given, not copied, so a caller who changes them later changes what
     * the getters return; a null list is kept as null.
     */
    public ThingHandLandmarkerResult(long timestampMs, List<List<ThingHandNormalizedLandmark>> handLandmarks,
                                     List<List<ThingHandNormalizedLandmark>> handWorldLandmarks, List<List<ThingHandCategory>> handedness) {
        this.timestampMs = timestampMs;
        this.handLandmarks = handLandmarks;
        this.handWorldLandmarks = handWorldLandmarks;
        this.handedness = handedness;
    }

    public long timestampMs() {
        return timestampMs;
    }

    public List<List<ThingHandNormalizedLandmark>> handLandmarks() {
        return handLandmarks;
    }

    /**
     * World landmarks use the same landmark type as the normalized ones.
     */
    public List<List<ThingHandNormalizedLandmark>> handWorldLandmarks() {
        return handWorldLandmarks;
    }

    public List<List<ThingHandCategory>> handedness() {
        return handedness;
    }
}
