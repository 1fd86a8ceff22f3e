/*
 * The picture of a push message: its thumbnail and big image addresses, and whether the image is
 * encrypted (1).
 */
package com.calverex.smart.api.bean;

public class PushImageInfoBean {
    private String thumbnail;
    private String bigImage;
    private int encrypted;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public int getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(int encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public String toString() {
        return "PushImageInfoBean{thumbnail=" + thumbnail + ", bigImage=" + bigImage + ", encrypted=" + encrypted + '}';
    }
}
