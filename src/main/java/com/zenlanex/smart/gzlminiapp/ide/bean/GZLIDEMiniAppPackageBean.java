package com.zenlanex.smart.gzlminiapp.ide.bean;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

/**
 * The mini app that the IDE hands a debug session (in no file; written from the IDE's resource check
 * and hot reload): its info (id, name, package URLs and allowed domains), the route it opens, whether
 * it is a panel, its functional package URLs and its translations' key and URL. A plain bean, so
 * that the JSON library reads it from the IDE's answer.
 */
public class GZLIDEMiniAppPackageBean implements java.io.Serializable {
    private MiniAppInfo info;
    private String route;
    private boolean panel;
    private String functionalUrl;
    private String incFunctionalUrl;
    private String langKey;
    private String langUrl;

    public MiniAppInfo getInfo() {
        return info;
    }

    public void setInfo(MiniAppInfo info) {
        this.info = info;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public boolean isPanel() {
        return panel;
    }

    public void setPanel(boolean panel) {
        this.panel = panel;
    }

    public String getFunctionalUrl() {
        return functionalUrl;
    }

    public void setFunctionalUrl(String functionalUrl) {
        this.functionalUrl = functionalUrl;
    }

    public String getIncFunctionalUrl() {
        return incFunctionalUrl;
    }

    public void setIncFunctionalUrl(String incFunctionalUrl) {
        this.incFunctionalUrl = incFunctionalUrl;
    }

    public String getLangKey() {
        return langKey;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public String getLangUrl() {
        return langUrl;
    }

    public void setLangUrl(String langUrl) {
        this.langUrl = langUrl;
    }

    @Override
    public String toString() {
        return "GZLIDEMiniAppPackageBean{miniProgramId=" + (info == null ? null : info.getMiniProgramId())
                + ", route=" + route + ", panel=" + panel + "}";
    }
}
