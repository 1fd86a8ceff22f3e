/*
 * Holds the raw styling settings for the scene automation card: minimum widths as plain ints and
 * colors as strings. They are converted only when read. Each getter runs its conversion on every
 * call, so setters and getters are not symmetric: a setter takes the raw value, while the matching
 * getter returns the result of ThingColorUtils.getColor or ThingThemeUtil.dp2px.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;
import com.calverex.smart.utils.ThingColorUtils;

/**
 * Feature bean of SceneAutoCardView
 */
public class SceneAutoCardViewFeatureBean extends FeatureBaseBean {
    /**
     * The minimum width of the automation card view
     */
    private int minWidth;
    /**
     * The minimum width of the automation card view in pad mode
     */
    private int padMinWidth;
    /**
     * The color theme of the switch if toggle is open
     */
    private String switchOpenColor;
    /**
     * The color theme of the switch if toggle is close
     */
    private String switchCloseColor;
    /**
     * The color of the chevron icon
     */
    private String autoArrowColor;

    public int getAutoArrowColor() {
        return ThingColorUtils.getColor(autoArrowColor);
    }

    /**
     * Needs a Context because the stored minWidth is passed with it to ThingThemeUtil.dp2px, so
     * the result can differ by device even when the stored number is the same.
     */
    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    public int getSwitchCloseColor() {
        return ThingColorUtils.getColor(switchCloseColor);
    }

    public int getSwitchOpenColor() {
        return ThingColorUtils.getColor(switchOpenColor);
    }

    public void setAutoArrowColor(String autoArrowColor) {
        this.autoArrowColor = autoArrowColor;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }

    public void setSwitchCloseColor(String switchCloseColor) {
        this.switchCloseColor = switchCloseColor;
    }

    public void setSwitchOpenColor(String switchOpenColor) {
        this.switchOpenColor = switchOpenColor;
    }
}
