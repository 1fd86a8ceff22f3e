package com.calverex.smart.panel.i18n.api.model;

/** The product whose panel texts are asked for, its version and the time its texts last changed. */
public class I18nRequestParam {
    public final String productId;
    public final String productVer;
    public final long i18nTime;

    public I18nRequestParam(String productId, String productVer, long i18nTime) {
        this.productId = productId;
        this.productVer = productVer;
        this.i18nTime = i18nTime;
    }
}
