package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * The mini-app JS framework (jssdk) release that a mini app runs on: its version, download address,
 * the random number that names its folder, and its release status (preview, gray, product; 255 for a
 * debug framework).
 */
public class MiniAppFrameworkInfo {
    private String jssdkVersion;
    private String jssdkUrl;
    private String randomNumber;
    private int versionStatus;

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public String getJssdkUrl() {
        return jssdkUrl;
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }
}
