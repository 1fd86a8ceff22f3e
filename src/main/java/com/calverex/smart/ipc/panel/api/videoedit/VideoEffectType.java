/*
 * A video edit's effect, by its place in the effect list: none, zoom in on pets, zoom in on people.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

public enum VideoEffectType {
    VIDEO_EFFECT_TYPE_NONE, VIDEO_EFFECT_TYPE_PET, VIDEO_EFFECT_TYPE_HUMAN;

    /** The effect's place in the list. */
    public int getValue() {
        return ordinal();
    }

    /** The effect at this place of the list; none for a place past it. */
    public static VideoEffectType fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : VIDEO_EFFECT_TYPE_NONE;
    }
}
