/*
 * Stand-in for the device SDK's Domain bean of a user: the addresses of the region's servers; here
 * the image server's.
 */
package com.calverex.smart.android.user.bean;

public class Domain {
    private String thingImagesUrl;

    public String getThingImagesUrl() {
        return thingImagesUrl;
    }

    public void setThingImagesUrl(String thingImagesUrl) {
        this.thingImagesUrl = thingImagesUrl;
    }
}
