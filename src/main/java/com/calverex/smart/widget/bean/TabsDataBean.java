/*
 * A tab strip style that keeps item spacing, font, colour, selection and underline settings as raw
 * strings or dp integers. Each getter resolves on demand: colours through ThingColorUtils,
 * dimension strings through ThingDimenUtils, and pixel sizes through dp2px. Font getters return
 * the unresolved strings.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;

public class TabsDataBean extends UIBaseBean {

    //每个子item之间的padding
    private String itemPadding;
    //每个子item的水平Padding
    private String itemHPadding;
    //每个子item的垂直Padding
    private String itemVPadding;
    //字体
    private String font;
    //字体颜色
    private String color;
    //选中状态字体
    private String selectFont;
    //选中状态字体颜色
    private String selectColor;
    //选中背景颜色
    private String selectBackgroundColor;
    //子item圆角
    private String selectCornerRadius;
    //下划线颜色
    private String slipperColor;
    //下划线宽度
    private int slipperWidth;
    //下划线高度
    private int slipperHeight;
    //item控制大小
    private String itemWidthIncrement;

    public float getItemPadding(Context context) {
        // The pixel value is halved in floating point. For example, if dp2px yields 33 px, this
        // returns 16.5 rather than an integer-truncated 16.
        return ThingThemeUtil.dp2px(context.getApplicationContext(), ThingDimenUtils.getNormalDimen(itemPadding))/2.0F;

    }

    public float getItemHPadding(Context context) {
        // The application context is used for the dp conversion, so any Activity context passed in
        // only serves to reach it.
        return ThingThemeUtil.dp2px(context.getApplicationContext(), ThingDimenUtils.getNormalDimen(itemHPadding));
    }

    public float getItemVPadding(Context context) {
        return ThingThemeUtil.dp2px(context.getApplicationContext(), ThingDimenUtils.getNormalDimen(itemVPadding));
    }


    public int getColor() {
        return ThingColorUtils.getColor(color);
    }

    public String getFont() {
        // The raw font string is returned unparsed, so the caller must resolve size and style
        // itself.
        return font;
    }

    public String getSelectFont() {
        return selectFont;
    }

    public int getSelectColor() {
        return ThingColorUtils.getColor(selectColor);
    }

    public int getSelectBackgroundColor() {
        return ThingColorUtils.getColor(selectBackgroundColor);
    }

    public float getSelectCornerRadius(Context context) {
        // The corner string goes through getCorner and then dp2px, and the int result is widened
        // to float.
        return ThingThemeUtil.dp2px(context.getApplicationContext(), ThingDimenUtils.getCorner(selectCornerRadius));
    }

    public int getSlipperColor() {
        return ThingColorUtils.getColor(slipperColor);
    }

    public int getSlipperWidth(Context context) {
        // slipperWidth is stored as plain dp, so a value of 0 converts to 0 px. Unlike the padding
        // getters, this uses the context exactly as given.
        return ThingThemeUtil.dp2px(context, slipperWidth);
    }

    public int getSlipperHeight(Context context) {
        // slipperHeight is converted the same way as slipperWidth, with the context passed
        // straight through.
        return ThingThemeUtil.dp2px(context, slipperHeight);
    }

    public float getItemWidthIncrement() {
        // Unlike the other dimensions, this value has no dp2px conversion, so it stays in the unit
        // that getNormalDimen returns.
        return ThingDimenUtils.getNormalDimen(itemWidthIncrement);
    }

    public void setItemPadding(String itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setItemHPadding(String itemHPadding) {
        this.itemHPadding = itemHPadding;
    }

    public void setItemVPadding(String itemVPadding) {
        this.itemVPadding = itemVPadding;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSelectFont(String selectFont) {
        this.selectFont = selectFont;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectBackgroundColor(String selectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
    }

    public void setSelectCornerRadius(String selectCornerRadius) {
        this.selectCornerRadius = selectCornerRadius;
    }

    public void setSlipperColor(String slipperColor) {
        this.slipperColor = slipperColor;
    }

    public void setSlipperWidth(int slipperWidth) {
        this.slipperWidth = slipperWidth;
    }

    public void setSlipperHeight(int slipperHeight) {
        this.slipperHeight = slipperHeight;
    }

    public void setItemWidthIncrement(String itemWidthIncrement) {
        this.itemWidthIncrement = itemWidthIncrement;
    }
}
