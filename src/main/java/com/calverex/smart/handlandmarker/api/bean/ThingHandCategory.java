/* A hand's handedness category ("Left" or "Right") and its score. */
package com.calverex.smart.handlandmarker.api.bean;

public final class ThingHandCategory {
    private final String categoryName;
    private final float score;

    public ThingHandCategory(String categoryName, float score) {
        this.categoryName = categoryName;
        this.score = score;
    }

    public String categoryName() {
        return categoryName;
    }

    public float score() {
        return score;
    }
}
