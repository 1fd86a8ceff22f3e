/*
 * The touch area of a page's cover view (a web element drawn over a native view), as the page's
 * script sends it: the cover view's id, its area in the page, and whether it no longer takes
 * touches.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

@Keep
public class CoverViewHotRegion {
    private String id;
    private boolean disabled;
    private ElementArea data = new ElementArea();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public ElementArea getData() {
        return data;
    }

    public void setData(ElementArea data) {
        this.data = data;
    }
}
