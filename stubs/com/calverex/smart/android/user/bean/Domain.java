/*
 * Stand-in for the device SDK's region domain of a user: the region code and the image server.
 */
package com.calverex.smart.android.user.bean;

public class Domain {
    private String regionCode;
    private String thingImagesUrl;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getThingImagesUrl() {
        return thingImagesUrl;
    }

    public void setThingImagesUrl(String thingImagesUrl) {
        this.thingImagesUrl = thingImagesUrl;
    }
}
