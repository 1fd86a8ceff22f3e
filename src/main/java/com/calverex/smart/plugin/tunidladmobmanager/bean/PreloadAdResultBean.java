/* The answer of preloadAd: whether the banner may show. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class PreloadAdResultBean {
    public boolean showBanner;
}
