package com.calverex.smart.uibizcomponents.bean;

/** The feature part of a component's UI config; every component's feature bean extends it. */
public class FeatureBaseBean {

    private String iconfontStyle;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }
}
