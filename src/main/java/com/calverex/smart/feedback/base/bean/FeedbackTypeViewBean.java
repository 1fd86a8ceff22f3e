/*
 * A kind of feedback the user can write about (a device, the app ...): its type and id (hdType,
 * hdId; a device's id for a device) and the name shown.
 */
package com.calverex.smart.feedback.base.bean;

public class FeedbackTypeViewBean {
    private String hdId;
    private int hdType;
    private String title;

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
