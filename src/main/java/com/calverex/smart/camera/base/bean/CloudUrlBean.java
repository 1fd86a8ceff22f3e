/*
 * One web domain of the app's cloud services: its business key (such as "ipc") and its domain.
 */
package com.calverex.smart.camera.base.bean;

public class CloudUrlBean {
    private String key;
    private String appDomain;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }
}
