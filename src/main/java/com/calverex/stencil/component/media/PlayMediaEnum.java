package com.calverex.stencil.component.media;

/**
 * The sounds the app plays, by their code: a common notice, a doorbell's ring (1), or a security
 * alarm (13), and a doorbell call's long ring (no push code); medialFile is the sound's URI (the
 * phone's notification, ringtone or alarm sound).
 */
public enum PlayMediaEnum {
    COMMON(0, "content://settings/system/notification_sound"),
    DOORBELL(1, "content://settings/system/ringtone"),
    SECURITY_ALARM(13, "content://settings/system/alarm_alert"),
    LONGBELL(-1, "content://settings/system/ringtone");

    private final int type;
    public final String medialFile;

    PlayMediaEnum(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    public int getType() {
        return type;
    }

    /** The sound of the code; an unknown code plays the common one. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) return media;
        }
        return COMMON;
    }
}
