/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.shadow;

public enum MeasureMode {
    UNDEFINED, EXACTLY, AT_MOST;

    public static MeasureMode fromInt(int value) {
        return values()[value];
    }
}
