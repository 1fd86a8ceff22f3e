/*
 * Holds the data for one grid entry: a view type, a span count, a title and a category bean, each
 * set and read through plain accessors. The two int constants are there for comparing with
 * viewType. Nothing restricts viewType to them, and an unset instance has viewType 0, which equals
 * TYPE_TITLE.
 */
package com.calverex.smart.activator.ui.kit.bean;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;

public class GrideData {

    /**
     * Values 0 and 1; a caller compares viewType against these to tell a title entry from a
     * content entry.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONYENT = 1;

    private int viewType;

    /**
     * Starts at 0 until setSpanCount is called; no range is enforced.
     */
    private int spanCount;

    private String title;

    /**
     * May stay null; no setter or getter checks it.
     */
    private CategoryLevelThirdBean categoryLevelThirdBean;

    public CategoryLevelThirdBean getCategoryLevelThirdBean() {
        return categoryLevelThirdBean;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCategoryLevelThirdBean(CategoryLevelThirdBean categoryLevelThirdBean) {
        this.categoryLevelThirdBean = categoryLevelThirdBean;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Leaves out categoryLevelThirdBean, so two entries with different beans can print the
        // same text.
        return "GrideData{" +
                "viewType=" + viewType +
                ", spanCount=" + spanCount +
                ", title='" + title + '\'' +
                '}';
    }
}
