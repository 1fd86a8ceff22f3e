/* The cloud storage banner of a camera's pages: its title, its text and its picture's address. */
package com.calverex.smart.ipc.panel.api.playback.banner;

/**
 * CameraCloudBannerApi names this class as the type of its banner request's answer, so the fields
 * are filled from that reply; the class keeps the implicit no-argument constructor and a setter
 * for each field.
 */
public class CameraCloudBannerBean {
    /**
     * title, desc and imageUrl make up the camera pages' banner, kept apart from the
     * video-prefixed fields below, which belong to the message viewers' banner.
     */
    private String title;
    private String desc;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Any string field the reply left out stays null, since no default is assigned, so callers
     * check it before showing it.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The message viewers' banner: shown when 1, its title, text and picture; a tap buys the cloud storage (access type 0) or opens its page (1). */
    private int videoCloudStorageBanner;
    private String videoBannerTitle;
    private String videoBannerDesc;
    private String videoBannerImgUrl;
    /**
     * An unset type stays 0, the buy action, so a reply without it still gives a tap something to
     * do.
     */
    private int videoAccessType;
    private String videoAccessUrl;

    /**
     * When unset, this int is 0 rather than 1, so the message viewers' banner stays hidden.
     */
    public int getVideoCloudStorageBanner() {
        return videoCloudStorageBanner;
    }

    public void setVideoCloudStorageBanner(int videoCloudStorageBanner) {
        this.videoCloudStorageBanner = videoCloudStorageBanner;
    }

    public String getVideoBannerTitle() {
        return videoBannerTitle;
    }

    public void setVideoBannerTitle(String videoBannerTitle) {
        this.videoBannerTitle = videoBannerTitle;
    }

    public String getVideoBannerDesc() {
        return videoBannerDesc;
    }

    public void setVideoBannerDesc(String videoBannerDesc) {
        this.videoBannerDesc = videoBannerDesc;
    }

    public String getVideoBannerImgUrl() {
        return videoBannerImgUrl;
    }

    public void setVideoBannerImgUrl(String videoBannerImgUrl) {
        this.videoBannerImgUrl = videoBannerImgUrl;
    }

    public int getVideoAccessType() {
        return videoAccessType;
    }

    public void setVideoAccessType(int videoAccessType) {
        this.videoAccessType = videoAccessType;
    }

    public String getVideoAccessUrl() {
        return videoAccessUrl;
    }

    public void setVideoAccessUrl(String videoAccessUrl) {
        this.videoAccessUrl = videoAccessUrl;
    }
}
