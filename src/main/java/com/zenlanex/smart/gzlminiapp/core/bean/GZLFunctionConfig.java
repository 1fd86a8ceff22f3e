/*
 * A function app's own config (its package's app config, GZLFunctionalConfigManager parses it):
 * its pages by path, the pages it opens to other mini apps (alias to path) and whether its pages
 * hide the capsule's menu.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class GZLFunctionConfig {
    private Map<String, MiniAppPageConfig> pages;
    private Map<String, String> publicPages;
    private boolean menuHidden;

    public Map<String, MiniAppPageConfig> getPages() {
        return pages;
    }

    public void setPages(Map<String, MiniAppPageConfig> pages) {
        this.pages = pages;
    }

    public Map<String, String> getPublicPages() {
        return publicPages;
    }

    public void setPublicPages(Map<String, String> publicPages) {
        this.publicPages = publicPages;
    }

    public boolean getMenuHidden() {
        return menuHidden;
    }

    public void setMenuHidden(boolean menuHidden) {
        this.menuHidden = menuHidden;
    }
}
