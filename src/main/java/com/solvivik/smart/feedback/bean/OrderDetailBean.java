/*
 * One feedback ticket in full: its description, attached image URLs, status, creation time and
 * the messages exchanged on it.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This is the data of getOrderDetail's answer. Any field the server leaves out stays null, or 0
 * for status, so callers check before use.
 */
public class OrderDetailBean implements Serializable {
    private String description;
    private List<String> attachments;
    private int status;
    private String createTime;
    /**
     * The getters hand out the held lists themselves, so a caller that edits a returned list edits
     * this bean.
     */
    private List<OrderDetailItemBean> messageRecords;

    /**
     * Returns null when the answer carries no description.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<OrderDetailItemBean> getMessageRecords() {
        return messageRecords;
    }

    public void setMessageRecords(List<OrderDetailItemBean> messageRecords) {
        this.messageRecords = messageRecords;
    }
}
