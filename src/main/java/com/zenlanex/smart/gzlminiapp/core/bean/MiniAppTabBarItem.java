/*
 * One tab of a mini app's tab bar: its page and its title and icons.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;


import androidx.annotation.Keep;

@Keep
public class MiniAppTabBarItem {
    private String pagePath;
    private String text;
    private String iconPath;
    private String selectedIconPath;

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    /** The text is treated as an i18n key and looked up for the given mini app. */
    public String getText(MiniApp miniApp) {
        return GZLMiniAppUtil.getLangStringByI18nKey(miniApp, text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getSelectedIconPath() {
        return selectedIconPath;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }

}
