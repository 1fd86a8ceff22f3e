/*
 * A row with a progress bar and a text (such as a storage card's use).
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class ProgressItem implements IDisplayableItem<Object> {
    private final String id;
    private int progress;
    private String text;

    public ProgressItem(String id, int progress, String text) {
        this.id = id;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }
}
