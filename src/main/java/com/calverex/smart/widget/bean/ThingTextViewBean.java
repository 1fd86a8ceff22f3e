/*
 * A text view style holding colour, border, shadow, alignment, overflow, line count, font, line
 * spacing and corner settings. Strings are resolved on demand through ThingColorUtils,
 * ThingDimenUtils and ThingFontUtils, and dp integers through dp2px. Unset values give sentinels,
 * such as 0, null, -1 or a default supplied by the caller, so callers can keep their own styling.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;
import com.calverex.smart.utils.ThingFontUtils;

@Keep
public class ThingTextViewBean extends UIBaseBean {

    private String color;

    private String borderColor;
    /**
     * 边框宽度,单位dp
     */
    private int borderWidth;

    /**
     * 阴影偏移
     */
    private int shadowOffset;

    /**
     * 阴影透明度
     */
    private float shadowOpacity;

    /**
     * 阴影颜色
     */
    private String shadowColor;

    /**
     * 阴影半径, 单位dp
     */
    private int shadowRadius;

    /**
     * 文字对齐
     * 0: align-left
     * 1: align-center
     * 2: align-right
     */
    private int textAlign = -1;

    /**
     * 设置内容溢出的情况
     */
    private int textOverflow = -1;

    /**
     * 设置显示几行
     */
    private int numberOfLines = 1;

    /**
     * 字体
     */
    private String font;
    
    /**
     * 行距
     */
    private String lineSpace;
    
    /**
     * 圆角
     */
    private String cornerRadius;

    public int getBorderBGColor() {
        // This returns the parsed colour int, while getBorderColor returns the raw string. An
        // empty or null string gives 0.
        if (TextUtils.isEmpty(borderColor)) {
            return 0;
        }
        return ThingColorUtils.getColor(borderColor);
    }

    public String getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        // This returns the stored dp number. The Context overload converts it to pixels.
        return borderWidth;
    }

    public int getBorderWidth(Context context) {
        // A zero width skips dp2px and returns 0 directly.
        if (borderWidth == 0) {
            return 0;
        }

        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }

    public int getShadowColor() {
        if (TextUtils.isEmpty(shadowColor)) {
            return 0;
        }
        return ThingColorUtils.getColor(shadowColor);
    }

    public int getShadowRadius(Context context) {
        // Like the border width, a zero radius returns 0 without converting dp to pixels.
        if (shadowRadius == 0) {
            return 0;
        }
        return ThingThemeUtil.dp2px(context, shadowRadius);
    }

    public int getColor() {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        return ThingColorUtils.getColor(color);
    }

    public String getFont() {
        return font;
    }

    public int getTextSize(Context context) {
        if (TextUtils.isEmpty(font)) {
            return 0;
        }
        // The size is element 0 of the parsed font array. The context is not used.
        return ThingFontUtils.getFont(font)[0];
    }

    public int getTypeStype() {
        // This returns the raw style code at index 1 of the font array, or 0 when no font is set.
        if (TextUtils.isEmpty(font)) {
            return 0;
        }
        return ThingFontUtils.getFont(font)[1];
    }

    public Typeface getTypeface() {
        if (TextUtils.isEmpty(font)) {
            // With no font this returns null rather than a default typeface, so callers must check
            // for it.
            return null;
        }
        return Typeface.defaultFromStyle(ThingFontUtils.getFont(font)[1]);
    }

    public int getTextAlign() {
        return textAlign;
    }

    public int getTextOverflow() {
        return textOverflow;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public int gravity(int def) {
        // For example, textAlign 1 gives Gravity.CENTER, while the unset -1 or any value above 2
        // falls through to def.
        switch (textAlign) {
            case 0:
                return Gravity.START;
            case 1:
                return Gravity.CENTER;
            case 2:
                return Gravity.END;
        }
        return def;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextOverflow(int textOverflow) {
        this.textOverflow = textOverflow;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public int getCornerRadius(Context context, int def) {
        // Only null falls back to def. An empty string still goes through getCorner and dp2px.
        if (cornerRadius == null) {
            return def;
        }
        return ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner(cornerRadius));
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setLineSpace(String lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getLineSpace(Context context) {
        // A value that isFloat accepts is parsed directly, and any other value is resolved through
        // getNormalDimen. Either result is truncated to int with no dp conversion, so "4.5" gives
        // 4. The context is unused.
        return (int) (ThingDimenUtils.isFloat(lineSpace) ? Float.parseFloat(lineSpace) : ThingDimenUtils.getNormalDimen(lineSpace));
    }
}
