/*
 * One feedback conversation of the user: its id and type (hdId, hdType), its title (the type's
 * name), the last message and when it was last written (ms).
 */
package com.calverex.smart.feedback.base.bean;

public class FeedbackTalkBean {
    private String hdId;
    private int hdType;
    private String title;
    private String content;
    private long ctime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
