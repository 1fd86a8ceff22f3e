/*
 * A row with a slider, at its progress.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/**
 * Unlike the final-field rows, both id and progress can be changed after creation; no range is
 * kept here, so a subclass adds min and max.
 */
public class SeekBarItem implements IDisplayableItem {
    private String id;
    private int progress;

    public SeekBarItem(String id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored as given, with no clamping to any range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
