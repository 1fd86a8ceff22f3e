/*
 * One picture or video of a banner; type 1 is a video.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

public class ShopBannerBean implements Serializable {
    private String picture;
    private int type;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
