/* Stand-in for the addresses of a span of a device's stored cloud video. */
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

public class CloudUrlsBean {
    private List<String> urls;

    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
}
