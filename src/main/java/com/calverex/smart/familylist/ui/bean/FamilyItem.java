package com.calverex.smart.familylist.ui.bean;

/**
 * A family of the home-switch list: its id and name, whether it is the current one, and its deal
 * status (1: an invitation not answered yet).
 */
public class FamilyItem {
    private final long id;
    private final String title;
    private final boolean checked;
    private final int dealStatus;

    public FamilyItem(long id, String title, boolean checked, int dealStatus) {
        this.id = id;
        this.title = title;
        this.checked = checked;
        this.dealStatus = dealStatus;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getDealStatus() {
        return dealStatus;
    }
}
