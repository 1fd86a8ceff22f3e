/* The cloud storage banner of a camera's pages: its title, its text and its picture's address. */
package com.calverex.smart.ipc.panel.api.playback.banner;

public class CameraCloudBannerBean {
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
