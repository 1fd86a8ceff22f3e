package com.calverex.stencil.component.media;

/**
 * The sounds the app plays, by their code: a common notice, or a security alarm (13).
 */
public enum PlayMediaEnum {
    COMMON(0),
    SECURITY_ALARM(13);

    private final int type;

    PlayMediaEnum(int type) {
        this.type = type;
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
