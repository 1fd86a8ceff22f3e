/*
 * A row with an icon and a title that opens something when tapped; it may carry a red dot.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class ClickAndIconWithRedDotItem extends NormaItem {
    private int iconResId;
    /**
     * Clickable and showing its arrow by default, unlike the red dot, which the constructor sets.
     */
    private boolean clickable = true;
    private boolean showArrow = true;
    private boolean showRedDot;

    public ClickAndIconWithRedDotItem(String id, String title, int iconResId, boolean showRedDot) {
        // The locate is always SINGLE, so callers cannot place this row at another position.
        super(id, title, LOCATE.SINGLE);
        this.iconResId = iconResId;
        this.showRedDot = showRedDot;
    }

    /**
     * The icon resource has no setter, so it stays as given to the constructor.
     */
    public int getIconResId() {
        return iconResId;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
