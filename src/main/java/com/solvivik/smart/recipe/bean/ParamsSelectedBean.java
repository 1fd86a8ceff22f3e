/*
 * Pairs a String parameter key with an int value. The key is null and the value is 0 until the
 * setters are called.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class ParamsSelectedBean implements Serializable {

    private String paramsKey;
    private int paramsValue;

    public String getParamsKey() {
        return paramsKey;
    }

    public int getParamsValue() {
        return paramsValue;
    }

    public void setParamsKey(String paramsKey) {
        this.paramsKey = paramsKey;
    }

    public void setParamsValue(int paramsValue) {
        this.paramsValue = paramsValue;
    }
}
