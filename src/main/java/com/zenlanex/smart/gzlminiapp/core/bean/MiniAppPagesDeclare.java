/*
 * Holds a mini app's page declaration in four plain fields, and MiniAppInfo carries it as
 * pagesDeclare. Each map is stored and returned as the same reference, with nothing copied or
 * defaulted, so an unset map reads as null.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.Map;

/** A mini app's declared pages: its entry page, each page's sub package and page redirects. */
public class MiniAppPagesDeclare {
    private String entryPagePath;
    private Map<String, MiniAppPageInfoBean> pages;
    private Map<String, MiniAppSubPackageInfo> subPackageMap;
    /**
     * Both key and value are strings, and the class applies no redirect itself; it only holds the
     * map.
     */
    private Map<String, String> pagesRedirect;

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public Map<String, MiniAppPageInfoBean> getPages() {
        return pages;
    }

    public void setPages(Map<String, MiniAppPageInfoBean> pages) {
        this.pages = pages;
    }

    public Map<String, MiniAppSubPackageInfo> getSubPackageMap() {
        return subPackageMap;
    }

    public void setSubPackageMap(Map<String, MiniAppSubPackageInfo> subPackageMap) {
        this.subPackageMap = subPackageMap;
    }

    public Map<String, String> getPagesRedirect() {
        return pagesRedirect;
    }

    public void setPagesRedirect(Map<String, String> pagesRedirect) {
        this.pagesRedirect = pagesRedirect;
    }
}
