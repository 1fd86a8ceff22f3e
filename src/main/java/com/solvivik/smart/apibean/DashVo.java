/*
 * One counted event sent to the statistics service: its type, what it is about and a number.
 */
package com.solvivik.smart.apibean;

public class DashVo {
    private String type;
    private String attributeId;
    private long number;

    public void setType(String type) {
        this.type = type;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}
