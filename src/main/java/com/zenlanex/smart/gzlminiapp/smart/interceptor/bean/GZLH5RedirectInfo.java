/*
 * A business line's redirect of its H5 pages to a mini app (the configuration's "matchBiz" rows):
 * the mini app's entry code, the path prefix its pages sit under, and the H5 paths mapped to mini
 * app pages (an empty page is derived from the path).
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
