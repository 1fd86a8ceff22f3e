/*
 * A mini app's tab bar (its config's tabBar): the tabs, and the text, selected text and background
 * colours, each as the mini app writes it, resolved for the mini app's theme (unset, the text
 * is the theme's B1-N1 colour, the selected text the same, the background B1).
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;

import java.util.List;

@Keep
public class MiniAppTabBarConfig {
    private String color;
    private String selectedColor;
    private String backgroundColor;
    private String borderStyle;
    private List<MiniAppTabBarItem> list;
    /** The selected tab's index. */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getColor(String appId) {
        return GZLColorUtil.parseColor(appId, color,
                GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(appId).get_B1_N1_Color()));
    }

    public String getSelectedColor(String appId) {
        return GZLColorUtil.parseColor(appId, selectedColor, getColor(appId));
    }

    public String getBackgroundColor(String appId) {
        return GZLColorUtil.parseColor(appId, backgroundColor,
                GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(appId).get_B1_Color()));
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(String borderStyle) {
        this.borderStyle = borderStyle;
    }

    public List<MiniAppTabBarItem> getList() {
        return list;
    }

    public void setList(List<MiniAppTabBarItem> list) {
        this.list = list;
    }
}
