/*
 * A row that shows a task in progress (a firmware update): its title and percent done.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class UpdatingItem implements IDisplayableItem {
    private final String id;
    private String title;
    private int progress;

    public UpdatingItem(String id, String title, int progress) {
        this.id = id;
        this.title = title;
        this.progress = progress;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
