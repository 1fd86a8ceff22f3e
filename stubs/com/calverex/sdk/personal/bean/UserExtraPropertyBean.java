/*
 * Stand-in for the device SDK's extra property of a user (a privacy authorization's switch): its
 * code and value.
 */
package com.calverex.sdk.personal.bean;

public class UserExtraPropertyBean {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
