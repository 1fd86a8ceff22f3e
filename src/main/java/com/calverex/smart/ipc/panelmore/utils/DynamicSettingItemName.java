/*
 * The camera settings page's row types that a host may order or hide, by name, in their default
 * order.
 */
package com.calverex.smart.ipc.panelmore.utils;

public enum DynamicSettingItemName {
    NOTIFICARION("notification"),
    RECORD("record"),
    RECORDING_TIME("recording_time"),
    PRIVACY_ZONE("privacy_zone"),
    COLLISION_ALERT("collision_alert"),
    PARKING_MODE("parking_mode"),
    EMERGENCY_VIDEO_SENSITIVITY("emergency_video_sensitivity"),
    RECORDER_SPEAKER_VOL("recorder_speaker_vol"),
    BACKUP_NETWORK("backup_network");

    private final String name;

    DynamicSettingItemName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
