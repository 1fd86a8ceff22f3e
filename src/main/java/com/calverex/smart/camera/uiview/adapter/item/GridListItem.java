/*
 * A row of third-party entries shown as a grid, in the page's theme.
 */
package com.calverex.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.List;

public class GridListItem implements IDisplayableItem<Object> {
    private final String id;
    /**
     * The entries as the caller passed them; the list is stored without a copy, so later changes
     * the caller makes to that list show in this row.
     */
    private final List<ThirdControlBean> subObjects;
    /**
     * A theme id that the row only carries for whoever draws it; no check or default is applied
     * here.
     */
    private final int curThemeId;

    public GridListItem(String id, List<ThirdControlBean> subObjects, int curThemeId) {
        this.id = id;
        this.subObjects = subObjects;
        this.curThemeId = curThemeId;
    }

    @Override
    public String getId() {
        return id;
    }

    public List<ThirdControlBean> getSubObjects() {
        return subObjects;
    }

    public int getCurThemeId() {
        return curThemeId;
    }
}
