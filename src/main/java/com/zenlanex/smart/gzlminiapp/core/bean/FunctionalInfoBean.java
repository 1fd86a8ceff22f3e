/*
 * Holds three strings for a functional page package through plain getters and setters. MiniAppInfo
 * carries it as functionalInfoVO, and each value stays null until its setter runs.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/** The check of a functional page package: its nonce, signature and download. */
public class FunctionalInfoBean {
    private String randomNumber;
    private String sign;
    private String codeDownloadUrl;

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }
}
