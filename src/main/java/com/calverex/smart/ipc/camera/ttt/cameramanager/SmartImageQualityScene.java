/*
 * Lists the screens where smart image quality appears, pairs each with a string key, and converts
 * between constants and keys through getKey and fromKey, with NONE as the catch-all.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

/**
 * Smart image quality scene for feedback.
 */
public enum SmartImageQualityScene {

    /**
     * Smart image quality is displayed during the preview process.
     */
    IN_PREVIEW("inPreview"),

    /**
     * Smart image quality is displayed during the message list.
     */
    IN_MESSAGE("inMessage"),


    /**
     * Smart image quality is displayed during the playback process.
     */
    IN_PLAYBACK("inPlayback"),


    /**
     * Smart picture quality is shown in the cloud data directory.
     */
    IN_CLOUD_DATA("inCloudData"),

    /**
     * None of the above scenarios.
     */
    NONE("");

    private final String key;

    SmartImageQualityScene(String name) {
        this.key = name;
    }

    /**
     * Matching is exact and case-sensitive, and a null key, an unknown key or a different case all
     * give NONE; for example, "InPreview" returns NONE. The case labels repeat the constructor
     * arguments, so a new constant needs its own case here as well.
     */
    public static SmartImageQualityScene fromKey(String key) {
        if (key == null) {
            return NONE;
        }
        switch (key) {
            case "inPreview":
                return IN_PREVIEW;
            case "inMessage":
                return IN_MESSAGE;
            case "inPlayback":
                return IN_PLAYBACK;
            case "inCloudData":
                return IN_CLOUD_DATA;
            default:
                return NONE;
        }
    }

    public String getKey() {
        return key;
    }
}
