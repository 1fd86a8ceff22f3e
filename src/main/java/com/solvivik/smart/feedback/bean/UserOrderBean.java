/*
 * A feedback ticket in the user's list: number, key and shown name of its type, description,
 * status and creation time.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;

/**
 * This is one element of getUserOrders' list. Its orderNo is the value that getOrderDetail,
 * replyOrder and replyProblemOrder take in their paths.
 */
public class UserOrderBean implements Serializable {
    private String orderNo;
    private String orderKey;
    private String orderType;
    private String description;
    /**
     * This field is named orderStatus here but status in OrderDetailBean, so a list row and its
     * detail read the same state from differently named fields. It is 0 when the answer omits it.
     */
    private int orderStatus;
    /**
     * Kept as the server's text and not parsed.
     */
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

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

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
