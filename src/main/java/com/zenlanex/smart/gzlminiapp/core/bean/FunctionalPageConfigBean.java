/*
 * A functional page that a mini app's config names (functionalPages: key to page): the function
 * app's appId, its entry code and the page key.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;


import androidx.annotation.Keep;

@Keep
public class FunctionalPageConfigBean {
    private String key;
    private String appId;
    private String entryCode;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

}
