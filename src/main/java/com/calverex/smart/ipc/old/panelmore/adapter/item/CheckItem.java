/*
 * A row of a single-choice list, checked when it is the current value.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.item;

public class CheckItem extends NormaItem {
    private boolean checked;

    public CheckItem(String id, String title, NormaItem.LOCATE locate, boolean checked) {
        super(id, title, locate);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
