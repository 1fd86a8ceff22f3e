/*
 * A new feedback ticket as the server takes it.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The caller fills this object and passes it as the body of FeedbackApi.addProblemOrder. Fields
 * that are never set stay null.
 */
public class ProblemOrderVo implements Serializable {
    /**
     * This is free text that the bean does not check against the values getOrderTypes returns.
     */
    private String orderType;
    private String description;
    private String devId;
    private List<String> attachments;
    private String email;
    private String mallOrderNo;
    /**
     * Kept as a String in whatever form the caller supplies. No date format is enforced here.
     */
    private String occurrenceTime;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    /** The attachments' URLs as the upload gives them; null for none. */
    public void setAttachments(String[] attachments) {
        // As in the reply body, Arrays.asList wraps the given array, and the resulting list can't
        // grow or shrink. A null array leaves attachments null rather than an empty list.
        this.attachments = attachments == null ? null : java.util.Arrays.asList(attachments);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMallOrderNo() {
        return mallOrderNo;
    }

    public void setMallOrderNo(String mallOrderNo) {
        this.mallOrderNo = mallOrderNo;
    }

    public String getOccurrenceTime() {
        return occurrenceTime;
    }

    public void setOccurrenceTime(String occurrenceTime) {
        this.occurrenceTime = occurrenceTime;
    }
}
