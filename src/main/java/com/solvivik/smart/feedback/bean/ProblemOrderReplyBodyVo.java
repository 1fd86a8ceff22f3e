/*
 * A reply to a feedback ticket as the server takes it.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The caller fills this object and passes it as the body of FeedbackApi.replyProblemOrder.
 */
public class ProblemOrderReplyBodyVo implements Serializable {
    private String content;
    private String sendType;
    private List<String> attachments;
    /**
     * Stays false unless setSyncToEmail is called.
     */
    private boolean syncToEmail;
    private String sendUserId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    /** The attachments' URLs as the upload gives them; null for none. */
    public void setAttachments(String[] attachments) {
        // Arrays.asList wraps the array without copying it, so the list is fixed-size and writes
        // through. For example, {"a","b"} gives a size-2 list, and add or remove on getAttachments
        // throws UnsupportedOperationException.
        this.attachments = attachments == null ? null : java.util.Arrays.asList(attachments);
    }

    public boolean isSyncToEmail() {
        return syncToEmail;
    }

    public void setSyncToEmail(boolean syncToEmail) {
        this.syncToEmail = syncToEmail;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }
}
