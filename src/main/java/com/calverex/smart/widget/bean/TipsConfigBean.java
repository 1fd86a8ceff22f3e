/*
 * A tooltip style that keeps a border colour, a border width in dp and a corner string, and
 * resolves each one on demand.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;

@Keep
public class TipsConfigBean extends UIBaseBean {

    /**
     * 边框颜色
     */
    private String borderColor;

    /**
     *  边框宽度,单位dp
     */
    private int borderWidth;

    /**
     * 圆角
     */
    private String cornerRadius;

    public int getBorderColor() {
        return ThingColorUtils.getColor(borderColor);
    }

    public int getBorderWidth(Context context) {
        // borderWidth is stored in dp and converted to pixels with the context given on each call.
        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    public int getCornerRadius(Context context) {
        // The corner string is resolved to dp by getCorner and then converted to pixels.
        return ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner(cornerRadius));
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
