/*
 * A kind of feedback ticket: the name shown and the value the server keys it by.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;

public class OrderTypeBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
