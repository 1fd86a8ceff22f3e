/*
 * A row of a single-choice list: checked when it is the current value; a value that the device has
 * not confirmed yet shows as not synchronized.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class CheckItem extends NormaItem {
    private String subTitle;
    private boolean checked;
    private boolean notSynchronized;

    public CheckItem(String id, String title, String subTitle, LOCATE locate, boolean checked) {
        super(id, title, locate);
        this.subTitle = subTitle;
        this.checked = checked;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isNotSynchronized() {
        return notSynchronized;
    }

    public void setNotSynchronized(boolean notSynchronized) {
        this.notSynchronized = notSynchronized;
    }
}
