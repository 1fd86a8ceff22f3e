/*
 * A promotion popup the server asks the app to show once.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Seven independent strings with no checks or defaults, each null until set, so a popup part the
 * server never sent, such as the image or button text, reaches the caller as null.
 */
public class ShowPopBean implements Serializable {
    /**
     * The template id is kept as text, not a number, so any id format the server sends fits
     * unchanged.
     */
    private String templateId;
    private String title;
    private String content;
    private String imgUrl;
    private String btnText;
    private String couponText;
    /**
     * The link is a plain String that is never parsed here, so a malformed value passes through to
     * whoever opens it.
     */
    private String jumpLink;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}
