/*
 * The UI kit's label styling: border, fill, corners and the theme style of a text view.
 */
package com.calverex.smart.widget.api;

import android.content.res.ColorStateList;

public interface IThingLabelConfig {
    void setBorderColor(int borderColor);

    void setBorderColor(ColorStateList colors);

    void setBorderWidthInPx(float borderWidth);

    void setCornerRadiusInPx(float cornerRadiusInPx);

    void setFillColor(int fillColor);

    void setFillColor(ColorStateList colors);

    void setThemeId(String thingThemeId);
}
