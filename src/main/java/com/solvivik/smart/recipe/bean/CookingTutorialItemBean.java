/*
 * One cooking-course video: id, title, cover, video source and view count.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

/**
 * Plain serializable holder; unset numeric fields read 0 and unset strings read null.
 */
public class CookingTutorialItemBean implements Serializable {
    /**
     * Numeric id, unlike the string ids of the forum beans.
     */
    private long id;
    private String title;
    private String videoCoverSrc;
    private String videoSrc;
    /**
     * View count; 0 when never set.
     */
    private int hits;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoCoverSrc() {
        return videoCoverSrc;
    }

    public void setVideoCoverSrc(String videoCoverSrc) {
        this.videoCoverSrc = videoCoverSrc;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }
}
