/*
 * A slider row between a minimum and a maximum.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class SeekBarSubItem extends SeekBarItem {
    private final int min;
    private final int max;

    public SeekBarSubItem(String id, int progress, int min, int max) {
        super(id, progress);
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
