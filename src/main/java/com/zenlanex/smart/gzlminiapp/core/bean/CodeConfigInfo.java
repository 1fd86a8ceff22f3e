package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * What an entry code opens, as the cloud's code configuration says: the mini app, its channel and
 * version, the page, and whether it supports tablets (the widget cards show only those on a pad).
 */
public class CodeConfigInfo {
    private String entranceCode;
    private String miniprogramId;
    private String channelId;
    private String miniprogramVersion;
    private String miniprogramPath;
    private boolean supportPad;

    public String getEntranceCode() {
        return entranceCode;
    }

    public void setEntranceCode(String entranceCode) {
        this.entranceCode = entranceCode;
    }

    public String getMiniprogramId() {
        return miniprogramId;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMiniprogramVersion() {
        return miniprogramVersion;
    }

    public void setMiniprogramVersion(String miniprogramVersion) {
        this.miniprogramVersion = miniprogramVersion;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public boolean isSupportPad() {
        return supportPad;
    }

    public void setSupportPad(boolean supportPad) {
        this.supportPad = supportPad;
    }
}
