/*
 * One input row of the points-exchange address form.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Three independent strings with no checks or defaults; value starts null, so a row the user never
 * filled reads null rather than an empty string.
 */
public class IntegralPopBean implements Serializable {
    private String name;
    private String strHint;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrHint() {
        return strHint;
    }

    public void setStrHint(String strHint) {
        this.strHint = strHint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
