package com.zenlanex.smart.gzlminiapp.ide.bean;

import java.util.Map;

/**
 * The IDE's basic parameters of a debug session (in no file; written from IdeaVersionCompareCheck):
 * whether it debugs a widget, the kit versions by name and the JS SDK version. A plain bean, so
 * that the JSON library reads it from the IDE's answer.
 */
public class GZLIDEBasicParamsBean {
    private boolean widget;
    private Map<String, String> kits;
    private String jssdkVersion;

    public boolean isWidget() {
        return widget;
    }

    public void setWidget(boolean widget) {
        this.widget = widget;
    }

    public Map<String, String> getKits() {
        return kits;
    }

    public void setKits(Map<String, String> kits) {
        this.kits = kits;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }
}
