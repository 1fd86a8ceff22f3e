/* The video edit's output levels: width, height and bitrate (kbit/s) in each name. */
package com.calverex.smart.camera.panelimpl.videoedit.model;

public enum VideoLevel {
    Level_480_854_1572(0), Level_540_960_2128(1), Level_720_1280_3145(2), Level_1080_1920_3500(3);

    private final int level;

    VideoLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
