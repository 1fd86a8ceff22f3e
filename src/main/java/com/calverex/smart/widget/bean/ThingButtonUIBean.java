package com.calverex.smart.widget.bean;

import androidx.annotation.Keep;

/** A button theme style: where the icon sits (ThingButton.ICON_GRAVITY_*), when the style says so. */
@Keep
public class ThingButtonUIBean {

    private Integer imagePosition;

    public void setImagePosition(Integer imagePosition) {
        this.imagePosition = imagePosition;
    }

    /** The style's icon position, or the given one when the style sets none. */
    public int getImagePosition(int defaultPosition) {
        return imagePosition != null ? imagePosition : defaultPosition;
    }
}
