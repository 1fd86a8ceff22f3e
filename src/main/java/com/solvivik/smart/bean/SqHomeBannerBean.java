/*
 * One banner of the home tab.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Three strings and an int code stored as given; type reads 0 until set, and this class gives no
 * meaning to its values.
 */
public class SqHomeBannerBean implements Serializable {
    private String id;
    private String picture;
    /**
     * The jump link is kept as an unparsed String, so it is null or malformed exactly as received.
     */
    private String jumpLink;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
