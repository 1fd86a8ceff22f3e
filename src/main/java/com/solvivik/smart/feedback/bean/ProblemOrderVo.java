/*
 * A new feedback ticket as the server takes it.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;
import java.util.List;

public class ProblemOrderVo implements Serializable {
    private String orderType;
    private String description;
    private String devId;
    private List<String> attachments;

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

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }
}
