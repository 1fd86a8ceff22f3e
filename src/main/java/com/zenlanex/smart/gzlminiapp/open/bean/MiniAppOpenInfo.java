/*
 * A plain mutable bean: each field has a getter and a setter that store and return it as given,
 * with no checks or defaults.
 */
package com.zenlanex.smart.gzlminiapp.open.bean;

import java.util.Map;

/**
 * A mini app the user opened, as the opened-apps cache keeps it (JSON through fastjson): its id,
 * name, type, version, entry code, the route that opens it again and its launch parameters.
 */
public class MiniAppOpenInfo {
    /**
     * fastjson names the JSON keys after the accessors, so renaming a getter or setter changes the
     * key, and records written under the old name no longer fill it.
     */
    private String miniprogramId;
    private String miniprogramName;
    /**
     * Boxed, like timestamp, so a value absent from the JSON stays null rather than 0; unboxing a
     * null here throws.
     */
    private Integer miniprogramType;
    private String miniprogramVersion;
    private String entryCode;
    private String url;
    private Long timestamp;
    private Map<String, Object> params;

    public String getMiniprogramId() {
        return miniprogramId;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public String getMiniprogramName() {
        return miniprogramName;
    }

    public void setMiniprogramName(String miniprogramName) {
        this.miniprogramName = miniprogramName;
    }

    public Integer getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(Integer miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public String getMiniprogramVersion() {
        return miniprogramVersion;
    }

    public void setMiniprogramVersion(String miniprogramVersion) {
        this.miniprogramVersion = miniprogramVersion;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map, or to what getParams returns,
     * show in this record.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
