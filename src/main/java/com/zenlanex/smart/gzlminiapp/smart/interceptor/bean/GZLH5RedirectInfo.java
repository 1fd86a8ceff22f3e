/*
 * How the H5 pages of one business line open as a mini app (the remote config's
 * "miniApp:redirectMatch" matchBiz, by business code): the mini app's entry code, the path prefix
 * of the pages, and each page path's mini-app page.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor.bean;

import java.util.Map;

public class GZLH5RedirectInfo {
    private String entryCode;
    private String prefix;
    private Map<String, String> mappingPages;

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Map<String, String> getMappingPages() {
        return mappingPages;
    }

    public void setMappingPages(Map<String, String> mappingPages) {
        this.mappingPages = mappingPages;
    }
}
