/*
 * One message on a feedback ticket: who sent it ("customer" or support), its text, images and time.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This is one element of OrderDetailBean.getMessageRecords, kept in the order the server sent
 * them.
 */
public class OrderDetailItemBean implements Serializable {
    /**
     * The bean keeps whatever text the server sends and checks no value. Callers compare it with
     * equals, not ==.
     */
    private String sendType;
    private String content;
    /**
     * This is null or empty for a text-only message. The getter returns this same list.
     */
    private List<String> attachments;
    private String sendTime;

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
