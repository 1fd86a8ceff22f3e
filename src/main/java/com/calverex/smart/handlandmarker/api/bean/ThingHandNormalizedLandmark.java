/* A hand landmark: x, y, z and, where known, its visibility and presence. */
package com.calverex.smart.handlandmarker.api.bean;

import java.util.Optional;

public final class ThingHandNormalizedLandmark {
    private final float x;
    private final float y;
    private final float z;
    /**
     * Optional.empty() marks an unknown visibility or presence. A null passed to the constructor
     * is kept as null, so these getters can then return null.
     */
    private final Optional<Float> visibility;
    private final Optional<Float> presence;

    /**
     * The coordinates are stored as given, with no range check.
     */
    public ThingHandNormalizedLandmark(float x, float y, float z, Optional<Float> visibility, Optional<Float> presence) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.visibility = visibility;
        this.presence = presence;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    public Optional<Float> visibility() {
        return visibility;
    }

    public Optional<Float> presence() {
        return presence;
    }
}
