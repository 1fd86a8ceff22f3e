/*
 * Holds two plain strings for a widget package. MiniAppInfo carries this as widgetInfoVO, and both
 * values stay null until their setters run.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/** The check of a widget package: its nonce and download. */
public class SyneRelInfo {
    private String randomNumber;
    private String codeDownloadUrl;

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }
}
