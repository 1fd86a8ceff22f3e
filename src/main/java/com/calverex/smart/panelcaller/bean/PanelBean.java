/*
 * Pairs a device with an optional panel UI override and decides which product id, version, UI info
 * and i18n time a panel uses. A PanelUiBean given at construction takes precedence in every reveal
 * method. Otherwise the values come from the DeviceBean, which setDeviceBean can replace later.
 * Scene UI info only matters when there is no override.
 */
package com.calverex.smart.panelcaller.bean;

import android.text.TextUtils;

import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

public class PanelBean {
    private DeviceBean mDeviceBean;
    private UiInfo mUiInfo;
    private UiInfo mSceneUiInfo;
    private boolean isExtraPanelUi;
    private String pid;
    private String pidVer;
    private long i18nTime;

    public PanelBean(DeviceBean deviceBean,PanelUiBean panelUiBean){
        RNLog.i(RNLog.TAG_PRE,"PanelBean i18nTime = "+deviceBean.getI18nTime());
        mDeviceBean = deviceBean;
        // The override flag depends only on whether a PanelUiBean was passed; without one, pid,
        // pidVer and mUiInfo stay null and i18nTime stays 0.
        isExtraPanelUi = panelUiBean != null;
        if(panelUiBean != null){
            mUiInfo = panelUiBean.getUiInfo();
            i18nTime = panelUiBean.getI18nTime();
            pid = panelUiBean.getPid();
            pidVer = panelUiBean.getPidVer();
        }
    }

    /**
     * True when an override was supplied but is incomplete, lacking UI info or having an empty
     * pid; without an override it is always false.
     */
    public boolean deformPanelUiParams(){
        return isExtraPanelUi && (mUiInfo == null || TextUtils.isEmpty(pid));
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public String getPid() {
        return pid;
    }

    public String getPidVer() {
        return pidVer;
    }

    public UiInfo getSceneUiInfo() {
        return mSceneUiInfo;
    }

    public UiInfo getUiInfo() {
        return mUiInfo;
    }

    public boolean isExtraPanelUi() {
        return isExtraPanelUi;
    }

    public String revealPid(){
        if(isExtraPanelUi()) return pid;
        return mDeviceBean.getProductId();
    }

    public String revealPver(){
        if(isExtraPanelUi()) return pidVer;
        return mDeviceBean.getProductVer();
    }

    /**
     * Precedence is the override UI info (returned even if null), then the scene UI info, then the
     * product's UI info, and null when the device has no product bean.
     */
    public UiInfo revealUiInfo(){
        if(isExtraPanelUi()) return mUiInfo;
        if(mSceneUiInfo != null) return mSceneUiInfo;
        if(mDeviceBean.getProductBean() == null) return null;
        return mDeviceBean.getProductBean().getUiInfo();
    }

    public long reveralI18nTime(){
        if(isExtraPanelUi()){
            RNLog.i(RNLog.TAG_PRE,"reveralI18nTime 1 i18nTime = "+i18nTime);
            return i18nTime ;
        }
        RNLog.i(RNLog.TAG_PRE,"reveralI18nTime 2 i18nTime = "+mDeviceBean.getI18nTime());
        return mDeviceBean.getI18nTime();
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
        RNLog.i(RNLog.TAG_PRE,"PanelBean setDeviceBean i18nTime = "+deviceBean.getI18nTime());
    }

    public void setSceneUiInfo(UiInfo sceneUiInfo) {
        mSceneUiInfo = sceneUiInfo;
    }
}
