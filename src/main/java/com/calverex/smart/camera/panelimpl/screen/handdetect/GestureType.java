/*
 * The hand gestures the screen camera's call reacts to: a label (also the folder of its effect's
 * frames) and the code the native gesture classifier gives it; NONE is no gesture.
 */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

public enum GestureType {
    NONE("none", 0),
    OK("ok", 1),
    OPEN_PALM("open_palm", 2),
    FIST("fist", 3),
    FINGER_HEART("finger_heart", 4),
    PEACE("peace", 5),
    THUMBS_UP("thumbs_up", 6),
    THUMBS_DOWN("thumbs_down", 7);

    private final String label;
    private final int cppCode;

    GestureType(String label, int cppCode) {
        this.label = label;
        this.cppCode = cppCode;
    }

    public String getLabel() {
        return label;
    }

    public int getCppCode() {
        return cppCode;
    }
}
