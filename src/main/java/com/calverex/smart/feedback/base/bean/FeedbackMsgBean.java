/*
 * One message of a feedback conversation: its text, the contact left with it, whether the
 * service wrote it (type 1: a reply; 0: the user's) and when (ms).
 */
package com.calverex.smart.feedback.base.bean;

public class FeedbackMsgBean {
    public static final int TYPE_USER = 0;
    public static final int TYPE_REPLY = 1;

    private String content;
    private String contact;
    private int type;
    private long ctime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
