/*
 * One operation-guide video.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Three strings stored as given, null until set; videoSrc and picture are independent, so one can
 * be present without the other.
 */
public class VideoListBean implements Serializable {
    private String title;
    private String picture;
    private String videoSrc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }
}
