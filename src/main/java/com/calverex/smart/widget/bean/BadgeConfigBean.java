/*
 * A style holder for a badge that stores raw colour, corner and font strings plus a border width
 * in dp. Each getter resolves its value on demand: colours through ThingColorUtils, sizes through
 * dp2px, and fonts through ThingFontUtils, whose array gives the size at index 0 and the style at
 * index 1.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;
import com.calverex.smart.utils.ThingFontUtils;

@Keep
public class BadgeConfigBean extends UIBaseBean {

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

    /**
     * 字体
     */
    private String font;

    /**
     * 背景填充颜色
     */
    private String textBgColor;

    /**
     * 文字颜色
     */
    private String textColor;

    public int getBorderColor() {
        return ThingColorUtils.getColor(borderColor);
    }

    public int getBorderWidth(Context context) {
        // borderWidth is kept in dp and converted to pixels on every call, so callers get a
        // density-dependent value.
        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    public int getCornerRadius(Context context) {
        // The corner string is first turned into a dp number by getCorner and then converted to
        // pixels.
        return ThingThemeUtil.dp2px( context, ThingDimenUtils.getCorner(cornerRadius));
    }

    public int getTextBgColor() {
        return ThingColorUtils.getColor(textBgColor);
    }

    public int getTextColor() {
        return ThingColorUtils.getColor(textColor);
    }

    public int getTextSize(Context context) {
        // An empty or null font string gives size 0 without consulting ThingFontUtils. The context
        // argument is not used.
        if (TextUtils.isEmpty(font)) {
            return 0;
        }
        return ThingFontUtils.getFont(font)[0];
    }

    public Typeface getTypeface() {
        // An empty font falls back to Typeface.DEFAULT. Otherwise the style code at index 1 of the
        // font array picks a default typeface of that style.
        if (TextUtils.isEmpty(font)) {
            return Typeface.DEFAULT;
        }
        return Typeface.defaultFromStyle(ThingFontUtils.getFont(font)[1]);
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

    public void setFont(String font) {
        this.font = font;
    }

    public void setTextBgColor(String textBgColor) {
        this.textBgColor = textBgColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
