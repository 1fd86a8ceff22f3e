/*
 * A widget card's style: its name and its height as a share of its width. The widget view lays
 * "tiny_*" cards a third of the row wide, "small_*" cards half of it, and "middle" (half as tall as
 * wide), "large" (square) and "custom" cards across the whole row. Written from the widget view,
 * the snapshot cache, the debug page and the card providers, which read a style by its name or by a
 * bare ratio.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.text.TextUtils;

public final class GodzillaSyneRelStyle {
    public static final GodzillaSyneRelStyle MIDDLE = new GodzillaSyneRelStyle("middle", 0.5f);
    public static final GodzillaSyneRelStyle LARGE = new GodzillaSyneRelStyle("large", 1.0f);

    private final String name;
    private final float ratio;

    private GodzillaSyneRelStyle(String name, float ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    /** A card across the whole row whose height is its width times the ratio. */
    public static GodzillaSyneRelStyle CUSTOM(float ratio) {
        return new GodzillaSyneRelStyle("custom", ratio);
    }

    /**
     * "middle" and "large" give those styles; a "tiny_" or "small_" name keeps its name as a square
     * card; a bare number is a custom ratio; anything else is a square custom card.
     */
    public static GodzillaSyneRelStyle getStyleByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return CUSTOM(1.0f);
        }
        if (MIDDLE.name.equals(name)) {
            return MIDDLE;
        }
        if (LARGE.name.equals(name)) {
            return LARGE;
        }
        if (name.startsWith("tiny_") || name.startsWith("small_")) {
            return new GodzillaSyneRelStyle(name, 1.0f);
        }
        try {
            return CUSTOM(Float.parseFloat(name));
        } catch (NumberFormatException e) {
            return CUSTOM(1.0f);
        }
    }

    public String getName() {
        return name;
    }

    public float getRatio() {
        return ratio;
    }
}
