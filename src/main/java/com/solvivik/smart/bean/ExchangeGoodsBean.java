/*
 * The shipping address a points exchange sends.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Plain mutable holder with no checks: each field starts null and each setter stores its argument
 * as given, so a blank or missing form entry reaches the sender unchanged. Implementing
 * Serializable lets Java serialization copy the whole address.
 */
public class ExchangeGoodsBean implements Serializable {
    private String receiver;
    private String phone;
    private String shippingRegion;
    private String detailedAddress;
    /**
     * Held as a String rather than a number, so a postal code with leading zeros, such as 01234,
     * keeps them.
     */
    private String postCode;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShippingRegion() {
        return shippingRegion;
    }

    public void setShippingRegion(String shippingRegion) {
        this.shippingRegion = shippingRegion;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
