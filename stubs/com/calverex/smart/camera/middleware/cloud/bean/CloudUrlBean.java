/* Stand-in for the cloud's address of one of its services: the service's key and its domain. */
package com.calverex.smart.camera.middleware.cloud.bean;

public class CloudUrlBean {
    private String key;
    private String appDomain;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getAppDomain() { return appDomain; }
    public void setAppDomain(String appDomain) { this.appDomain = appDomain; }
}
