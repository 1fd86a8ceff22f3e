/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): an element's
 * background as its background-color attribute sets it.
 */
package com.zenlafen.tasm.behavior.ui.background;

public class BackgroundManager {
    private int backgroundColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
