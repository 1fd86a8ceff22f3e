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
    private String icon;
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
    private FunctionalInfoVO functionalInfoVO;
    private CheckInfoVO checkInfoVO;
    private WidgetInfoVO widgetInfoVO;
    private AuthControlVO authControlVO;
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

    public FunctionalInfoVO getFunctionalInfoVO() {
        return functionalInfoVO;
    }

    public void setFunctionalInfoVO(FunctionalInfoVO functionalInfoVO) {
        this.functionalInfoVO = functionalInfoVO;
    }

    public CheckInfoVO getCheckInfoVO() {
        return checkInfoVO;
    }

    public void setCheckInfoVO(CheckInfoVO checkInfoVO) {
        this.checkInfoVO = checkInfoVO;
    }

    public WidgetInfoVO getWidgetInfoVO() {
        return widgetInfoVO;
    }

    public void setWidgetInfoVO(WidgetInfoVO widgetInfoVO) {
        this.widgetInfoVO = widgetInfoVO;
    }

    public AuthControlVO getAuthControlVO() {
        return authControlVO;
    }

    public void setAuthControlVO(AuthControlVO authControlVO) {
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

    /** The check of a functional page package: its nonce, signature and download. */
    public static class FunctionalInfoVO {
        private String randomNumber;
        private String sign;
        private String codeDownloadUrl;

        public String getRandomNumber() {
            return randomNumber;
        }

        public void setRandomNumber(String randomNumber) {
            this.randomNumber = randomNumber;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getCodeDownloadUrl() {
            return codeDownloadUrl;
        }

        public void setCodeDownloadUrl(String codeDownloadUrl) {
            this.codeDownloadUrl = codeDownloadUrl;
        }
    }

    /** The check of the code package: its nonce and the public key of its signature. */
    public static class CheckInfoVO {
        private String randomNumber;
        private String publicKey;

        public String getRandomNumber() {
            return randomNumber;
        }

        public void setRandomNumber(String randomNumber) {
            this.randomNumber = randomNumber;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    /** The check of a widget package: its nonce and download. */
    public static class WidgetInfoVO {
        private String randomNumber;
        private String codeDownloadUrl;

        public String getRandomNumber() {
            return randomNumber;
        }

        public void setRandomNumber(String randomNumber) {
            this.randomNumber = randomNumber;
        }

        public String getCodeDownloadUrl() {
            return codeDownloadUrl;
        }

        public void setCodeDownloadUrl(String codeDownloadUrl) {
            this.codeDownloadUrl = codeDownloadUrl;
        }
    }

    /** The domains, routes, static resources and APIs the mini app may use. */
    public static class AuthControlVO {
        private List<String> routerList;
        private List<String> staticResourceNameList;
        private List<String> legalWebviewDomainNameList;
        private List<String> legalUploadFileDomainNameList;
        private List<String> legalUdpDomainNameList;
        private List<String> legalSocketDomainNameList;
        private List<String> legalRequestDomainNameList;
        private List<String> legalDownloadFileDomainNameList;
        private List<String> authApiList;

        public List<String> getRouterList() {
            return routerList;
        }

        public void setRouterList(List<String> routerList) {
            this.routerList = routerList;
        }

        public List<String> getStaticResourceNameList() {
            return staticResourceNameList;
        }

        public void setStaticResourceNameList(List<String> staticResourceNameList) {
            this.staticResourceNameList = staticResourceNameList;
        }

        public List<String> getLegalWebviewDomainNameList() {
            return legalWebviewDomainNameList;
        }

        public void setLegalWebviewDomainNameList(List<String> legalWebviewDomainNameList) {
            this.legalWebviewDomainNameList = legalWebviewDomainNameList;
        }

        public List<String> getLegalUploadFileDomainNameList() {
            return legalUploadFileDomainNameList;
        }

        public void setLegalUploadFileDomainNameList(List<String> legalUploadFileDomainNameList) {
            this.legalUploadFileDomainNameList = legalUploadFileDomainNameList;
        }

        public List<String> getLegalUdpDomainNameList() {
            return legalUdpDomainNameList;
        }

        public void setLegalUdpDomainNameList(List<String> legalUdpDomainNameList) {
            this.legalUdpDomainNameList = legalUdpDomainNameList;
        }

        public List<String> getLegalSocketDomainNameList() {
            return legalSocketDomainNameList;
        }

        public void setLegalSocketDomainNameList(List<String> legalSocketDomainNameList) {
            this.legalSocketDomainNameList = legalSocketDomainNameList;
        }

        public List<String> getLegalRequestDomainNameList() {
            return legalRequestDomainNameList;
        }

        public void setLegalRequestDomainNameList(List<String> legalRequestDomainNameList) {
            this.legalRequestDomainNameList = legalRequestDomainNameList;
        }

        public List<String> getLegalDownloadFileDomainNameList() {
            return legalDownloadFileDomainNameList;
        }

        public void setLegalDownloadFileDomainNameList(List<String> legalDownloadFileDomainNameList) {
            this.legalDownloadFileDomainNameList = legalDownloadFileDomainNameList;
        }

        public List<String> getAuthApiList() {
            return authApiList;
        }

        public void setAuthApiList(List<String> authApiList) {
            this.authApiList = authApiList;
        }
    }
}
