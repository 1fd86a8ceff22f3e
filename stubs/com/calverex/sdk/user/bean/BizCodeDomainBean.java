/* Stand-in for the user SDK's business domain bean: a business line's app domain and page, as the cloud lists them. */
package com.calverex.sdk.user.bean;

public class BizCodeDomainBean {
    private String appDomain;
    private String uri;
    private String mappedDomain;
    private String path;

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMappedDomain() {
        return mappedDomain;
    }

    public void setMappedDomain(String mappedDomain) {
        this.mappedDomain = mappedDomain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
