/*
 * Large-screen layout modes, each tied to a lowercase config string. fromString matches
 * case-insensitively, so "FullScreen" gives FULLSCREEN, while null, empty or unknown text gives
 * CONTAINED.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

public enum LargeScreenDisplayMode {
    FULLSCREEN("fullscreen"),
    CONTAINED("contained");

    private final String value;

    LargeScreenDisplayMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static LargeScreenDisplayMode fromString(String value) {
        if (value == null || value.isEmpty()) {
            return CONTAINED; // 默认为 CONTAINED
        }
        for (LargeScreenDisplayMode mode : LargeScreenDisplayMode.values()) {
            if (mode.getValue().equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return CONTAINED; // 默认返回 CONTAINED 如果没有匹配项
    }
}
