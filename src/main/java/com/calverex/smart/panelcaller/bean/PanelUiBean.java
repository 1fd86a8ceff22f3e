/*
 * A panel UI that replaces a device's own: the product id and version, UI info and i18n time the
 * panel is opened with (see PanelBean).
 */
package com.calverex.smart.panelcaller.bean;

import com.calverex.smart.sdk.bean.UiInfo;

public class PanelUiBean {
    private UiInfo uiInfo;
    private long i18nTime;
    private String pid;
    private String pidVer;

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPidVer() {
        return pidVer;
    }

    public void setPidVer(String pidVer) {
        this.pidVer = pidVer;
    }
}
