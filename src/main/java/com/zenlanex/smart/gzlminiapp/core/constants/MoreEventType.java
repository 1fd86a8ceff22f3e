package com.zenlanex.smart.gzlminiapp.core.constants;

/**
 * What the capsule's "more" button opens, told to the mini app's JS as App.onMoreEvent's type: the
 * board menu, or a device panel's detail page (the native one, or a settings plugin of the panel).
 */
public enum MoreEventType {
    TYPE_BOARD("board"),
    TYPE_DEVICEDETAIL_NATIVE("deviceDetailNative"),
    TYPE_DEVICEDETAIL_PLUGIN("deviceDetailPlugin");

    private final String type;

    MoreEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
