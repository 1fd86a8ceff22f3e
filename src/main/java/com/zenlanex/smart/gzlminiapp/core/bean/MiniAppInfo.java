package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;
import java.util.Map;

/**
 * A mini app's release as the cloud describes it (parsed with fastjson): its id, name, version and
 * version type, icon, code packages and their checks, the domains and APIs it may use, its pages
 * and sub packages, and, for an IDE preview, the IDE's details.
 */
public class MiniAppInfo {
    private String miniProgramId;
    private String miniProgramName;
    private String versionCode;
    private int versionType;
    /** Never null: the logic layer's constants script takes it as it is (an IDE preview names none). */
    private String icon = "";
    private String codeDownloadUrl;
    private String incCodeDownloadUrl;
    private String channelId;
    private boolean subPackage;
    /** The cloud's mark of a mini app (a function app) that was taken down. */
    private boolean removed;
    private int experienceState;
    private int devType;
    private String js;
    private String functionConfig;
    /** The cloud's risk warning for this mini app (a MiniAppSafeWarnCode name), null when none. */
    private String safeWarnCode;
    private FunctionalInfoBean functionalInfoVO;
    /** Never null: the package folder's name and the package checks read it (an IDE preview has none of its own). */
    private CheckInfo checkInfoVO = new CheckInfo();
    private SyneRelInfo widgetInfoVO;
    private AuthControl authControlVO;
    private DevelopInfo developerInfo;
    private MiniAppPagesDeclare pagesDeclare;
    private Map<String, MiniAppSubPackageInfo> subPackages;
    private MiniAppIDEInfoBean miniAppIDEInfoBean;

    public String getSafeWarnCode() {
        return safeWarnCode;
    }

    public void setSafeWarnCode(String safeWarnCode) {
        this.safeWarnCode = safeWarnCode;
    }

    /** Whether this is a preview pushed from the IDE. */
    public boolean isIDEType() {
        return miniAppIDEInfoBean != null;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramName() {
        return miniProgramName;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public String getIncCodeDownloadUrl() {
        return incCodeDownloadUrl;
    }

    public void setIncCodeDownloadUrl(String incCodeDownloadUrl) {
        this.incCodeDownloadUrl = incCodeDownloadUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isSubPackage() {
        return subPackage;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setSubPackage(boolean subPackage) {
        this.subPackage = subPackage;
    }

    public int getExperienceState() {
        return experienceState;
    }

    public void setExperienceState(int experienceState) {
        this.experienceState = experienceState;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getFunctionConfig() {
        return functionConfig;
    }

    public void setFunctionConfig(String functionConfig) {
        this.functionConfig = functionConfig;
    }

    public FunctionalInfoBean getFunctionalInfoVO() {
        return functionalInfoVO;
    }

    public void setFunctionalInfoVO(FunctionalInfoBean functionalInfoVO) {
        this.functionalInfoVO = functionalInfoVO;
    }

    public CheckInfo getCheckInfoVO() {
        return checkInfoVO;
    }

    public void setCheckInfoVO(CheckInfo checkInfoVO) {
        this.checkInfoVO = checkInfoVO;
    }

    public SyneRelInfo getWidgetInfoVO() {
        return widgetInfoVO;
    }

    public void setWidgetInfoVO(SyneRelInfo widgetInfoVO) {
        this.widgetInfoVO = widgetInfoVO;
    }

    public AuthControl getAuthControlVO() {
        return authControlVO;
    }

    public void setAuthControlVO(AuthControl authControlVO) {
        this.authControlVO = authControlVO;
    }

    public DevelopInfo getDeveloperInfo() {
        return developerInfo;
    }

    public void setDeveloperInfo(DevelopInfo developerInfo) {
        this.developerInfo = developerInfo;
    }

    public MiniAppPagesDeclare getPagesDeclare() {
        return pagesDeclare;
    }

    public void setPagesDeclare(MiniAppPagesDeclare pagesDeclare) {
        this.pagesDeclare = pagesDeclare;
    }

    public Map<String, MiniAppSubPackageInfo> getSubPackages() {
        return subPackages;
    }

    public void setSubPackages(Map<String, MiniAppSubPackageInfo> subPackages) {
        this.subPackages = subPackages;
    }

    public MiniAppIDEInfoBean getMiniAppIDEInfoBean() {
        return miniAppIDEInfoBean;
    }

    public void setMiniAppIDEInfoBean(MiniAppIDEInfoBean miniAppIDEInfoBean) {
        this.miniAppIDEInfoBean = miniAppIDEInfoBean;
    }

}
